/*
 * Centred privacy prompt with the same window setup and button-layout switch as NormalDialog, plus
 * two text links. initView only looks up views and attaches no listeners of its own. Each button
 * and link therefore does nothing until the caller sets a handler with the four selfSetOn...Click
 * methods after initView.
 */
package com.jalrevia.huazhong.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevia.huazhong.R;

public class PrivacyDialog extends BaseDialog {
    private LinearLayout mCancle;
    private TextView tv_title, tv_body, tv_cancel, tv_confirm, tv_privacyClick, mUserAgreementClick;
    private View blankView;
    View localView;
    Context context;

    public PrivacyDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View createView(Bundle savedInstanceState) {
        localView = View.inflate(context, R.layout.dialog_privacy, null);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // Full width, content height and centred, the same as NormalDialog.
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
        // One flag hides the other button and the spacer and gives the remaining button the centre
        // background; setting both flags hides both buttons.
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
        tv_privacyClick = (TextView) findViewById(R.id.tv_privacyClick);
        mUserAgreementClick = (TextView) findViewById(R.id.tv_userAgreementClick);
        blankView = (View) findViewById(R.id.blankView);
        // Unlike in NormalDialog, ll_cancle gets no listener that dismisses the dialog.
        mCancle = (LinearLayout) findViewById(R.id.ll_cancle);
    }

    /**
     * tv_cancel is the left button and tv_confirm the right; each call replaces the earlier
     * handler on that view.
     */
    public void selfSetOnLeftBtnClick(View.OnClickListener onClickListener) {
        tv_cancel.setOnClickListener(onClickListener);
    }

    public void selfSetOnRightBtnClick(View.OnClickListener onClickListener) {
        tv_confirm.setOnClickListener(onClickListener);
    }

    /**
     * The privacy and user-agreement links react only once these handlers are set.
     */
    public void selfSetOnPrivacyBtnClick(View.OnClickListener onClickListener) {
        tv_privacyClick.setOnClickListener(onClickListener);
    }
    public void selfSetOnAgreementBtnClick(View.OnClickListener onClickListener) {
        mUserAgreementClick.setOnClickListener(onClickListener);
    }
}
