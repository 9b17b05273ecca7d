package com.jalrevia.huazhong;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.jalrevia.huazhong.Activity.LoginActivity;
import com.jalrevia.huazhong.Utils.OkhttpUtil;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import huazhong.server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: a fresh backend stand-in per test, pointed at by huazhong.server, and waiting on the app. */
public final class AppHarness {
    private static Server server;

    private AppHarness() {
    }

    /** A fresh server, and a fresh default EventBus (screens of earlier tests stay registered on the static one). */
    public static Server startServer() throws java.io.IOException {
        stopServer();
        field(EventBus.class, "defaultInstance", null, true);
        server = Server.start(0);
        System.setProperty("huazhong.server", "http://127.0.0.1:" + server.port());
        return server;
    }

    /** Lets the screens' chained requests finish first, so that no reply lands in the next test. */
    public static void stopServer() {
        Dispatcher dispatcher = ((OkHttpClient) field(OkhttpUtil.class, "mOkHttpClient", OkhttpUtil.getInstance(), false)).dispatcher();
        for (int quiet = 0; quiet < 5; quiet = dispatcher.runningCallsCount() == 0 ? quiet + 1 : 0) {
            pause();
            idle();
        }
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Reads a private static or instance field, or clears it. */
    private static Object field(Class<?> type, String name, Object target, boolean clear) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            if (clear) {
                field.set(target, null);
            }
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void pause() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the app's replies arrive on OkHttp threads). */
    public static void waitUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            } catch (Exception e) {
                // not yet
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The next Activity the app started, checked for its class, and brought up as the host would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> expected) {
        Intent intent = nextIntent();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
        idle();
        return controller.get();
    }

    public static Intent nextIntent() {
        final Intent[] found = new Intent[1];
        waitUntil("an activity to start", () -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(found[0]);
        return found[0];
    }

    /** Signs in through the real LoginActivity (flag "1", as the me tab opens it) against the stand-in server. */
    public static void signIn(String phone, String password) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("flag", "1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_userPhone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_userPassword)).setText(password);
        click(login, R.id.btn_login);
        waitUntil("the sign-in", () -> login.isFinishing() && !MyApplication.getUserInfoJson().isEmpty());
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        idle();
    }
}
