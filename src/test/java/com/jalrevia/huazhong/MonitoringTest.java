package com.jalrevia.huazhong;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevia.huazhong.Activity.AdvertisementActivity;
import com.jalrevia.huazhong.Activity.HomeActivity;
import com.jalrevia.huazhong.Activity.InspectionRecordActivity;
import com.jalrevia.huazhong.Activity.InspectionRecordDetailsActivity;
import com.jalrevia.huazhong.Activity.NewPatrolInspectionActivity;
import com.jalrevia.huazhong.Activity.NewSafetymonitoringActivity;
import com.jalrevia.huazhong.Activity.PatientInformationActivity;
import com.jalrevia.huazhong.Activity.SurveillanceImageActivity;
import com.jalrevia.huazhong.Fragments.NewHomeFragment;
import com.jalrevia.huazhong.Utils.OkhttpUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static com.jalrevia.huazhong.AppHarness.click;
import static com.jalrevia.huazhong.AppHarness.idle;
import static com.jalrevia.huazhong.AppHarness.next;
import static com.jalrevia.huazhong.AppHarness.nextIntent;
import static com.jalrevia.huazhong.AppHarness.signIn;
import static com.jalrevia.huazhong.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Safety monitoring, live view and patrol records, as the nurse (type 2: the grid with 安全监控) sees them. */
@RunWith(RobolectricTestRunner.class)
public class MonitoringTest {
    private static final String NURSE = "13800000003";

    @Before
    public void setUp() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        AppHarness.startServer();
    }

    @After
    public void tearDown() throws Exception {
        Field client = OkhttpUtil.class.getDeclaredField("mOkHttpClient");
        client.setAccessible(true);
        Dispatcher dispatcher = ((OkHttpClient) client.get(OkhttpUtil.getInstance())).dispatcher();
        for (int quiet = 0; quiet < 5; quiet = dispatcher.runningCallsCount() == 0 ? quiet + 1 : 0) {
            Thread.sleep(50);
            idle();
        }
        AppHarness.stopServer();
    }

    @Test
    public void theHomeGridOpensTheNursesDevicesByState() {
        signIn(NURSE, "123456");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        click(Robolectric.buildActivity(AdvertisementActivity.class).setup().get(), R.id.tv_skipActivity);
        HomeActivity home = next(HomeActivity.class);
        View grid = null;
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewHomeFragment && f.getId() == R.id.view_pager) {
                grid = f.getView();
            }
        }
        RecyclerView modules = grid.findViewById(R.id.rv_newHomeTitleList);
        View cell = row(modules, 0);
        assertEquals("安全监控", text(cell, R.id.tv_item_home_content));
        cell.findViewById(R.id.ll_btn_homeClick).performClick();
        NewSafetymonitoringActivity screen = next(NewSafetymonitoringActivity.class);

        ListView online = devices(screen, 0, 2);
        assertEquals("刘建国", text(online.getAdapter().getView(0, null, online), R.id.tv_userName));
        View second = online.getAdapter().getView(1, null, online);
        assertEquals("陈秀英", text(second, R.id.tv_userName));
        assertEquals("58岁", text(second, R.id.tv_userAge));
        assertEquals("在线", text(second, R.id.tv_userState));
        ListView offline = devices(screen, 1, 1);
        View row = offline.getAdapter().getView(0, null, offline);
        assertEquals("王强", text(row, R.id.tv_userName));
        assertEquals("离线", text(row, R.id.tv_userState));
    }

    @Test
    public void aRowOpensTheLiveViewAfterTheTokenAndMovesToTheTop() {
        NewSafetymonitoringActivity screen = monitoring();
        ListView online = devices(screen, 0, 2);
        online.performItemClick(online.getAdapter().getView(1, null, online), 1, 1);
        SurveillanceImageActivity live = next(SurveillanceImageActivity.class);
        assertEquals("陈秀英", text(live, R.id.tv_userName));
        assertEquals("女", text(live, R.id.tv_userSex));
        assertEquals("58岁", text(live, R.id.tv_userAge));
        assertEquals("武汉市武昌区", text(live, R.id.tv_userAddress));
        assertEquals("C90843002", text(live, R.id.tv_equipmentId));
        assertEquals("1", text(live, R.id.tv_equipmentChannel));
        assertEquals("当前环境无法查看摄像头画面", text(live, R.id.tv_video));
        // upEquipmentLastTime made hers the most recently viewed device.
        filter(screen, R.id.et_searchUserName, "");
        waitUntil("the reordered list", () -> "陈秀英".equals(text(online.getAdapter().getView(0, null, online), R.id.tv_userName)));
    }

    @Test
    public void theServerFiltersByNameSexAgeAndPhone() {
        NewSafetymonitoringActivity screen = monitoring();
        ListView online = devices(screen, 0, 2);
        assertEquals("陈秀英", onlyRow(screen, online, R.id.et_searchUserName, "陈"));
        assertEquals("刘建国", onlyRow(screen, online, R.id.et_searchUserSex, "男"));
        assertEquals("陈秀英", onlyRow(screen, online, R.id.et_searchUserAge, "58"));
        assertEquals("刘建国", onlyRow(screen, online, R.id.et_searchUserPhone, "13900000001"));
        filter(screen, R.id.et_searchUserAge, "99");
        View none = page(screen, 0).findViewById(R.id.ll_noMonitors);
        waitUntil("no devices", () -> none.getVisibility() == View.VISIBLE && online.getVisibility() == View.GONE);
    }

    @Test
    public void patrolRecordsSearchByKeywordAndEventDateAndOpenWithTheirImages() {
        NewSafetymonitoringActivity screen = monitoring();
        click(screen, R.id.iv_right);
        InspectionRecordActivity records = next(InspectionRecordActivity.class);
        RecyclerView list = records(records, 2);
        assertEquals("刘建国", text(row(list, 0), R.id.tv_userNameContent));
        assertEquals("2张", text(row(list, 0), R.id.tv_userSourceContent));

        EditText search = records.findViewById(R.id.et_userSearch);
        search.setText("滑倒");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("the keyword search", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("刘建国", text(row(list, 0), R.id.tv_userNameContent));

        search.setText("");
        click(records, R.id.ll_userTypeSelection);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_TwoContent).performClick();
        click(records, R.id.ll_userTimeSelection);
        pickDate(2025, 5, 19);
        waitUntil("the event-date search", () -> list.getAdapter().getItemCount() == 1
                && "陈秀英".equals(text(row(list, 0), R.id.tv_userNameContent)));

        row(list, 0).findViewById(R.id.ll_startOnclick).performClick();
        InspectionRecordDetailsActivity details = next(InspectionRecordDetailsActivity.class);
        assertEquals("陈秀英", text(details, R.id.tv_userName));
        assertEquals("按时服药，精神良好", text(details, R.id.tv_contentDescription));
        assertEquals("2025-05-19 15:00", text(details, R.id.tv_eventTime));
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.rv_eventImgList)).getAdapter().getItemCount());
    }

    @Test
    public void aNewPatrolRecordIsSavedWithItsImagesAndTheListReloads() throws Exception {
        signIn(NURSE, "123456");
        InspectionRecordActivity records = Robolectric.buildActivity(InspectionRecordActivity.class).setup().get();
        RecyclerView list = records(records, 2);
        click(records, R.id.tv_right_Text);
        NewPatrolInspectionActivity form = next(NewPatrolInspectionActivity.class);

        click(form, R.id.ll_userClick);
        Intent pick = nextIntent();
        assertEquals(1, pick.getIntExtra("sign", 0));
        PatientInformationActivity patients = Robolectric.buildActivity(PatientInformationActivity.class, pick).setup().get();
        ListView choices = patients.findViewById(R.id.lv_patientInformationList);
        waitUntil("the watched patients", () -> choices.getAdapter() != null && choices.getAdapter().getCount() == 3);
        choices.performItemClick(choices.getAdapter().getView(2, null, choices), 2, 2);
        shadowOf(form).receiveResult(pick, shadowOf(patients).getResultCode(), shadowOf(patients).getResultIntent());
        assertEquals("王强", text(form, R.id.tv_userName));

        click(form, R.id.ll_eventDate);
        pickDate(2026, 1, 5);
        click(form, R.id.ll_eventTime);
        buttonWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        pickImages(form, 3);
        ((EditText) form.findViewById(R.id.et_userDescribe)).setText("夜间巡查，老人睡眠安稳");
        click(form, R.id.tv_right_Text);
        waitUntil("the save", form::isFinishing);

        waitUntil("the reloaded list", () -> list.getAdapter().getItemCount() == 3);
        View first = row(list, 0);
        assertEquals("王强", text(first, R.id.tv_userNameContent));
        assertEquals("2026-01-05", text(first, R.id.tv_userEventTimeContent));
        assertEquals("3张", text(first, R.id.tv_userSourceContent));
    }

    @Test
    public void aRecordWithoutAPatientIsRefused() {
        signIn(NURSE, "123456");
        NewPatrolInspectionActivity form = Robolectric.buildActivity(NewPatrolInspectionActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.et_userDescribe)).setText("巡查正常");
        click(form, R.id.tv_right_Text);
        assertEquals("请选择姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void aNoteOverTwoHundredCharactersOrWithAnEmojiIsRefused() {
        signIn(NURSE, "123456");
        NewPatrolInspectionActivity form = Robolectric.buildActivity(NewPatrolInspectionActivity.class).setup().get();
        EditText note = form.findViewById(R.id.et_userDescribe);
        StringBuilder longNote = new StringBuilder();
        for (int i = 0; i < 201; i++) {
            longNote.append('好');
        }
        note.setText(longNote);
        idle();
        assertEquals(200, note.getText().length());
        assertEquals("您最多能输入200个字", ShadowToast.getTextOfLatestToast());

        note.setText("老人很好");
        note.append("\uD83D\uDE00");
        idle();
        assertEquals("老人很好", note.getText().toString());
        assertEquals("只能输入汉字,英文，数字", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    private NewSafetymonitoringActivity monitoring() {
        signIn(NURSE, "123456");
        return Robolectric.buildActivity(NewSafetymonitoringActivity.class).setup().get();
    }

    private static View page(NewSafetymonitoringActivity screen, int index) {
        ViewPager pager = screen.findViewById(R.id.vp_safetyMonitoringPager);
        waitUntil("the tab", () -> ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView() != null);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private static ListView devices(NewSafetymonitoringActivity screen, int tab, int count) {
        ListView list = page(screen, tab).findViewById(R.id.lv_userCameraList);
        waitUntil("the devices", () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    /** Opens the filter panel, fills one field and confirms (for the online tab, which is selected). */
    private static void filter(NewSafetymonitoringActivity screen, int field, String value) {
        click(screen, R.id.iv_right2);
        ((EditText) screen.findViewById(field)).setText(value);
        click(screen, R.id.tv_btnSure);
    }

    private static String onlyRow(NewSafetymonitoringActivity screen, ListView list, int field, String value) {
        filter(screen, field, value);
        waitUntil("the filtered list", () -> list.getAdapter().getCount() == 1);
        return text(list.getAdapter().getView(0, null, list), R.id.tv_userName);
    }

    private static RecyclerView records(InspectionRecordActivity records, int count) {
        RecyclerView list = records.findViewById(R.id.rv_bottomUserDataList);
        waitUntil("the records", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    private static void pickDate(int year, int month, int day) {
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((DatePicker) find(picker, DatePicker.class)).updateDate(year, month - 1, day);
        buttonWithText(picker, "确定").performClick();
        idle();
    }

    /** Taps the add cell and answers the system picker with n image files. */
    private static void pickImages(Activity form, int n) throws Exception {
        RecyclerView images = form.findViewById(R.id.rv_eventImgList);
        waitUntil("the add cell", () -> images.getChildCount() == 1);
        images.getChildAt(0).performClick();
        Intent picker = nextIntent();
        ClipData clip = null;
        for (int i = 0; i < n; i++) {
            File f = File.createTempFile("patrol" + i, ".png");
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
    }

    /** Row i of a RecyclerView, created and bound by its adapter. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    private static View find(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Button buttonWithText(View v, String text) {
        if (v instanceof Button && ((Button) v).getText().toString().equals(text)) {
            return (Button) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button found = buttonWithText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
