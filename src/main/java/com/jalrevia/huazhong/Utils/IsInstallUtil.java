/*
 * Reports whether PackageManager can find the package com.tencent.mm; NameNotFoundException
 * becomes false, and any other exception passes out.
 */
package com.jalrevia.huazhong.Utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 判断应用是否安装
 */
public class IsInstallUtil {

    public static boolean isWeixinAvilible(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
