/*
 * Robolectric tests drive the imaging-report search against the local server that the JUnit rule
 * provides, using the AppHarness helpers for clicks, typing, dialogs and waiting. Each test
 * reaches CloudImageActivity, either from the home tab or built directly. openFilter then picks a
 * hospital by its list position, the search is confirmed, and rows waits for an exact adapter
 * count before any row, report or viewer assertion runs. The position picks the data the tests
 * expect: 0 gives 20 rows and then 2 more on load-more, 1 gives 2 rows, and 2 gives none. pullUp
 * fakes the finger drag that asks for the next page.
 */
package com.jalrevia.huazhong;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.jalrevia.huazhong.Activity.CloudImageActivity;
import com.jalrevia.huazhong.Activity.HomeActivity;
import com.jalrevia.huazhong.Activity.ReportActivity;
import com.jalrevia.huazhong.Activity.TelephotoActivity;
import com.jalrevia.huazhong.Fragments.NewHomeFragment;
import com.jalrevia.huazhong.dialog.CloudImageHospitalListDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.jalrevia.huazhong.AppHarness.click;
import static com.jalrevia.huazhong.AppHarness.idle;
import static com.jalrevia.huazhong.AppHarness.itemClick;
import static com.jalrevia.huazhong.AppHarness.next;
import static com.jalrevia.huazhong.AppHarness.nextIntent;
import static com.jalrevia.huazhong.AppHarness.open;
import static com.jalrevia.huazhong.AppHarness.pickDate;
import static com.jalrevia.huazhong.AppHarness.quiet;
import static com.jalrevia.huazhong.AppHarness.staffHome;
import static com.jalrevia.huazhong.AppHarness.started;
import static com.jalrevia.huazhong.AppHarness.tabPage;
import static com.jalrevia.huazhong.AppHarness.text;
import static com.jalrevia.huazhong.AppHarness.type;
import static com.jalrevia.huazhong.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Imaging reports from the archive stand-in: search, paging, the report and the image viewer. */
@RunWith(RobolectricTestRunner.class)
public class CloudImageTest {
    /**
     * The exam ID is appended as is, so row "E0019" gives VIEWER + "E0019". That full string is
     * compared with both the intent extra and the URL the WebView last loaded.
     */
    private static final String VIEWER = "https://images.example/DicomBrowser/Home/Index?IDType=0&id=";

    /**
     * JUnit applies the rule around every test method. This class never reads the field, so the
     * rule only matters through what it sets up for the app's requests.
     */
    @Rule
    public final AppHarness.ServerRule server = new AppHarness.ServerRule();

    @Test
    public void theHomeButtonSearchesReportsByEveryCriterionAndARowOpensItsReport() {
        HomeActivity home = staffHome("13800000002");
        // The cloud-image button lives in the home tab's fragment view, so it is found there and
        // clicked directly. next then captures the activity that the click started.
        tabPage(home, NewHomeFragment.class).getView().findViewById(R.id.ll_btnCloudImage).performClick();
        CloudImageActivity search = next(CloudImageActivity.class);

        // Hospital 0 also drives the paging test. Here the extra criteria below narrow its 22 rows
        // down to 2.
        openFilter(search, 0);
        assertEquals("华中示例医院", text(search, R.id.bt_checkHospital));
        click(search, R.id.bt_checkStartTime);
        pickDate(2025, 4, 1);
        click(search, R.id.bt_checkEndTime);
        pickDate(2025, 4, 30);
        // All three text criteria are filled in as well as the hospital and both dates, so the
        // request carries every filter at once.
        type(search, R.id.et_searchUserIdCard, "420100198005050033");
        type(search, R.id.et_searchUserName, "王强");
        type(search, R.id.et_searchUserCheckNumber, "J2025");
        click(search, R.id.tv_btnSure);
        ListView list = rows(search, 2);
        // Passing a null convertView makes the adapter build a fresh row, so its fields can be
        // read without the ListView having laid out any children.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("王强", text(first, R.id.tv_userName));
        assertEquals("MR", text(first, R.id.tv_type));
        assertEquals("2025-04-24 10:10:00", text(first, R.id.tv_userLatelyTime));

        // A row click starts the report screen with the exam ID as an extra. The row's image link
        // sends that same ID on to the viewer URL.
        itemClick(list, 0);
        assertEquals("E0019", nextIntent().getStringExtra("examID"));
        first.findViewById(R.id.tv_lookImage).performClick();
        Intent viewer = started(TelephotoActivity.class);
        assertEquals(VIEWER + "E0019", viewer.getStringExtra("url"));
    }

    @Test
    public void aReportShowsAllItsFields() {
        // The report fills its fields after an asynchronous load, so the test polls until the name
        // is non-empty before reading any field.
        ReportActivity report = open(ReportActivity.class, new Intent().putExtra("examID", "E0024"));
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
        // setup() takes the activity through create, start and resume, so the search screen is
        // tested on its own without the home screen.
        CloudImageActivity search = Robolectric.buildActivity(CloudImageActivity.class).setup().get();
        openFilter(search, 1);
        click(search, R.id.tv_btnSure);
        ListView list = rows(search, 2);
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_lookImage).performClick();
        TelephotoActivity viewer = next(TelephotoActivity.class);
        WebView web = viewer.findViewById(R.id.wv_telephoneImage);
        // This checks that the viewer activity really loaded the URL it was given, not only that
        // the intent carried it.
        assertEquals(VIEWER + "E0024", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void anEndDateBeforeTheStartDateIsRefused() {
        CloudImageActivity search = Robolectric.buildActivity(CloudImageActivity.class).setup().get();
        // This opens the filter panel as openFilter does, but no hospital is picked because only
        // the date check is exercised.
        click(search, R.id.tv_right_Text);
        click(search, R.id.bt_checkStartTime);
        pickDate(2025, 5, 10);
        click(search, R.id.bt_checkEndTime);
        // Picking an end date earlier than the start shows a toast. The end button stays empty
        // while the start keeps its value.
        pickDate(2025, 5, 1);
        assertEquals("结束时间不能小于起始时间", ShadowToast.getTextOfLatestToast());
        assertEquals("2025-05-10", text(search, R.id.bt_checkStartTime));
        assertEquals("", text(search, R.id.bt_checkEndTime));
    }

    @Test
    public void aSearchWithNoHitsShowsTheEmptyView() {
        CloudImageActivity search = Robolectric.buildActivity(CloudImageActivity.class).setup().get();
        // Hospital 2 has no reports, so the list is hidden (GONE) and the no-data layout is shown
        // instead.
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
        // The first page holds 20 rows. One pull fetches the remaining 2, reaching the total of
        // 22.
        ListView list = rows(search, 20);
        pullUp(search);
        rows(search, 22);
        // The last page reached the total: pulling again asks for nothing (a third page would come back empty
        // and hide the list).
        pullUp(search);
        // The count, list visibility and hidden empty view are all checked after quiet, so a stray
        // third request that emptied the list would fail these assertions.
        quiet();
        assertEquals(22, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.ll_noData).getVisibility());
    }

    @Test
    public void aSecondSearchPagesAgainAndEachReportShowsItsOwnFlag() {
        CloudImageActivity search = Robolectric.buildActivity(CloudImageActivity.class).setup().get();
        openFilter(search, 1);
        click(search, R.id.tv_btnSure);
        ListView list = rows(search, 2);
        // Each row shows its own review state: the first reads "reviewed" and the second "not
        // reviewed".
        assertEquals("已审核", text(list.getAdapter().getView(0, null, list), R.id.tv_userAddress));
        assertEquals("未审核", text(list.getAdapter().getView(1, null, list), R.id.tv_userAddress));
        // A new search must start again from the first page, giving 20 rows and then 22 after one
        // pull, not carry on the earlier paging.
        openFilter(search, 0);
        click(search, R.id.tv_btnSure);
        rows(search, 20);
        pullUp(search);
        rows(search, 22);
    }

    // ---- helpers ----

    /** Opens the filter panel and picks hospital i from the archive's list. */
    private static void openFilter(CloudImageActivity search, int hospital) {
        // tv_right_Text opens the filter panel and bt_checkHospital asks for the hospital list.
        // The dialog is awaited rather than read at once.
        click(search, R.id.tv_right_Text);
        click(search, R.id.bt_checkHospital);
        waitUntil("the hospitals", () -> ShadowDialog.getLatestDialog() instanceof CloudImageHospitalListDialog);
        // The hospital index is the position in the dialog's lv_dialogList.
        itemClick(ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialogList), hospital);
    }

    private static ListView rows(CloudImageActivity search, int count) {
        ListView list = search.findViewById(R.id.lv_userCameraList);
        // This matches only an exact count. If more rows arrive than expected, the wait never
        // succeeds, and the label says what was awaited.
        waitUntil(count + " rows", () -> list.getAdapter().getCount() == count);
        return list;
    }

    /** Scrolls the list to its end and drags up on the load-more layout, as a finger would. */
    private static void pullUp(CloudImageActivity search) {
        ListView list = search.findViewById(R.id.lv_userCameraList);
        // Selecting the last row scrolls the list to its end, so the upward drag goes to the
        // SmartRefreshLayout's load-more rather than scrolling the list.
        list.setSelection(list.getAdapter().getCount() - 1);
        idle();
        SmartRefreshLayout layout = search.findViewById(R.id.srl_loadMore);
        // All three events share the same down time. Their event times run 0, 50 and 100 ms after
        // it, so they read as one quick gesture.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        // The move goes from y=400 to y=100, a 300-pixel upward drag at x=100. The final 0 is the
        // meta state.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
        // idle runs pending main-looper work so the load-more request can start before the test
        // goes on.
        idle();
    }
}
