/*
 * Exercises the safety-monitoring screens for a nurse account. It covers the home-grid entry, the
 * online and offline device tabs, and the live view opened from a device row. It also covers
 * server-side filtering, and the patrol-record list with its search, its details and its
 * new-record form, including the form's input limits. Most tests sign in through monitoring() and
 * read rows straight from list adapters after waiting for the server data to arrive. The filter
 * helpers act on the filter panel of the online tab, so their results are read from tab 0.
 */
package com.jalrevia.huazhong;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.jalrevia.huazhong.Activity.HomeActivity;
import com.jalrevia.huazhong.Activity.InspectionRecordActivity;
import com.jalrevia.huazhong.Activity.InspectionRecordDetailsActivity;
import com.jalrevia.huazhong.Activity.NewPatrolInspectionActivity;
import com.jalrevia.huazhong.Activity.NewSafetymonitoringActivity;
import com.jalrevia.huazhong.Activity.SurveillanceImageActivity;
import com.jalrevia.huazhong.Fragments.NewHomeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.jalrevia.huazhong.AppHarness.click;
import static com.jalrevia.huazhong.AppHarness.find;
import static com.jalrevia.huazhong.AppHarness.idle;
import static com.jalrevia.huazhong.AppHarness.itemClick;
import static com.jalrevia.huazhong.AppHarness.next;
import static com.jalrevia.huazhong.AppHarness.page;
import static com.jalrevia.huazhong.AppHarness.pickDate;
import static com.jalrevia.huazhong.AppHarness.pickImages;
import static com.jalrevia.huazhong.AppHarness.pickPatient;
import static com.jalrevia.huazhong.AppHarness.row;
import static com.jalrevia.huazhong.AppHarness.signIn;
import static com.jalrevia.huazhong.AppHarness.staffHome;
import static com.jalrevia.huazhong.AppHarness.tabPage;
import static com.jalrevia.huazhong.AppHarness.text;
import static com.jalrevia.huazhong.AppHarness.type;
import static com.jalrevia.huazhong.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Safety monitoring, live view and patrol records, as the nurse (type 2: the grid with 安全监控) sees them. */
@RunWith(RobolectricTestRunner.class)
public class MonitoringTest {
    /**
     * Phone number of the nurse account. staffHome and each signIn call here use it, and the
     * signIn calls pass the password "123456".
     */
    private static final String NURSE = "13800000003";

    @Rule
    public final AppHarness.ServerRule server = new AppHarness.ServerRule();

    @Test
    public void theHomeGridOpensTheNursesDevicesByState() {
        HomeActivity home = staffHome(NURSE);
        // The module grid sits in the NewHomeFragment tab page, and its first cell must be the
        // 安全监控 (safety monitoring) entry.
        RecyclerView modules = tabPage(home, NewHomeFragment.class).getView().findViewById(R.id.rv_newHomeTitleList);
        View cell = row(modules, 0);
        assertEquals("安全监控", text(cell, R.id.tv_item_home_content));
        cell.findViewById(R.id.ll_btn_homeClick).performClick();
        NewSafetymonitoringActivity screen = next(NewSafetymonitoringActivity.class);

        // Tab 0 must hold two online devices and tab 1 one offline device; devices waits for those
        // exact counts before any row is read.
        ListView online = devices(screen, 0, 2);
        // Rows are built from the adapter with getView(position, null, parent), so they can be
        // checked whether or not the ListView has laid them out.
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
        // Clicking the second online row opens the live view. It shows that person's fields and
        // the device fields, and its video text says that the camera picture cannot be viewed in
        // the current environment.
        itemClick(online, 1);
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
        // Each call fills in one field and expects exactly one online row back, which shows that
        // the server applies name, sex, age and phone.
        assertEquals("陈秀英", onlyRow(screen, online, R.id.et_searchUserName, "陈"));
        assertEquals("刘建国", onlyRow(screen, online, R.id.et_searchUserSex, "男"));
        assertEquals("陈秀英", onlyRow(screen, online, R.id.et_searchUserAge, "58"));
        assertEquals("刘建国", onlyRow(screen, online, R.id.et_searchUserPhone, "13900000001"));
        // An age that matches nobody must hide the list and show ll_noMonitors in its place.
        filter(screen, R.id.et_searchUserAge, "99");
        View none = page(screen, R.id.vp_safetyMonitoringPager, 0).findViewById(R.id.ll_noMonitors);
        waitUntil("no devices", () -> none.getVisibility() == View.VISIBLE && online.getVisibility() == View.GONE);
    }

    @Test
    public void patrolRecordsSearchByKeywordAndEventDateAndOpenWithTheirImages() {
        NewSafetymonitoringActivity screen = monitoring();
        // The right-hand icon opens the patrol records, which start with two entries.
        click(screen, R.id.iv_right);
        InspectionRecordActivity records = next(InspectionRecordActivity.class);
        RecyclerView list = records(records, 2);
        assertEquals("刘建国", text(row(list, 0), R.id.tv_userNameContent));
        // The source column gives the image count followed by 张.
        assertEquals("2张", text(row(list, 0), R.id.tv_userSourceContent));

        EditText search = records.findViewById(R.id.et_userSearch);
        // The keyword search is started by sending the IME search action to the field; the wait
        // ends when one record is left.
        search.setText("滑倒");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("the keyword search", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("刘建国", text(row(list, 0), R.id.tv_userNameContent));

        // The keyword is cleared first, so only the type and date criteria apply. The second
        // option of the type dialog is chosen, and pickDate takes a 1-based month: 5 here matches
        // the 2025-05-19 event time shown in the details.
        search.setText("");
        click(records, R.id.ll_userTypeSelection);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_TwoContent).performClick();
        click(records, R.id.ll_userTimeSelection);
        pickDate(2025, 5, 19);
        waitUntil("the event-date search", () -> list.getAdapter().getItemCount() == 1
                && "陈秀英".equals(text(row(list, 0), R.id.tv_userNameContent)));

        // The row's click area opens the details, which list one image.
        row(list, 0).findViewById(R.id.ll_startOnclick).performClick();
        InspectionRecordDetailsActivity details = next(InspectionRecordDetailsActivity.class);
        assertEquals("陈秀英", text(details, R.id.tv_userName));
        assertEquals("按时服药，精神良好", text(details, R.id.tv_contentDescription));
        assertEquals("2025-05-19 15:00", text(details, R.id.tv_eventTime));
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.rv_eventImgList)).getAdapter().getItemCount());
    }

    @Test
    public void aNewPatrolRecordIsSavedWithItsImagesAndTheListReloads() throws Exception {
        // The test signs in and opens the records screen itself, so that the list it holds is the
        // one expected to reload after the save.
        signIn(NURSE, "123456");
        InspectionRecordActivity records = Robolectric.buildActivity(InspectionRecordActivity.class).setup().get();
        RecyclerView list = records(records, 2);
        click(records, R.id.tv_right_Text);
        NewPatrolInspectionActivity form = next(NewPatrolInspectionActivity.class);

        // After the patient picker has been used, the chosen name fills tv_userName.
        pickPatient(form, R.id.ll_userClick, 1, 3, 2);
        assertEquals("王强", text(form, R.id.tv_userName));

        click(form, R.id.ll_eventDate);
        pickDate(2026, 1, 5);
        click(form, R.id.ll_eventTime);
        // The time dialog is confirmed with its 确定 button, which keeps the time it opened with.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class, "确定").performClick();
        // The three images added here come back as the 3张 count on the new row.
        pickImages(form, R.id.rv_eventImgList, 3);
        type(form, R.id.et_userDescribe, "夜间巡查，老人睡眠安稳");
        click(form, R.id.tv_right_Text);
        // The form finishing marks a successful save. The list held since the start must then
        // reload to three rows, with the new record first.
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
        // With a note but no patient, saving must show the 请选择姓名 toast and leave the form open.
        type(form, R.id.et_userDescribe, "巡查正常");
        click(form, R.id.tv_right_Text);
        assertEquals("请选择姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void aNoteOverTwoHundredCharactersOrWithAnEmojiIsRefused() {
        signIn(NURSE, "123456");
        NewPatrolInspectionActivity form = Robolectric.buildActivity(NewPatrolInspectionActivity.class).setup().get();
        EditText note = form.findViewById(R.id.et_userDescribe);
        // The note is 201 characters long, one over the limit. The field must keep 200 of them and
        // show a toast about the 200-character limit.
        StringBuilder longNote = new StringBuilder();
        for (int i = 0; i < 201; i++) {
            longNote.append('好');
        }
        note.setText(longNote);
        idle();
        assertEquals(200, note.getText().length());
        assertEquals("您最多能输入200个字", ShadowToast.getTextOfLatestToast());

        note.setText("老人很好");
        // The surrogate pair is a single emoji. Appending it must be rejected and leave the
        // earlier text unchanged, with a toast allowing only Chinese, English and digits.
        note.append("\uD83D\uDE00");
        idle();
        assertEquals("老人很好", note.getText().toString());
        assertEquals("只能输入汉字,英文，数字", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    private NewSafetymonitoringActivity monitoring() {
        // The account signs in before the screen is built, so the screen's requests run as the
        // nurse.
        signIn(NURSE, "123456");
        return Robolectric.buildActivity(NewSafetymonitoringActivity.class).setup().get();
    }

    /**
     * Returns the ListView on the given pager tab once its adapter exists and holds exactly count
     * rows.
     */
    private static ListView devices(NewSafetymonitoringActivity screen, int tab, int count) {
        ListView list = page(screen, R.id.vp_safetyMonitoringPager, tab).findViewById(R.id.lv_userCameraList);
        waitUntil("the devices", () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    /** Opens the filter panel, fills one field and confirms (for the online tab, which is selected). */
    private static void filter(NewSafetymonitoringActivity screen, int field, String value) {
        click(screen, R.id.iv_right2);
        type(screen, field, value);
        click(screen, R.id.tv_btnSure);
    }

    private static String onlyRow(NewSafetymonitoringActivity screen, ListView list, int field, String value) {
        filter(screen, field, value);
        // The wait is for exactly one row, so a filter that leaves zero or two rows never passes;
        // the single row's name is returned.
        waitUntil("the filtered list", () -> list.getAdapter().getCount() == 1);
        return text(list.getAdapter().getView(0, null, list), R.id.tv_userName);
    }

    private static RecyclerView records(InspectionRecordActivity records, int count) {
        // Same pattern as devices, for the RecyclerView of patrol records.
        RecyclerView list = records.findViewById(R.id.rv_bottomUserDataList);
        waitUntil("the records", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }
}
