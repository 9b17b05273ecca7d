package com.jalrevia.huazhong;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevia.huazhong.Activity.AdvertisementActivity;
import com.jalrevia.huazhong.Activity.CloudImageActivity;
import com.jalrevia.huazhong.Activity.HomeActivity;
import com.jalrevia.huazhong.Activity.ReportActivity;
import com.jalrevia.huazhong.Activity.TelephotoActivity;
import com.jalrevia.huazhong.Fragments.NewHomeFragment;
import com.jalrevia.huazhong.Utils.OkhttpUtil;
import com.jalrevia.huazhong.dialog.CloudImageHospitalListDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
import static org.robolectric.Shadows.shadowOf;

/** Imaging reports from the archive stand-in: search, paging, the report and the image viewer. */
@RunWith(RobolectricTestRunner.class)
public class CloudImageTest {
    private static final String VIEWER = "https://images.example/DicomBrowser/Home/Index?IDType=0&id=";

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
    }

    @After
    public void tearDown() throws Exception {
        quiet();
        AppHarness.stopServer();
    }

    @Test
    public void theHomeButtonSearchesReportsByEveryCriterionAndARowOpensItsReport() {
        signIn("13800000002", "123456");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        click(Robolectric.buildActivity(AdvertisementActivity.class).setup().get(), R.id.tv_skipActivity);
        HomeActivity home = next(HomeActivity.class);
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewHomeFragment && f.getId() == R.id.view_pager) {
                f.getView().findViewById(R.id.ll_btnCloudImage).performClick();
            }
        }
        CloudImageActivity search = next(CloudImageActivity.class);

        openFilter(search, 0);
        assertEquals("华中示例医院", text(search, R.id.bt_checkHospital));
        click(search, R.id.bt_checkStartTime);
        pickDate(2025, 4, 1);
        click(search, R.id.bt_checkEndTime);
        pickDate(2025, 4, 30);
        ((EditText) search.findViewById(R.id.et_searchUserIdCard)).setText("420100198005050033");
        ((EditText) search.findViewById(R.id.et_searchUserName)).setText("王强");
        ((EditText) search.findViewById(R.id.et_searchUserCheckNumber)).setText("J2025");
        click(search, R.id.tv_btnSure);
        ListView list = rows(search, 2);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("王强", text(first, R.id.tv_userName));
        assertEquals("MR", text(first, R.id.tv_type));
        assertEquals("2025-04-24 10:10:00", text(first, R.id.tv_userLatelyTime));

        list.performItemClick(first, 0, 0);
        assertEquals("E0019", nextIntent().getStringExtra("examID"));
        first.findViewById(R.id.tv_lookImage).performClick();
        Intent viewer = nextIntent();
        assertEquals(TelephotoActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(VIEWER + "E0019", viewer.getStringExtra("url"));
    }

    @Test
    public void aReportShowsAllItsFields() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class).putExtra("examID", "E0024");
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        waitUntil("the report", () -> !text(report, R.id.tv_userName).isEmpty());
        assertEquals("王强", text(report, R.id.tv_userName));
        assertEquals("男", text(report, R.id.tv_userSex));
        assertEquals("45岁", text(report, R.id.tv_userAge));
        assertEquals("420100198005050033", text(report, R.id.tv_userIdCard));
        assertEquals("2025-05-10 14:10:00", text(report, R.id.tv_inspectTime));
        assertEquals("胸部", text(report, R.id.tv_inspectPosition));
        assertEquals("正位", text(report, R.id.tv_inspectMode));
        assertEquals("2025-05-10 15:40:00", text(report, R.id.tv_reportingTime));
        assertEquals("J20250024", text(report, R.id.tv_checkNumber));
        assertEquals("张放射", text(report, R.id.tv_reportingPhysician));
        assertEquals("李主任", text(report, R.id.tv_auditPhysicians));
        assertEquals("体检", text(report, R.id.tv_medical));
        assertEquals("双肺纹理清晰，心影大小形态正常，双膈面光整。", text(report, R.id.tv_imagingFindings));
        assertEquals("心肺膈未见明显异常。", text(report, R.id.tv_impression));
        assertEquals("胸部未见异常", text(report, R.id.tv_conclusion));
    }

    @Test
    public void theLookImageLinkGivesTheViewerUrlToTheWebView() {
        CloudImageActivity search = Robolectric.buildActivity(CloudImageActivity.class).setup().get();
        openFilter(search, 1);
        click(search, R.id.tv_btnSure);
        ListView list = rows(search, 2);
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_lookImage).performClick();
        TelephotoActivity viewer = next(TelephotoActivity.class);
        WebView web = viewer.findViewById(R.id.wv_telephoneImage);
        assertEquals(VIEWER + "E0024", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void anEndDateBeforeTheStartDateIsRefused() {
        CloudImageActivity search = Robolectric.buildActivity(CloudImageActivity.class).setup().get();
        click(search, R.id.tv_right_Text);
        click(search, R.id.bt_checkStartTime);
        pickDate(2025, 5, 10);
        click(search, R.id.bt_checkEndTime);
        pickDate(2025, 5, 1);
        assertEquals("结束时间不能小于起始时间", ShadowToast.getTextOfLatestToast());
        assertEquals("2025-05-10", text(search, R.id.bt_checkStartTime));
        assertEquals("", text(search, R.id.bt_checkEndTime));
    }

    @Test
    public void aSearchWithNoHitsShowsTheEmptyView() {
        CloudImageActivity search = Robolectric.buildActivity(CloudImageActivity.class).setup().get();
        openFilter(search, 2);
        click(search, R.id.tv_btnSure);
        waitUntil("the empty view", () -> search.findViewById(R.id.ll_noData).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.findViewById(R.id.lv_userCameraList).getVisibility());
    }

    @Test
    public void loadMoreStopsAtTheTotal() throws Exception {
        CloudImageActivity search = Robolectric.buildActivity(CloudImageActivity.class).setup().get();
        openFilter(search, 0);
        click(search, R.id.tv_btnSure);
        ListView list = rows(search, 20);
        pullUp(search);
        rows(search, 22);
        // The last page reached the total: pulling again asks for nothing (a third page would come back empty
        // and hide the list).
        pullUp(search);
        quiet();
        assertEquals(22, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.ll_noData).getVisibility());
    }

    // ---- helpers ----

    /** Until the app's requests have all answered. */
    private static void quiet() throws Exception {
        Field client = OkhttpUtil.class.getDeclaredField("mOkHttpClient");
        client.setAccessible(true);
        Dispatcher dispatcher = ((OkHttpClient) client.get(OkhttpUtil.getInstance())).dispatcher();
        for (int quiet = 0; quiet < 5; quiet = dispatcher.runningCallsCount() == 0 ? quiet + 1 : 0) {
            Thread.sleep(50);
            idle();
        }
    }

    /** Opens the filter panel and picks hospital i from the archive's list. */
    private static void openFilter(CloudImageActivity search, int hospital) {
        click(search, R.id.tv_right_Text);
        click(search, R.id.bt_checkHospital);
        waitUntil("the hospitals", () -> ShadowDialog.getLatestDialog() instanceof CloudImageHospitalListDialog);
        ListView hospitals = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialogList);
        hospitals.performItemClick(hospitals.getAdapter().getView(hospital, null, hospitals), hospital, hospital);
        idle();
    }

    private static ListView rows(CloudImageActivity search, int count) {
        ListView list = search.findViewById(R.id.lv_userCameraList);
        waitUntil(count + " rows", () -> list.getAdapter().getCount() == count);
        return list;
    }

    /** Scrolls the list to its end and drags up on the load-more layout, as a finger would. */
    private static void pullUp(CloudImageActivity search) {
        ListView list = search.findViewById(R.id.lv_userCameraList);
        list.setSelection(list.getAdapter().getCount() - 1);
        idle();
        SmartRefreshLayout layout = search.findViewById(R.id.srl_loadMore);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
        idle();
    }

    private static void pickDate(int year, int month, int day) {
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((DatePicker) find(picker, DatePicker.class)).updateDate(year, month - 1, day);
        ((Button) find(picker, Button.class, "确定")).performClick();
        idle();
    }

    private static View find(View v, Class<?> type) {
        return find(v, type, null);
    }

    private static View find(View v, Class<?> type, String text) {
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), type, text);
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
