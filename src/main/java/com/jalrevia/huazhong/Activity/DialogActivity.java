/*
 * Shows a notice that a consultation has ended, and the "flag" extra picks which doctor ended it.
 * On creation it registers a TeamMessageActivity listener that returns EventMsgBean code 4 with
 * appId. On confirm, flag 2 registers a TeamAVChatActivity listener returning EventBean code 4,
 * and flag 3 registers a TeamMessageActivity listener returning code 3. Either flag then closes
 * the screen. Back is intercepted, so confirm is the only way to close.
 */
package com.jalrevia.huazhong.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.avchatkit.teamavchat.activity.EventBean;
import com.netease.nim.avchatkit.teamavchat.activity.TeamAVChatActivity;
import com.netease.nim.uikit.business.session.activity.EventMsgBean;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;
import com.jalrevia.huazhong.R;

public class DialogActivity extends BaseActivity implements View.OnClickListener{

    private TextView mTitleText;
    private TextView mBodyText;
    private TextView mConfirmClick;

    private int flag;
    private String appId;

    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        initView();
    }

    private void initView() {
        mTitleText = (TextView) findView(R.id.tv_title);
        mBodyText = (TextView) findView(R.id.tv_body);
        mConfirmClick = (TextView) findView(R.id.tv_confirm);

        mConfirmClick.setOnClickListener(this);

        Intent intent = getIntent();
        // A missing "flag" reads as 0. Then neither text branch runs, the layout text stays, and
        // confirm does nothing.
        flag = intent.getIntExtra("flag", 0);
        appId = intent.getStringExtra("appId");
        /*
         *2为申请会诊医生结束会诊
         *3为会诊医生结束会诊
         */
        if (flag == 2){
            mTitleText.setText("会诊结束");
            mBodyText.setText("申请医生已结束会诊");
        }else if (flag == 3){
            mTitleText.setText("会诊结束");
            mBodyText.setText("会诊医生已结束会诊");
        }

        // Registered at creation, so this listener is in place even if confirm is never tapped.
        TeamMessageActivity.setOnChangedListener(new TeamMessageActivity.OnChangedListener() {
            @Override
            public EventMsgBean onChanged() {
                return new EventMsgBean(4, appId);//申请医生正常挂断
            }
        });
    }

    //屏蔽返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves the whole task to the background and returns true, so this activity is not
        // finished.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_confirm:
                // For any flag other than 2 or 3, the tap registers nothing and the screen stays
                // open.
                if (flag == 2 ){
                    TeamAVChatActivity.setOnChangedListener(new TeamAVChatActivity.OnChangedListener() {
                        @Override
                        public EventBean onChanged() {
                            return new EventBean(4 , appId);//申请会诊医生正常挂断
                        }
                    });
                    finish();
                }else if (flag == 3){
                    TeamMessageActivity.setOnChangedListener(new TeamMessageActivity.OnChangedListener() {
                        @Override
                        public EventMsgBean onChanged() {
                            return new EventMsgBean(3, appId);//会诊医生正常挂断
                        }
                    });
                    finish();
                }
                break;

        }
    }
}
