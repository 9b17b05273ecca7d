package com.jalrevia.huazhong;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevia.huazhong.Activity.AdvertisementActivity;
import com.jalrevia.huazhong.Activity.HomeActivity;
import com.jalrevia.huazhong.Activity.LoginActivity;
import com.jalrevia.huazhong.Activity.PatientInformationActivity;
import com.jalrevia.huazhong.Beans.MessageContentBean;
import com.jalrevia.huazhong.Utils.OkhttpUtil;

import org.greenrobot.eventbus.EventBus;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import huazhong.server.Server;
import huazhong.server.Store;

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
        quiet();
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** A fresh server around each test: {@code @Rule public final AppHarness.ServerRule server = new AppHarness.ServerRule();} */
    public static final class ServerRule extends ExternalResource {
        private Server server;

        @Override
        protected void before() throws java.io.IOException {
            server = startServer();
        }

        @Override
        protected void after() {
            stopServer();
        }

        public Store store() {
            return server.store();
        }

        public int port() {
            return server.port();
        }
    }

    /** Until the app's requests have all answered. */
    public static void quiet() {
        Dispatcher dispatcher = ((OkHttpClient) field(OkhttpUtil.class, "mOkHttpClient", OkhttpUtil.getInstance(), false)).dispatcher();
        for (int quiet = 0; quiet < 5; quiet = dispatcher.runningCallsCount() == 0 ? quiet + 1 : 0) {
            pause();
            idle();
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
        Intent intent = started(expected);
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
        idle();
        return controller.get();
    }

    /** The intent of the next Activity the app started, checked for its class. */
    public static Intent started(Class<?> expected) {
        Intent intent = nextIntent();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    public static Intent nextIntent() {
        final Intent[] found = new Intent[1];
        waitUntil("an activity to start", () -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(found[0]);
        return found[0];
    }

    /** Forgets the activities started so far. */
    public static void drain() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** Brings up a screen with this intent (its extras), as the host would. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** Signs in through the real LoginActivity (flag "1", as the me tab opens it) against the stand-in server. */
    public static void signIn(String phone, String password) {
        LoginActivity login = open(LoginActivity.class, new Intent().putExtra("flag", "1"));
        signIn(login, phone, password);
        waitUntil("the sign-in", () -> !MyApplication.getUserInfoJson().isEmpty());
    }

    /** Signs in on a LoginActivity that is showing, and waits for it to close. */
    public static void signIn(LoginActivity login, String phone, String password) {
        type(login, R.id.et_userPhone, phone);
        type(login, R.id.et_userPassword, password);
        click(login, R.id.btn_login);
        waitUntil("the sign-in", login::isFinishing);
    }

    /** Signs a staff user in, lets the advertisement hand over (skip) and returns the staff shell it started. */
    public static HomeActivity staffHome(String phone) {
        signIn(phone, "123456");
        drain();
        click(Robolectric.buildActivity(AdvertisementActivity.class).setup().get(), R.id.tv_skipActivity);
        return next(HomeActivity.class);
    }

    /** A consultation notification's intent for HomeActivity (flag 1), which opens the team chat. */
    public static Intent notice(String teamId, String applyId) {
        MessageContentBean bean = new MessageContentBean();
        bean.setTeamId(teamId);
        bean.setApplyId(applyId);
        return new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("flag", 1).putExtra("messageContentBean", bean);
    }

    /** The pager's instance of a shell's tab fragment (the tab host keeps its own copy in a hidden container). */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T tabPage(FragmentActivity shell, Class<T> type) {
        for (Fragment f : shell.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getId() == R.id.view_pager) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The view of page i of a FragmentPagerAdapter's pager, once it has one. */
    public static View page(Activity activity, int pagerId, int index) {
        ViewPager pager = activity.findViewById(pagerId);
        waitUntil("the page", () -> ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView() != null);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** The permissions the app asks for at its start. */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void waitToast(String text) {
        waitUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Row i of a RecyclerView, created and bound by its adapter. */
    @SuppressWarnings("unchecked")
    public static View row(RecyclerView list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** Row i of a RecyclerView as it shows on screen, scrolled to. */
    public static View shownRow(RecyclerView list, int i) {
        list.scrollToPosition(i);
        idle();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Taps row i of a list, with the row its adapter makes. */
    public static void itemClick(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** The first view of this type under root, depth first, with this text if one is given. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View root, Class<T> type, String textOrNull) {
        if (type.isInstance(root) && (textOrNull == null || textOrNull.equals(((TextView) root).getText().toString()))) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, textOrNull);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Sets the showing date picker dialog (month 1-12) and confirms. */
    public static void pickDate(int year, int month, int day) {
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(picker, DatePicker.class, null).updateDate(year, month - 1, day);
        find(picker, Button.class, "确定").performClick();
        idle();
    }

    /** Taps the row that opens the patient list (with this sign), waits for its count and picks one, handing it back. */
    public static void pickPatient(Activity form, int rowId, int sign, int count, int position) {
        click(form, rowId);
        Intent pick = nextIntent();
        assertEquals(sign, pick.getIntExtra("sign", 0));
        PatientInformationActivity patients = Robolectric.buildActivity(PatientInformationActivity.class, pick).setup().get();
        ListView list = patients.findViewById(R.id.lv_patientInformationList);
        waitUntil("the patients", () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        itemClick(list, position);
        shadowOf(form).receiveResult(pick, shadowOf(patients).getResultCode(), shadowOf(patients).getResultIntent());
    }

    /** Taps the add cell of an image grid and answers the system picker with n image files. */
    public static RecyclerView pickImages(Activity form, int listId, int n) throws java.io.IOException {
        RecyclerView images = form.findViewById(listId);
        waitUntil("the add cell", () -> images.getChildCount() == 1);
        images.getChildAt(0).performClick();
        Intent picker = nextIntent();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        ClipData clip = null;
        for (int i = 0; i < n; i++) {
            File f = File.createTempFile("image" + i, ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', (byte) i});
            }
            ClipData.Item item = new ClipData.Item(Uri.fromFile(f));
            if (clip == null) {
                clip = new ClipData("images", new String[]{"image/png"}, item);
            } else {
                clip.addItem(item);
            }
        }
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, data);
        return images;
    }
}
