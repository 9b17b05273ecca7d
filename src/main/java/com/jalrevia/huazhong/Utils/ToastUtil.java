/*
 * Shows a short toast from any thread, always creating it on the main thread.
 */
package com.jalrevia.huazhong.Utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 吐司工具类
 */
public class ToastUtil {

    public static void showToast(final Context context, final String msg) {
        // Off the main thread, including a thread with no looper where myLooper() is null, the
        // same call is posted to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
