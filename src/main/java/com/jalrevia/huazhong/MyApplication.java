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
    }

    /** 登录时保存的用户信息 JSON，未登录时为空字符串 */
    public static String getUserInfoJson() {
        String json = SPutils.queryUserInfoJson(instance);
        return json == null ? "" : json;
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * instance.getResources().getDisplayMetrics().density);
    }
}
