/*
 * Drives the account flows end to end under Robolectric against the test server behind
 * AppHarness.ServerRule: signing in from the me tab, bad credentials, registration and password
 * recovery by SMS code, changing the password, signing out, the settings links, the version check,
 * the me tab's order counters and the avatar upload. Each test reads the server's store directly
 * to check what was saved. AppHarness helpers open screens, type, click and wait for background
 * replies and toasts. Permissions are granted before every test.
 */
package com.jalrevia.huazhong;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ListView;

import com.jalrevia.huazhong.Activity.ChangePasswordActivity;
import com.jalrevia.huazhong.Activity.ForgetPasswordActivity;
import com.jalrevia.huazhong.Activity.ForgetPasswordLoginActivity;
import com.jalrevia.huazhong.Activity.LoginActivity;
import com.jalrevia.huazhong.Activity.MyOrderActivity;
import com.jalrevia.huazhong.Activity.NewHomeActivity;
import com.jalrevia.huazhong.Activity.RegisterActivity;
import com.jalrevia.huazhong.Activity.SettingActivity;
import com.jalrevia.huazhong.Activity.UserAgreementActivity;
import com.jalrevia.huazhong.Fragments.MyFragment;
import com.jalrevia.huazhong.Utils.SPutils;
import com.jalrevia.huazhong.dialog.ChoosePicDialog;
import com.jalrevia.huazhong.dialog.NormalDialog;
import com.jalrevia.huazhong.dialog.SelectStoreDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import cn.jpush.android.api.JPushInterface;

import static com.jalrevia.huazhong.AppHarness.click;
import static com.jalrevia.huazhong.AppHarness.grantPermissions;
import static com.jalrevia.huazhong.AppHarness.idle;
import static com.jalrevia.huazhong.AppHarness.next;
import static com.jalrevia.huazhong.AppHarness.nextIntent;
import static com.jalrevia.huazhong.AppHarness.open;
import static com.jalrevia.huazhong.AppHarness.signIn;
import static com.jalrevia.huazhong.AppHarness.started;
import static com.jalrevia.huazhong.AppHarness.text;
import static com.jalrevia.huazhong.AppHarness.type;
import static com.jalrevia.huazhong.AppHarness.waitToast;
import static com.jalrevia.huazhong.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Signing in with this number and 123456 yields the store's user "1", as several tests below
     * rely on.
     */
    private static final String PHONE = "13800000001";
    /**
     * server.store() exposes the test server's data, which the tests read for SMS codes, users,
     * passwords and the app version.
     */
    @Rule
    public final AppHarness.ServerRule server = new AppHarness.ServerRule();

    @Before
    public void setUp() {
        grantPermissions();
    }

    private static LoginActivity login() {
        return open(LoginActivity.class, new Intent().putExtra("flag", "1"));
    }

    /** The shell with its me tab showing; returns the me tab's page. */
    private static MyFragment meTab(NewHomeActivity home) {
        ((FragmentTabHost) home.findViewById(R.id.tabhost)).setCurrentTab(3);
        idle();
        // ViewPager pages are tagged android:switcher:<pager id>:<position>, so position 3 finds
        // the page behind tab 3.
        return (MyFragment) home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":3");
    }

    private static NewHomeActivity shell() {
        // setup() takes the activity through create, start, resume and visible, so the tab host
        // and pager exist when it returns.
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        idle();
        return home;
    }

    private static NormalDialog confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails the test unless the newest dialog is a showing NormalDialog; callers then tap its
        // tv_confirm.
        assertTrue(dialog instanceof NormalDialog && dialog.isShowing());
        return (NormalDialog) dialog;
    }

    @Test
    public void signInFromTheMeTabSavesTheSessionAndShowsTheUser() {
        NewHomeActivity home = shell();
        MyFragment my = meTab(home);
        // While signed out, the settings entry leads to the login screen instead of settings.
        my.getView().findViewById(R.id.rv_btn_setting).performClick();
        LoginActivity login = next(LoginActivity.class);
        signIn(login, PHONE, "123456");
        assertTrue(MyApplication.getUserInfoJson().contains("\"userCode\":\"" + PHONE + "\""));
        assertEquals(PHONE, SPutils.queryUserNumber(login));
        // Only the number is remembered; the password is stored as "".
        assertEquals("", SPutils.queryUserPass(login));
        // The saved token must resolve to the same user on the server, and the push alias becomes
        // the phone.
        assertEquals(server.store().user("1"), server.store().userByToken(SPutils.queryUserToken(login)));
        assertEquals(PHONE, JPushInterface.alias);
        // The fragment fetched before sign-in now shows the user, so the me tab refreshes itself
        // without being reopened.
        assertEquals("张小明", text(my.getView(), R.id.tv_userName));
        assertEquals(PHONE, text(my.getView(), R.id.tv_userPhone));
    }

    @Test
    public void wrongPasswordOrUnknownNumberShowsTheServersMessage() {
        LoginActivity login = login();
        type(login, R.id.et_userPhone, PHONE);
        type(login, R.id.et_userPassword, "654321");
        click(login, R.id.btn_login);
        waitToast("账号或密码错误");
        type(login, R.id.et_userPhone, "13900000000");
        type(login, R.id.et_userPassword, "123456");
        // Clears the recorded toasts, so the message checked next comes from the second attempt
        // and not from the first.
        ShadowToast.reset();
        click(login, R.id.btn_login);
        waitToast("账号或密码错误");
        // Both failures leave the user on the login screen with no session saved.
        assertFalse(login.isFinishing());
        assertEquals("", MyApplication.getUserInfoJson());
    }

    @Test
    public void signInChecksEmptyAndMalformedFieldsBeforeAsking() {
        LoginActivity login = login();
        // These checks need no server reply: each toast is read right after the click, with no
        // wait.
        click(login, R.id.btn_login);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_userPhone, "1380000000");
        click(login, R.id.btn_login);
        assertEquals("请输入11位数手机号", ShadowToast.getTextOfLatestToast());
        // Eleven digits but a 12 prefix, so the length check passes and the format check fails.
        type(login, R.id.et_userPhone, "12800000001");
        type(login, R.id.et_userPassword, "123456");
        click(login, R.id.btn_login);
        assertEquals("请输入正确手机号格式", ShadowToast.getTextOfLatestToast());
        // A valid phone with an empty password reaches the password check, which shows the phone
        // is checked first.
        type(login, R.id.et_userPhone, PHONE);
        type(login, R.id.et_userPassword, "");
        click(login, R.id.btn_login);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerBySmsCodeThenBackToLoginWithThePhone() {
        String phone = "13912345678";
        LoginActivity login = login();
        click(login, R.id.tv_registerBtn);
        RegisterActivity register = next(RegisterActivity.class);
        click(register, R.id.tv_selectRegisterStore);
        // The store list comes from the server, so the dialog appears only after the reply
        // arrives.
        waitUntil("the store list", () -> ShadowDialog.getLatestDialog() instanceof SelectStoreDialog);
        ListView stores = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialogList);
        // The server offers two stores; item 1 is the second, whose name appears on the picker and
        // is later saved as the new user's inviteStore.
        assertEquals(2, stores.getCount());
        shadowOf(stores).performItemClick(1);
        assertEquals("华中大药房(汉口店)", text(register, R.id.tv_selectRegisterStore));

        type(register, R.id.et_userPhone, phone);
        click(register, R.id.tv_sendVerificationCode);
        waitToast("验证码已发送");
        // The test reads the code the server generated for this phone straight from its store
        // instead of receiving an SMS.
        type(register, R.id.et_userVerificationCode, server.store().smsCode(phone));
        type(register, R.id.et_userPassword, "abc12345");
        click(register, R.id.btn_register);
        // Registration finishes RegisterActivity and returns to the login screen, which now shows
        // the new phone.
        waitUntil("the registration", register::isFinishing);
        assertEquals(phone, text(login, R.id.et_userPhone));
        assertEquals("华中大药房(汉口店)", server.store().userByCode(phone).inviteStore);
        // Signing in with the new password proves the account was stored with it.
        signIn(phone, "abc12345");
    }

    @Test
    public void registerRefusesARegisteredPhoneAndAWrongCode() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_userPhone, PHONE);
        click(register, R.id.tv_sendVerificationCode);
        waitToast("该手机号已注册");
        // A registered phone is refused before any code is generated, so the store holds none for
        // it.
        assertNull(server.store().smsCode(PHONE));

        String phone = "13912345679";
        type(register, R.id.et_userPhone, phone);
        click(register, R.id.tv_sendVerificationCode);
        waitToast("验证码已发送");
        String code = server.store().smsCode(phone);
        // Types whichever of 000000 or 111111 differs from the real code, so the code entered is
        // surely wrong.
        type(register, R.id.et_userVerificationCode, code.equals("000000") ? "111111" : "000000");
        type(register, R.id.et_userPassword, "abc12345");
        click(register, R.id.btn_register);
        waitToast("验证码错误");
        assertFalse(register.isFinishing());
        // No user exists for the phone after the refusal.
        assertNull(server.store().userByCode(phone));
    }

    @Test
    public void recoverPasswordBySmsCodeThenSignInWithIt() {
        LoginActivity login = login();
        click(login, R.id.tv_forgetPasswordBtn);
        ForgetPasswordActivity forget = next(ForgetPasswordActivity.class);
        type(forget, R.id.et_userPhone, PHONE);
        click(forget, R.id.tv_sendVerificationCode);
        waitToast("验证码已发送");
        type(forget, R.id.et_userVerificationCode, server.store().smsCode(PHONE));
        click(forget, R.id.btn_nextBtn);
        ForgetPasswordLoginActivity reset = next(ForgetPasswordLoginActivity.class);
        // The reset screen names the phone whose code was verified.
        assertTrue(text(reset, R.id.tv_tips).contains(PHONE));
        type(reset, R.id.et_userPassword, "newpass1");
        click(reset, R.id.btn_confirmLogin);
        // Confirming the new password closes both the reset screen and the forgot-password screen
        // beneath it.
        waitUntil("the new password", () -> reset.isFinishing() && forget.isFinishing());
        // Signing in with the new password proves the server stored it.
        signIn(PHONE, "newpass1");
    }

    @Test
    public void recoverPasswordRefusesAnUnregisteredPhone() {
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(forget, R.id.et_userPhone, "13912345670");
        click(forget, R.id.tv_sendVerificationCode);
        waitToast("该手机号未注册");
        // An unregistered phone gets no code at all.
        assertNull(server.store().smsCode("13912345670"));
    }

    /**
     * Opens settings, enters both passwords, submits with the right-hand title text and confirms
     * the NormalDialog; returns the change screen for the caller to check.
     */
    private ChangePasswordActivity changePassword(String oldPassword, String newPassword) {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.tv_ChangePassword);
        ChangePasswordActivity change = next(ChangePasswordActivity.class);
        type(change, R.id.et_userOldPass, oldPassword);
        type(change, R.id.et_userNewPass, newPassword);
        click(change, R.id.tv_right_Text);
        confirmDialog().findViewById(R.id.tv_confirm).performClick();
        return change;
    }

    @Test
    public void changePasswordThenSignInWithTheNewOne() {
        signIn(PHONE, "123456");
        ChangePasswordActivity change = changePassword("123456", "abcdef");
        waitUntil("the change", change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Signing in again with the new password proves the server stored it.
        signIn(PHONE, "abcdef");
    }

    @Test
    public void changePasswordRefusesAWrongOldPassword() {
        signIn(PHONE, "123456");
        ChangePasswordActivity change = changePassword("1234567", "abcdef");
        waitToast("原密码错误");
        assertFalse(change.isFinishing());
        // The store still holds the old password, so a refused change writes nothing.
        assertEquals("123456", server.store().user("1").password);
    }

    @Test
    public void signOutClearsTheSessionAndReturnsToTheShellSignedOut() {
        signIn(PHONE, "123456");
        NewHomeActivity home = shell();
        // Signed in, the settings entry opens SettingActivity rather than login.
        meTab(home).getView().findViewById(R.id.rv_btn_setting).performClick();
        SettingActivity setting = next(SettingActivity.class);
        click(setting, R.id.tv_singOut);
        confirmDialog().findViewById(R.id.tv_confirm).performClick();
        idle();
        // Signing out closes both settings and the shell, then clears the user JSON, the saved
        // password, the token and the push alias.
        assertTrue(setting.isFinishing() && home.isFinishing());
        assertEquals("", MyApplication.getUserInfoJson());
        assertEquals("", SPutils.queryUserPass(setting));
        assertEquals("", SPutils.queryUserToken(setting));
        assertEquals("", JPushInterface.alias);
        // A fresh shell is started; in it the settings entry now leads to login, which proves the
        // signed-out state.
        NewHomeActivity again = next(NewHomeActivity.class);
        meTab(again).getView().findViewById(R.id.rv_btn_setting).performClick();
        started(LoginActivity.class);
    }

    @Test
    public void settingsOpenPrivacyAgreementAndCustomerService() {
        signIn(PHONE, "123456");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.tv_privacyClick);
        // The UserType extra picks the agreement text: "1" for the privacy entry, "3" for the user
        // agreement.
        assertEquals("1", next(UserAgreementActivity.class).getIntent().getStringExtra("UserType"));
        click(setting, R.id.tv_userAgreementClick);
        assertEquals("3", next(UserAgreementActivity.class).getIntent().getStringExtra("UserType"));
        click(setting, R.id.tv_userConsultation);
        // Customer service opens an ACTION_VIEW intent whose data URI uses the mqqwpa scheme.
        Intent qq = nextIntent();
        assertEquals(Intent.ACTION_VIEW, qq.getAction());
        assertEquals("mqqwpa", qq.getData().getScheme());
    }

    @Test
    public void manualVersionCheckSaysLatestOrOffersTheNewerOne() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("V1.0", text(setting, R.id.tv_editionNum));
        click(setting, R.id.tv_editionCode);
        // With the store's version unchanged, the check reports that the app is current.
        waitToast("当前是最新版本");
        // Raising the store's version to 2 with detail "1.1" makes the next check offer an update
        // whose dialog title names 1.1.
        server.store().appVersion.addProperty("version", 2);
        server.store().appVersion.addProperty("versionDetail", "1.1");
        click(setting, R.id.tv_editionCode);
        waitUntil("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(update.isShowing());
        assertEquals("发现新版本 1.1", shadowOf(update).getTitle().toString());
    }

    @Test
    public void meTabShowsTheUserAndOrderCountersAndOpensOrdersAndSettings() {
        signIn(PHONE, "123456");
        NewHomeActivity home = shell();
        MyFragment my = meTab(home);
        RecyclerView counters = my.getView().findViewById(R.id.rv_myDrugsOrderList);
        // one request per order state: wait until all three counters have arrived
        waitUntil("the counters", () -> {
            // Each of the first three entries must show a visible badge reading 1 before the list
            // counts as loaded.
            for (int i = 0; i < 3; i++) {
                View badge = counters.getChildAt(i).findViewById(R.id.tv_unReadMessage);
                if (badge.getVisibility() != View.VISIBLE || !"1".equals(((TextView) badge).getText().toString())) {
                    return false;
                }
            }
            // The list holds four entries, and only the first three carry the counters checked
            // above.
            return counters.getChildCount() == 4;
        });
        assertEquals("张小明", text(my.getView(), R.id.tv_userName));
        my.getView().findViewById(R.id.ll_lookAllOrderClick).performClick();
        Intent orders = started(MyOrderActivity.class);
        // -1 as the default makes a missing sign extra fail the check.
        assertEquals(0, orders.getIntExtra("sign", -1));
        my.getView().findViewById(R.id.rv_btn_setting).performClick();
        started(SettingActivity.class);
    }

    /** The system's media store as far as the me tab asks it: the camera's file scan and the gallery's path query. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * The path that every query returns, set by the test before the gallery pick.
         */
        static String picked;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // Whatever method is called, the reply wraps arg, taken as a file path, in a file Uri
            // under EXTRA_STREAM.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One row with one DATA column, so a gallery content Uri resolves to the picked file's
            // path whatever the query asks.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{picked});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Runs one avatar upload from the portrait tap through the picker dialog and returns the saved
     * URL; source is the dialog button id, and result is the data handed back for the launched
     * intent.
     */
    private String uploadAvatar(NewHomeActivity home, MyFragment my, int source, Intent result) {
        // Cleared so the wait below ends only when this upload saves a new URL.
        SPutils.saveUserHeadImage(home, "");
        my.getView().findViewById(R.id.iv_portrait).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ChoosePicDialog);
        ShadowDialog.getLatestDialog().findViewById(source).performClick();
        // Feeds RESULT_OK back for the intent the picker launched, as the camera or the gallery
        // would.
        shadowOf(home).receiveResult(nextIntent(), Activity.RESULT_OK, result);
        waitUntil("the upload", () -> !SPutils.queryUserHeadImage(home).isEmpty());
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        String url = SPutils.queryUserHeadImage(home);
        // The saved URL points under /files/up/ on the test server and ends with the head image
        // name the server stored for user 1.
        assertTrue(url, url.startsWith(System.getProperty("huazhong.server") + "/files/up/"));
        assertTrue(url.endsWith(server.store().user("1").headImage));
        return url;
    }

    @Test
    public void avatarFromCameraOrGalleryIsUploadedAndItsUrlSaved() throws Exception {
        // Registers the fake media store under the real authority, so the app's media queries
        // reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // Reports external storage as mounted, the state in which the photo files below are
        // written and read.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The camera flow uploads temp_photo.jpg from external storage, so the test writes it
        // beforehand and no camera ever runs.
        File photo = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        File picked = new File(Environment.getExternalStorageDirectory(), "picked.png");
        Files.write(picked.toPath(), new byte[]{4, 5, 6, 7});
        // The gallery pick resolves to this path through the provider's query.
        MediaStoreProvider.picked = picked.getAbsolutePath();
        signIn(PHONE, "123456");
        NewHomeActivity home = shell();
        MyFragment my = meTab(home);

        // The camera returns no data; the photo is found at its fixed path.
        String fromCamera = uploadAvatar(home, my, R.id.tv_camera, null);
        assertTrue(fromCamera.endsWith("temp_photo.jpg"));
        // The gallery returns a content Uri whose id does not matter, since the provider answers
        // every query with picked.
        String fromGallery = uploadAvatar(home, my, R.id.tv_album,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertTrue(fromGallery.endsWith("picked.png"));
    }

    @Test
    public void aCancelledCameraUploadsNothing() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Files.write(new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg").toPath(), new byte[]{1, 2, 3});
        signIn(PHONE, "123456");
        NewHomeActivity home = shell();
        MyFragment my = meTab(home);
        String before = server.store().user("1").headImage;
        SPutils.saveUserHeadImage(home, "");
        my.getView().findViewById(R.id.iv_portrait).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera).performClick();
        // RESULT_CANCELED with no data stands for leaving the camera without taking a photo.
        shadowOf(home).receiveResult(nextIntent(), Activity.RESULT_CANCELED, null);
        // Polls for about two seconds (40 × 50 ms), because when nothing should happen there is no
        // event to wait for.
        for (int i = 0; i < 40; i++) { // the compression and upload run on threads of their own
            idle();
            Thread.sleep(50);
        }
        // Both the server's image name and the saved URL stay as they were.
        assertEquals(before, server.store().user("1").headImage);
        assertEquals("", SPutils.queryUserHeadImage(home));
    }
}
