// Stand-in for JPush's JPushInterface: records the alias it is told; no push is registered or delivered.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static volatile String alias;

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        JPushInterface.alias = alias;
        if (callback != null) {
            callback.gotResult(0, alias, null);
        }
    }
}
