/*
 * Persists login and session values in Android SharedPreferences and reads them back through
 * static save and query pairs. Each value lives in its own private preferences file, usually under
 * a key with the same name as the file. Every save uses commit, which writes to disk synchronously
 * on the calling thread. Query methods return an empty string when nothing has been saved, and
 * queryPrivacyFlag returns 0, so callers cannot tell a stored empty value from a missing one.
 */
package com.jalrevia.huazhong.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPutils {
    /**
     * 用户账号
     */
    public static void saveUserNumber(Context context, String userNumber) {
        // The boolean from commit is not passed back, so callers get no signal on whether the
        // write succeeded.
        context.getSharedPreferences("userNumber", Context.MODE_PRIVATE).edit().putString("userNumber", userNumber).commit();
    }

    public static String queryUserNumber(Context context) {
        // File and key must match saveUserNumber exactly, or the default empty string comes back.
        SharedPreferences sharedPreferences = context.getSharedPreferences("userNumber", Context.MODE_PRIVATE);
        String userNumber = sharedPreferences.getString("userNumber", "");
        return userNumber;
    }

    /**
     * 用户密码
     */
    public static void saveUserPass(Context context, String userPass) {
        // Stored in file userPass under key userPass; queryUserPass reads the same pair.
        context.getSharedPreferences("userPass", Context.MODE_PRIVATE).edit().putString("userPass", userPass).commit();
    }

    public static String queryUserPass(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("userPass", Context.MODE_PRIVATE);
        String userPass = sharedPreferences.getString("userPass", "");
        return userPass;
    }
    /**
     * 权限数据String
     *
     * @param context
     * @param  jurisdicationData
     */
    public static void saveJurisdicationBean(Context context, String jurisdicationData) {
        // The file is named jurisdicationData but the key is jurisdicationData1;
        // queryJurisdicationBean uses the same pair, so change both together.
        context.getSharedPreferences("jurisdicationData", Context.MODE_PRIVATE)
                .edit()
                .putString("jurisdicationData1", jurisdicationData)
                .commit();
    }

    public static String queryJurisdicationBean(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("jurisdicationData", Context.MODE_PRIVATE);
        String jurisdicationData = sharedPreferences.getString("jurisdicationData1", "");
        return jurisdicationData;
    }

    /**
     * 保存im鉴权token
     *
     * @param context
     * @param  imToken
     */
    public static void saveImUserToken(Context context, String imToken) {
        // The key here is token inside file ImUserToken, unlike most pairs, where key and file
        // share a name.
        context.getSharedPreferences("ImUserToken", Context.MODE_PRIVATE)
                .edit()
                .putString("token", imToken)
                .commit();
    }

    public static String queryImUserToken(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ImUserToken", Context.MODE_PRIVATE);
        String imToken = sharedPreferences.getString("token", "");
        return imToken;
    }

    /**
     * 用户信息json格式
     *
     * @param context
     * @param  userInfoJson
     */
    public static void saveUserInfoJson(Context context, String userInfoJson) {
        // File userInfoBean, key userInfoJson; the string is stored unparsed, so its JSON format
        // is up to the caller.
        context.getSharedPreferences("userInfoBean", Context.MODE_PRIVATE)
                .edit()
                .putString("userInfoJson", userInfoJson)
                .commit();
    }

    public static String queryUserInfoJson(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("userInfoBean", Context.MODE_PRIVATE);
        String userInfoJson = sharedPreferences.getString("userInfoJson", "");
        return userInfoJson;
    }

    /**
     * 用户头像
     *
     * @param context
     * @param  userHeadImage
     */
    public static void saveUserHeadImage(Context context, String userHeadImage) {
        context.getSharedPreferences("userHeadImage", Context.MODE_PRIVATE)
                .edit()
                .putString("userHeadImage", userHeadImage)
                .commit();
    }

    public static String queryUserHeadImage(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("userHeadImage", Context.MODE_PRIVATE);
        String userHeadImage = sharedPreferences.getString("userHeadImage", "");
        return userHeadImage;
    }

    /**
     * 用户token
     *
     * @param context
     * @param  userToken
     */
    public static void saveUserToken(Context context, String userToken) {
        // Kept apart from the IM token above; here both the file and the key are userToken.
        context.getSharedPreferences("userToken", Context.MODE_PRIVATE)
                .edit()
                .putString("userToken", userToken)
                .commit();
    }

    public static String queryUserToken(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("userToken", Context.MODE_PRIVATE);
        String userToken = sharedPreferences.getString("userToken", "");
        return userToken;
    }

    /**
     * 是否同意隐私权协议
     *
     * @param context
     * @param  privacyFlag
     */
    public static void savePrivacyFlag(Context context, int privacyFlag) {
        // Stored as an int; queryPrivacyFlag returns 0 when nothing was saved, so a stored 0 and
        // no record look the same.
        context.getSharedPreferences("privacyFlag", Context.MODE_PRIVATE)
                .edit()
                .putInt("privacyFlag", privacyFlag)
                .commit();
    }

    public static int queryPrivacyFlag(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("privacyFlag", Context.MODE_PRIVATE);
        int privacyFlag = sharedPreferences.getInt("privacyFlag", 0);
        return privacyFlag;
    }
}
