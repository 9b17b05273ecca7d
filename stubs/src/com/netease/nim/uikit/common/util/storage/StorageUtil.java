// Stand-in for NetEase uikit's StorageUtil: paths under the app's external files dir (else its files dir).
package com.netease.nim.uikit.common.util.storage;

import android.content.Context;

import java.io.File;

public class StorageUtil {

    public static boolean isExternalStorageExist() {
        Context context = app();
        return context != null && context.getExternalFilesDir(null) != null;
    }

    public static String getWritePath(String fileName, StorageType type) {
        Context context = app();
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, type.path);
        dir.mkdirs();
        return new File(dir, fileName).getAbsolutePath();
    }

    private static Context app() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
