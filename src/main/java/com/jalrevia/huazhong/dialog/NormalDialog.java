/*
 * Centred two-button prompt: createView inflates dialog_normal and sizes the window, then initView
 * looks up the title, body, both buttons and the spacer and makes ll_cancle dismiss the dialog.
 * The selfSet methods then change text, colour, visibility and click handlers on those views, so
 * they only work after initView has assigned the fields.
 */
package com.jalrevia.huazhong.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevia.huazhong.R;

public class NormalDialog extends BaseDialog {
    private LinearLayout mCancle;
    private TextView tv_title, tv_body, tv_cancel, tv_confirm;
    private View blankView;
    View localView;
    Context context;

    public NormalDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View createView(Bundle savedInstanceState) {
        localView = View.inflate(context, R.layout.dialog_normal, null);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // MATCH_PARENT width with WRAP_CONTENT height makes the dialog span the screen
        // horizontally while growing only as tall as its content.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        return localView;
    }

    /**
     * @param isLeft  button type left
     * @param isRight button type right
     */
    public void selfSetButtonType(boolean isLeft, boolean isRight) {
        // Setting one flag hides the other button and the spacer and gives the remaining button
        // the centre-button background; e.g. (true, false) leaves only tv_cancel. (true, true)
        // hides both buttons, and (false, false) changes nothing.
        if (isLeft) {
            blankView.setVisibility(View.GONE);
            tv_confirm.setVisibility(View.GONE);
            tv_cancel.setBackgroundResource(R.drawable.rooms_third_dialog_center_button_selecter);
        }
        if (isRight) {
            blankView.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.GONE);
            tv_confirm.setBackgroundResource(R.drawable.rooms_third_dialog_center_button_selecter);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_body = (TextView) findViewById(R.id.tv_body);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        blankView = (View) findViewById(R.id.blankView);
        mCancle = (LinearLayout) findViewById(R.id.ll_cancle);
        // Tapping ll_cancle always closes the dialog, whatever listeners are set on the buttons.
        mCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * set title content
     */
    public void selfSetTitle(String title) {
        // An empty or null title hides the title row rather than showing a blank line; a later
        // non-empty title makes it visible again.
        if (TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setText(title);
            tv_title.setVisibility(View.VISIBLE);
        }
    }

    /**
     * set content
     */
    public void selfSetContent(CharSequence content) {
        if (!TextUtils.isEmpty(content)) {
            tv_body.setText(content);
            tv_body.setVisibility(View.VISIBLE);
        } else {
            tv_body.setVisibility(View.GONE);
        }
    }

    /**
     * -1 means "keep the current colour": the text changes only when non-empty and the colour only
     * when not -1, so a colour whose int value is -1 can only be applied through
     * selfSetLeftTextColor.
     */
    public void selfSetLeftText(String leftText, int leftColor) {
        if (!TextUtils.isEmpty(leftText)) {
            tv_cancel.setText(leftText);
        }
        if (-1 != leftColor) {
            tv_cancel.setTextColor(leftColor);
        }
    }

    /**
     * Passes -1 so the colour is left as is; an empty string changes nothing.
     */
    public void selfSetLeftText(String leftText) {
        if (!TextUtils.isEmpty(leftText)) {
            selfSetLeftText(leftText, -1);
        }
    }

    /**
     * Same empty-text and -1 colour rules as selfSetLeftText, applied to tv_confirm.
     */
    public void selfSetRightText(String rightText, int rightColor) {
        if (!TextUtils.isEmpty(rightText)) {
            tv_confirm.setText(rightText);
        }
        if (-1 != rightColor) {
            tv_confirm.setTextColor(rightColor);
        }
    }

    public void selfSetRightText(String rightText) {
        if (!TextUtils.isEmpty(rightText)) {
            selfSetRightText(rightText, -1);
        }
    }

    public void selfSetLeftTextColor(int leftColor) {
        tv_cancel.setTextColor(leftColor);
    }

    public void selfSetRightTextColor(int rightColor) {
        tv_confirm.setTextColor(rightColor);
    }

    /**
     * Each call replaces the earlier handler on that button, and the handler alone does not
     * dismiss the dialog.
     */
    public void selfSetOnLeftBtnClick(View.OnClickListener onClickListener) {
        tv_cancel.setOnClickListener(onClickListener);
    }

    public void selfSetOnRightBtnClick(View.OnClickListener onClickListener) {
        tv_confirm.setOnClickListener(onClickListener);
    }
}
