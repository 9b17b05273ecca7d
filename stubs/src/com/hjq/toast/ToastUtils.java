// Stand-in for hjq ToastUtils (com.hjq.toast): shows a platform Toast from any thread, using the running Application.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {

    public static void show(final CharSequence text) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(application(), text, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    /**
     * Found by reflection, so this stub works without the init(Application) call that hjq
     * ToastUtils needs before show.
     */
    private static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no running Application", e);
        }
    }
}
