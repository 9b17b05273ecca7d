/*
 * Opens the team chat screen for a team id, passing as the account the signed-in user's id, which
 * is parsed from the user JSON the application keeps.
 */
package com.jalrevia.huazhong.Utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalrevia.huazhong.Beans.UsersBean;
import com.jalrevia.huazhong.MyApplication;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;

/**
 * 打开云信群聊
 */
public class SessionHelper {
    private static int flag;

    public static void setFlag(int flag) {
        SessionHelper.flag = flag;
    }

    public static void startTeamSession(Context context, String tid) {
        TeamMessageActivity.start(context, tid, account());
    }

    /** The IM account: the signed-in user's id, or "" when no one is signed in. */
    public static String account() {
        String userInfoJson = MyApplication.getUserInfoJson();
        // No stored JSON means no one is signed in, and the account is then "".
        if (!TextUtils.isEmpty(userInfoJson)) {
            UsersBean usersBean = new Gson().fromJson(userInfoJson, UsersBean.class);
            // Any missing level of resultMap.user also gives "" rather than an exception; an id of
            // 42 becomes "42".
            if (usersBean != null && usersBean.getResultMap() != null && usersBean.getResultMap().getUser() != null) {
                return usersBean.getResultMap().getUser().getId() + "";
            }
        }
        return "";
    }
}
