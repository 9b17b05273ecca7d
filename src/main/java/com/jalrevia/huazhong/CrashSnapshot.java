package com.jalrevia.huazhong;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/**
 * Text of one crash log file for CrashSaver. The first line is always "count:N", which CrashSaver
 * reads back on the next crash with the same signature.
 */
class CrashSnapshot {

    static String snapshot(Context context, boolean appendCommonInfo, String timestamp, String trace, int count) {
        StringBuilder sb = new StringBuilder();
        sb.append("count:").append(count).append("\n");
        sb.append("time:").append(timestamp).append("\n");
        if (appendCommonInfo) {
            sb.append("device:").append(Build.MANUFACTURER).append(" ").append(Build.MODEL).append("\n");
            sb.append("android:").append(Build.VERSION.RELEASE).append(" (API ").append(Build.VERSION.SDK_INT).append(")\n");
            String versionName = "";
            int versionCode = 0;
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionName = info.versionName;
                versionCode = info.versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
            sb.append("app:").append(versionName).append(" (").append(versionCode).append(")\n");
        }
        sb.append("\n").append(trace);
        return sb.toString();
    }
}
