package com.jalrevia.huazhong;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import huazhong.server.Server;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the backend stand-in, points the app at it through huazhong.server, launches
 * MainActivity under Robolectric as the host would, and prints each screen that shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        // Integer.getInteger falls back to 8007 when the property is absent or not a number.
        Server server = Server.start(Integer.getInteger("port", 8007));
        System.setProperty("huazhong.server", "http://127.0.0.1:" + server.port());
        System.out.println("backend stand-in on http://127.0.0.1:" + server.port());
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        show(activity);
        // A hundred rounds with a 100 ms sleep each give about ten seconds plus looper time, and
        // each round takes at most one started intent, so a screen started right after another
        // shows a round later.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity.getApplication()).getNextStartedActivity();
            if (next != null) {
                // The class comes from the intent's component name; asSubclass throws
                // ClassCastException if that class is not an Activity.
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                show(activity);
            }
            Thread.sleep(100);
        }
        server.stop();
    }

    private static void show(Activity activity) {
        // Idling first lets a dialog posted during setup show before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // ShadowDialog keeps the latest dialog across all screens, so the isShowing check keeps a
        // dismissed one from an earlier screen out of the line.
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("screen: " + activity.getClass().getSimpleName()
                + (dialog != null && dialog.isShowing() ? " with " + dialog.getClass().getSimpleName() : ""));
    }
}
