/*
 * Full-screen splash advertisement that moves to a home screen after five seconds or when the skip
 * text is tapped. onCreate hides the navigation bar, starts a one-second countdown for the skip
 * label, and posts a delayed runnable on a Handler that opens the home screen. The skip click does
 * the same jump. Both jumps forward the intent's flag, add the message bean only when flag is 1,
 * then finish this activity. homeClass picks the target from the stored user JSON.
 */
package com.jalrevia.huazhong.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalrevia.huazhong.Beans.MessageContentBean;
import com.jalrevia.huazhong.Beans.UsersBean;
import com.jalrevia.huazhong.MyApplication;
import com.jalrevia.huazhong.R;

import java.util.Timer;
import java.util.TimerTask;

//广告页
public class AdvertisementActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Seconds left on the skip label; the timer task decrements it before each update.
     */
    private int recLen = 5;
    private TextView mSkipActivity;
    /**
     * Runs task every second starting 1000 ms after onCreate; the task cancels it once recLen
     * drops below zero.
     */
    Timer timer = new Timer();
    private ImageView mAdvertisementImg;
    /**
     * Read from the launch intent in initView and forwarded unchanged to the home screen.
     */
    private int flag;
    private MessageContentBean messageContentBean;
    private Runnable runnable;
    private Handler handler;

    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏虚拟按键
        this.hideBottomUIMenu();
        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_advertisement);
        // mSkipActivity is assigned by initView at the end of onCreate; the first tick comes a
        // second later on the main thread, so the label exists by then.
        timer.schedule(task, 1000, 1000);
        handler = new Handler();
        runnable = new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent(AdvertisementActivity.this, homeClass());
                intent.putExtra("flag", flag);
                if (flag == 1) {
                    intent.putExtra("messageContentBean", messageContentBean);
                }
                startActivity(intent);
                finish();
            }
        };
        // Auto-jumps after 5000 ms. The skip click removes this runnable so the home screen is not
        // started twice.
        handler.postDelayed(runnable, 1000 * 5);
        initView();
    }

    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {      // UI thread
                @Override
                public void run() {
                    // Trace: ticks at 1 s to 5 s show 4, 3, 2, 1, 0; the sixth tick sets -1, then
                    // cancels the timer and hides the label.
                    recLen--;
                    mSkipActivity.setText("跳过(" + recLen + ")");
                    if (recLen < 0) {
                        timer.cancel();
                        mSkipActivity.setVisibility(View.GONE);
                    }
                }
            });
        }
    };

    public void initView() {
        mSkipActivity = (TextView) findView(R.id.tv_skipActivity);
        mAdvertisementImg = (ImageView) findView(R.id.iv_advertisement);
        Intent intent = getIntent();
        // Defaults to 0 when the caller passes no flag, so no message bean is forwarded.
        flag = intent.getIntExtra("flag", 0);
        messageContentBean = (MessageContentBean) intent.getSerializableExtra("messageContentBean");
        mSkipActivity.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_skipActivity:
                Intent intent = new Intent(this, homeClass());
                intent.putExtra("flag", flag);
                if (flag == 1) {
                    intent.putExtra("messageContentBean", messageContentBean);
                }
                startActivity(intent);
                finish();
                if (runnable != null) {
                    handler.removeCallbacks(runnable);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the pending jump if the activity is destroyed before five seconds, so no home
        // screen is started afterward.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    // A signed-in user with the "ycyl" application gets the staff shell HomeActivity.
    private Class<?> homeClass() {
        // Without stored user JSON the user gets NewHomeActivity; otherwise the JSON is parsed
        // again on every call and the account application list scanned, falling through to
        // NewHomeActivity when no code matches.
        if (!TextUtils.isEmpty(MyApplication.getUserInfoJson())) {
            for (UsersBean.ResultMapBean.AccountApplicationListBean application : new Gson().fromJson(MyApplication.getUserInfoJson(), UsersBean.class).getResultMap().getAccountApplicationList()) {
                if ("ycyl".equals(application.getApplicationCode())) {
                    return HomeActivity.class;
                }
            }
        }
        return NewHomeActivity.class;
    }

    /**
     * 隐藏虚拟按键
     */
    protected void hideBottomUIMenu() {
        // API 12 to 18 set the hide-navigation flag on the decor view; API 19 and up set it with
        // the immersive flag in the window attributes; API 11 and below change nothing.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
            window.setAttributes(params);
        }
    }
}
