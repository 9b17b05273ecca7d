/*
 * Base of the app's screens: onCreate registers each instance with ActivityUtil's single instance
 * and then calls the subclass's init(), and onDestroy unregisters it. Subclasses also get typed
 * view lookup, toolbar setup and a main-thread Handler.
 */
package com.jalrevia.huazhong.Activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.jalrevia.huazhong.Utils.ActivityUtil;
import com.netease.nim.uikit.common.activity.ToolBarOptions;

/**
 * 所有页面的基类：onCreate 中调用 init()，提供 findView 和 context。
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context context;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        ActivityUtil.getInstance().addActivity(this);
        // init() runs inside super.onCreate, so it runs before any code a subclass places after
        // that call, such as setContentView; views are not found here unless init sets the layout
        // itself.
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtil.getInstance().removeActivity(this);
    }

    protected abstract void init();

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int resId) {
        return (T) findViewById(resId);
    }

    /** 网络状态变化 */
    public void onNetChange(boolean netMobile) {
    }

    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    public void setToolBar(int toolBarId, ToolBarOptions options) {
        View view = findViewById(toolBarId);
        if (view instanceof Toolbar) {
            setSupportActionBar((Toolbar) view);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(displayHomeAsUpEnabled());
            }
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
    }

    public Handler getHandler() {
        // Made on first use and bound to the main looper, so posted work runs on the UI thread.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
