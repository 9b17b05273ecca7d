/*
 * Full-screen launch screen that gates entry on a stored privacy-consent flag. When the flag is 1,
 * a background thread waits two seconds and then opens AdvertisementActivity, forwarding the
 * launch flag and, for flag 1, the message bean from the launching intent. Otherwise a privacy
 * dialog is built whose buttons close the screen, record consent and continue, or open the
 * agreement pages.
 */
package com.jalrevia.huazhong;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.jalrevia.huazhong.Activity.AdvertisementActivity;
import com.jalrevia.huazhong.Activity.BaseActivity;
import com.jalrevia.huazhong.Activity.UserAgreementActivity;
import com.jalrevia.huazhong.Beans.MessageContentBean;
import com.jalrevia.huazhong.Utils.DialogUtil;
import com.jalrevia.huazhong.Utils.SPutils;
import com.jalrevia.huazhong.dialog.PrivacyDialog;

public class MainActivity extends BaseActivity {
    /**
     * Read from the launching intent's "flag" extra, defaulting to 0 when absent; a value of 1
     * means messageContentBean is forwarded too.
     */
    private int flag;
    private MessageContentBean messageContentBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent=getIntent();
        flag=intent.getIntExtra("flag",0);
        messageContentBean= (MessageContentBean) intent.getSerializableExtra("messageContentBean");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        // A stored 1 marks earlier consent; any other value sends the user down the dialog path.
        if (SPutils.queryPrivacyFlag(MainActivity.this)==1){
            new Thread() {
                @Override
                public void run() {
                    try {
                        // The 2000 ms pause runs off the main thread, so the splash layout stays
                        // visible without blocking the UI; finish() then drops this screen from
                        // the back stack.
                        sleep(2000);
                        Intent intent=new Intent(getApplicationContext(), AdvertisementActivity.class);
                        intent.putExtra("flag", flag);
                        // The bean goes along only for flag 1; for other flags
                        // AdvertisementActivity receives just the flag.
                        if (flag == 1) {
                            intent.putExtra("messageContentBean", messageContentBean);
                        }
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }else {
            PrivacyDialog privacyDialog=DialogUtil.createPrivacyDialog(MainActivity.this, new DialogUtil.DialogClickListener() {
                @Override
                public void onClickLeft() {
                    // Declining closes the screen without saving anything, so the dialog path is
                    // taken again on the next launch.
                    finish();
                }

                @Override
                public void onClickRight() {
                    Intent intent1=new Intent(MainActivity.this, AdvertisementActivity.class);
                    // Consent is saved before leaving so that later launches take the delayed
                    // path. This route forwards neither flag nor messageContentBean.
                    SPutils.savePrivacyFlag(MainActivity.this,1);
                    startActivity(intent1);
                    finish();
                }
            });
            privacyDialog.selfSetOnPrivacyBtnClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //用户信息安全保障
                    Intent intent2=new Intent(getApplicationContext(), UserAgreementActivity.class);
                    // Both links open UserAgreementActivity and differ only in the UserType extra:
                    // "1" here and "3" for the agreement button.
                    intent2.putExtra("UserType","1");
                    startActivity(intent2);
                }
            });
            privacyDialog.selfSetOnAgreementBtnClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //用户协议查阅
                    Intent intent3=new Intent(getApplicationContext(), UserAgreementActivity.class);
                    intent3.putExtra("UserType","3");
                    startActivity(intent3);
                }
            });
            // Back cannot dismiss the dialog, so the user must leave it through one of its
            // buttons.
            privacyDialog.setCancelable(false);
        }
    }

    /**
     * Nothing to do here; all setup happens in onCreate.
     */
    @Override
    protected void init() {
    }
}
