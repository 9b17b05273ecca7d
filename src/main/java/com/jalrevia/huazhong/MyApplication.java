/*
 * Stores the running Application in a static field during onCreate and installs a crash handler.
 * The static helpers read user info and display density through that field, so they work only
 * after onCreate has run.
 */
package com.jalrevia.huazhong;

import android.app.Application;

import com.jalrevia.huazhong.Utils.SPutils;

/**
 * 应用入口：保存全局 Context，提供登录用户信息和尺寸换算。
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // 崩溃时先保存堆栈，再交给原来的处理器
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // previous is read before the new handler is installed; reading it afterwards would return
        // this handler, which would then call itself.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                CrashSaver.save(MyApplication.this, ex, true);
                if (previous != null) {
                    previous.uncaughtException(thread, ex);
                }
            }
        });
    }

    /** 登录时保存的用户信息 JSON，未登录时为空字符串 */
    public static String getUserInfoJson() {
        String json = SPutils.queryUserInfoJson(instance);
        return json == null ? "" : json;
    }

    public static int dpToPx(int dp) {
        // Rounds to the nearest pixel: 10dp at density 2.75 gives 27.5, which Math.round turns
        // into 28.
        return Math.round(dp * instance.getResources().getDisplayMetrics().density);
    }
}
