/*
 * One-button notice: createView inflates dialog_single without changing the window's gravity or
 * size. initView binds the title, body and confirm text and makes ll_clickSure dismiss the dialog.
 * The setters then adjust text, colour and the confirm handler, and they need initView to have
 * run.
 */
package com.jalrevia.huazhong.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevia.huazhong.R;

/**
 * @description: 单按钮提示弹框
 */
public class SingleDialog extends BaseDialog {
    private Context context;
    private View localView;
    private LinearLayout mClickSure;

    private TextView tv_title, tv_body, tv_confirm;

    public SingleDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View createView(Bundle savedInstanceState) {
        localView = View.inflate(context, R.layout.dialog_single, null);
        return localView;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_body = (TextView) findViewById(R.id.tv_body);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        mClickSure = (LinearLayout) findViewById(R.id.ll_clickSure);
        mClickSure.setOnClickListener(new View.OnClickListener() {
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
        // An empty title hides the title row, and a later non-empty one shows it again.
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
        // Unlike the title, empty content neither hides nor clears the body, so the previous text
        // stays.
        if (!TextUtils.isEmpty(content)) {
            tv_body.setText(content);
        }
    }


    /**
     * The text changes only when non-empty and the colour only when not -1;
     * selfSetConfirmTextColor applies any value, including -1.
     */
    public void selfSetConfirmText(String rightText, int rightColor) {
        if (!TextUtils.isEmpty(rightText)) {
            tv_confirm.setText(rightText);
        }
        if (-1 != rightColor) {
            tv_confirm.setTextColor(rightColor);
        }
    }

    public void selfSetConfirmText(String rightText) {
        if (!TextUtils.isEmpty(rightText)) {
            selfSetConfirmText(rightText, -1);
        }
    }


    public void selfSetConfirmTextColor(int rightColor) {
        tv_confirm.setTextColor(rightColor);
    }


    /**
     * The handler goes on tv_confirm and does not replace the dismissing listener on ll_clickSure.
     */
    public void selfSetOnConfirmBtnClick(View.OnClickListener onClickListener) {
        tv_confirm.setOnClickListener(onClickListener);
    }
}
