package com.jalrevia.huazhong;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevia.huazhong.Activity.AppointmentFormActivity;
import com.jalrevia.huazhong.Activity.CRActivity;
import com.jalrevia.huazhong.Activity.CRDetailsActivity;
import com.jalrevia.huazhong.Activity.DeviceListDetailsActivity;
import com.jalrevia.huazhong.Activity.ExaminationSiteActivity;
import com.jalrevia.huazhong.Activity.HomeActivity;
import com.jalrevia.huazhong.Activity.PaymentOnArrivalActivity;
import com.jalrevia.huazhong.Activity.ReservationInspectionActivity;
import com.jalrevia.huazhong.Activity.ReservationInspectionListActivity;
import com.jalrevia.huazhong.Fragments.NewHomeFragment;
import com.jalrevia.huazhong.dialog.CRChooseHospitalListDialog;
import com.jalrevia.huazhong.dialog.DeviceDeatilsInspectionTimeDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static com.jalrevia.huazhong.AppHarness.click;
import static com.jalrevia.huazhong.AppHarness.drain;
import static com.jalrevia.huazhong.AppHarness.itemClick;
import static com.jalrevia.huazhong.AppHarness.next;
import static com.jalrevia.huazhong.AppHarness.open;
import static com.jalrevia.huazhong.AppHarness.page;
import static com.jalrevia.huazhong.AppHarness.pickDate;
import static com.jalrevia.huazhong.AppHarness.pickPatient;
import static com.jalrevia.huazhong.AppHarness.quiet;
import static com.jalrevia.huazhong.AppHarness.signIn;
import static com.jalrevia.huazhong.AppHarness.staffHome;
import static com.jalrevia.huazhong.AppHarness.tabPage;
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
public class BookingTest {
    /**
     * Both are sign-in codes with password 123456. The staff user's records show five tabs, the
     * nurse's show four.
     */
    private static final String STAFF = "13800000002";
    private static final String NURSE = "13800000003";

    @Rule
    public final AppHarness.ServerRule server = new AppHarness.ServerRule();

    /** Signs in and opens 预约检查 with its equipment types. */
    private static ReservationInspectionActivity home(String phone) {
        signIn(phone, "123456");
        // Built directly rather than reached through the shell, unlike fromTheShell.
        ReservationInspectionActivity home = Robolectric.buildActivity(ReservationInspectionActivity.class).setup().get();
        RecyclerView grid = home.findViewById(R.id.rv_contentList);
        waitUntil("the equipment types", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);
        return home;
    }

    /** Signs in, lets the advertisement hand over to the staff shell and taps its home grid's 预约检查. */
    private static ReservationInspectionActivity fromTheShell(String phone) {
        HomeActivity shell = staffHome(phone);
        // Clears the activities started during sign-in and the advertisement, so next below sees
        // the one the grid starts.
        drain();
        RecyclerView grid = tabPage(shell, NewHomeFragment.class).getView().findViewById(R.id.rv_newHomeTitleList);
        // Holders exist only once the grid has been laid out on the looper, so position 0 having
        // one stands for the grid being shown.
        waitUntil("the home grid", () -> grid.getAdapter() != null && grid.findViewHolderForAdapterPosition(0) != null);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View cell = grid.findViewHolderForAdapterPosition(i).itemView;
            // Every cell labelled 预约检查 is tapped. If none is, next times out and the test fails
            // there.
            if ("预约检查".equals(text(cell, R.id.tv_item_home_content))) {
                cell.findViewById(R.id.ll_btn_homeClick).performClick();
            }
        }
        ReservationInspectionActivity home = next(ReservationInspectionActivity.class);
        RecyclerView types = home.findViewById(R.id.rv_contentList);
        waitUntil("the equipment types", () -> types.getAdapter() != null && types.getAdapter().getItemCount() == 4);
        return home;
    }

    /** Taps an equipment type and waits for its devices. */
    private static CRActivity devices(ReservationInspectionActivity home, int type, int count) {
        RecyclerView grid = home.findViewById(R.id.rv_contentList);
        // The type is an adapter position, and the cell's click target is the inner ll_click view,
        // not the row itself.
        waitUntil("the grid's cells", () -> grid.findViewHolderForAdapterPosition(type) != null);
        grid.findViewHolderForAdapterPosition(type).itemView.findViewById(R.id.ll_click).performClick();
        CRActivity cr = next(CRActivity.class);
        ListView list = cr.findViewById(R.id.lv_crList);
        // The count is the number of devices the server returns for that type, for example 2 for
        // position 0 before a hospital is picked.
        waitUntil("the devices", () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return cr;
    }

    /** Opens a device's booking screen. */
    private static CRDetailsActivity details(CRActivity cr, int row) {
        itemClick(cr.findViewById(R.id.lv_crList), row);
        CRDetailsActivity details = next(CRDetailsActivity.class);
        // The type text stays empty until the device's detail request has answered.
        waitUntil("the device", () -> !text(details, R.id.tv_inspectType).isEmpty());
        return details;
    }

    /** Ticks the sites at these group positions in ExaminationSiteActivity and saves. */
    private static void sites(CRDetailsActivity details, int... groups) {
        // With no groups, the picker is opened and saved with nothing ticked, which
        // noSiteOrNoTimeIsRefused relies on.
        click(details, R.id.ll_examinationSiteClick);
        ExaminationSiteActivity site = next(ExaminationSiteActivity.class);
        ExpandableListView list = site.findViewById(R.id.lv_examinationSiteList);
        for (int g : groups) {
            // getFlatListPosition turns group g into its row in the expanded list, and
            // performItemClick taps that row.
            list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), g);
        }
        click(site, R.id.tv_right_Text);
    }

    private static Dialog dialog(Class<? extends Dialog> type) {
        // The type check matters because the latest dialog may still be one from an earlier
        // screen.
        waitUntil("the dialog", () -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Opens the booking records with this sign and waits for the shown tab's list. */
    private static ReservationInspectionListActivity records(int sign, int rows) {
        // The sign extra chooses the starting tab, and rows is the count expected in that tab's
        // list.
        ReservationInspectionListActivity records = open(ReservationInspectionListActivity.class, new Intent().putExtra("sign", sign));
        waitUntil("the tab's list", () -> list(records).getAdapter() != null && list(records).getAdapter().getCount() == rows);
        return records;
    }

    /** The list of the selected tab's fragment (FragmentPagerAdapter tags its pages by position). */
    private static ListView list(ReservationInspectionListActivity records) {
        int tab = ((TabLayout) records.findViewById(R.id.tl_reservationInpectionTab)).getSelectedTabPosition();
        Fragment f = records.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_reservationInpectionViewPager + ":" + tab);
        // FragmentPagerAdapter tags pages "android:switcher:<pager id>:<position>". Until the page
        // and its view exist, a fresh ListView with no adapter is returned, so polling callers
        // keep waiting instead of failing on null.
        return f == null || f.getView() == null ? new ListView(records) : (ListView) f.getView().findViewById(R.id.lv_reservationInspecationList);
    }

    private static String cell(ListView list, int row, int id) {
        // Builds a new row from the adapter with no recycled view, so its texts and click
        // listeners are the adapter's for that row.
        return text(list.getAdapter().getView(row, null, list), id);
    }

    /** Opens a row's detail, presses the action button and waits for the lists to close (flag 2). */
    private static void act(ReservationInspectionListActivity records, int row, int button, String label) {
        itemClick(list(records), row);
        DeviceListDetailsActivity detail = next(DeviceListDetailsActivity.class);
        waitUntil("the booking", () -> !text(detail, R.id.tv_userName).isEmpty());
        assertEquals(label, text(detail, button));
        click(detail, button);
        // The action closes both the detail and the records list, so callers reopen the records to
        // see which tab the booking moved to.
        waitUntil("the lists to follow", () -> detail.isFinishing() && records.isFinishing());
    }

    @Test
    public void bookAnExaminationAndPayOnArrival() {
        ReservationInspectionActivity home = fromTheShell(STAFF);
        CRActivity cr = devices(home, 0, 2);
        click(cr, R.id.ll_crHospital);
        // Picking the first hospital narrows the type's two devices to the one at that branch.
        itemClick(dialog(CRChooseHospitalListDialog.class).findViewById(R.id.lv_dialogList), 0);
        ListView devices = cr.findViewById(R.id.lv_crList);
        waitUntil("the branch's devices", () -> devices.getAdapter().getCount() == 1);
        assertEquals("华中示例医院", text(cr, R.id.tv_crHospital));
        CRDetailsActivity details = details(cr, 0);
        assertEquals("CT", text(details, R.id.tv_inspectType));

        sites(details, 0, 1);
        // The sites in groups 0, 1 and 2 cost 260, 280 and 300 on this device, so 0 and 1 give
        // 540. aSiteCanBeAddedAfterAFirstPick shows 0 and 2 as 560 and all three as 840.
        assertEquals("¥ 540.0", text(details, R.id.tv_totalPrice));
        click(details, R.id.ll_inspectionTimeClick);
        // The first time slot is 08:00-10:00, and the shown text ends with it after the date.
        itemClick(dialog(DeviceDeatilsInspectionTimeDialog.class).findViewById(R.id.lv_dialogList), 0);
        assertTrue(text(details, R.id.tv_inspectionTimeText).endsWith("08:00-10:00"));
        // The patient list opens with sign 2 and two patients, and the first is handed back.
        pickPatient(details, R.id.ll_chooseUserClick, 2, 2, 0);
        assertEquals("刘建国", text(details, R.id.tv_userName));
        type(details, R.id.et_BriefText, "头痛三天");
        type(details, R.id.et_examinationText, "神志清楚");
        click(details, R.id.tv_appointmentClick);

        AppointmentFormActivity form = next(AppointmentFormActivity.class);
        // The form lists the two sites picked on the booking screen.
        assertEquals(2, ((ListView) form.findViewById(R.id.lv_examinationSiteList)).getAdapter().getCount());
        click(form, R.id.tv_appointmentClick);
        PaymentOnArrivalActivity paid = next(PaymentOnArrivalActivity.class);
        assertTrue(text(paid, R.id.tv_reservationCode).startsWith("YY"));
        assertEquals("¥ 540.0", text(paid, R.id.tv_amountPayable));
        assertTrue(text(paid, R.id.tv_content).contains("武汉市洪山区珞喻路100号"));
        click(paid, R.id.tv_returnHome);
        // Returning home finishes every screen of the booking chain, not just the payment screen.
        assertTrue(form.isFinishing() && details.isFinishing() && cr.isFinishing() && home.isFinishing());
    }

    @Test
    public void staffMarksABookingHandledFromTheRecords() {
        ReservationInspectionActivity home = home(STAFF);
        assertEquals("预约记录", text(home, R.id.tv_right_Text));
        click(home, R.id.tv_right_Text);
        ReservationInspectionListActivity records = next(ReservationInspectionListActivity.class);
        // The staff user sees five tabs, and the first shows the one untreated booking.
        assertEquals(5, ((TabLayout) records.findViewById(R.id.tl_reservationInpectionTab)).getTabCount());
        waitUntil("the untreated bookings", () -> list(records).getAdapter() != null && list(records).getAdapter().getCount() == 1);
        assertEquals("陈大爷", cell(list(records), 0, R.id.tv_userName));
        act(records, 0, R.id.bt_deviceState, "已处理");
        // Sign 2 opens the handled tab, which now holds two bookings, with the one just handled
        // first.
        ReservationInspectionListActivity handled = records(2, 2);
        assertEquals("陈大爷", cell(list(handled), 0, R.id.tv_userName));
    }

    @Test
    public void aSiteCanBeAddedAfterAFirstPick() {
        CRDetailsActivity details = details(devices(home(STAFF), 0, 2), 0);
        sites(details, 0, 2);
        assertEquals("¥ 560.0", text(details, R.id.tv_totalPrice));
        // The second pick adds group 1 to the earlier two instead of replacing them: 560 + 280 =
        // 840, and the grid shows three sites.
        sites(details, 1);
        assertEquals("¥ 840.0", text(details, R.id.tv_totalPrice));
        assertEquals(3, ((RecyclerView) details.findViewById(R.id.rv_examinationSiteList)).getAdapter().getItemCount());
    }

    @Test
    public void noSiteOrNoTimeIsRefused() {
        CRDetailsActivity details = details(devices(home(STAFF), 0, 2), 0);
        // The site is checked before the time, so the time message only shows once a site is
        // picked. Saving an empty pick is still refused.
        click(details, R.id.tv_appointmentClick);
        assertEquals("检查部位不能为空", ShadowToast.getTextOfLatestToast());
        sites(details);
        click(details, R.id.tv_appointmentClick);
        assertEquals("检查部位不能为空", ShadowToast.getTextOfLatestToast());
        sites(details, 1);
        click(details, R.id.tv_appointmentClick);
        assertEquals("请选择检查时间", ShadowToast.getTextOfLatestToast());
        // None of the refused taps started an activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aFullDeviceCannotBeBookedThatDay() {
        // Position 2 for the nurse holds one device, already full for today.
        CRActivity cr = devices(home(NURSE), 2, 1);
        ListView devices = cr.findViewById(R.id.lv_crList);
        assertEquals("已满", cell(devices, 0, R.id.tv_crIsAppointment));
        itemClick(devices, 0);
        assertEquals("当前时间段的设备不可预约", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        click(cr, R.id.ll_crTime);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Calendar.MONTH counts from 0 while pickDate takes 1-12, hence the +1.
        pickDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH) + 1, tomorrow.get(Calendar.DAY_OF_MONTH));
        waitUntil("tomorrow's devices", () -> "可预约".equals(cell(devices, 0, R.id.tv_crIsAppointment)));
    }

    @Test
    public void anEmojiInTheHistoryIsDropped() {
        CRDetailsActivity details = details(devices(home(STAFF), 0, 2), 0);
        EditText brief = details.findViewById(R.id.et_BriefText);
        brief.append("胸痛");
        // This surrogate pair is a single emoji. The field's filter drops it with a toast and
        // keeps the two characters before it, so the counter reads 2/200.
        brief.append("\ud83d\ude00");
        assertEquals("不支持输入表情", ShadowToast.getTextOfLatestToast());
        assertEquals("胸痛", brief.getText().toString());
        assertEquals("2/200", text(details, R.id.tv_briefNumber));
    }

    @Test
    public void staffMarksNoShowOnTheDetail() {
        signIn(STAFF, "123456");
        // On its own fresh server the handled tab holds one booking. The action moves it to sign
        // 4.
        ReservationInspectionListActivity processed = records(2, 1);
        act(processed, 0, R.id.bt_deviceState, "爽约");
        assertEquals("刘阿姨", cell(list(records(4, 1)), 0, R.id.tv_userName));
    }

    @Test
    public void staffMarksCompletedFromTheList() {
        signIn(STAFF, "123456");
        ReservationInspectionListActivity processed = records(2, 1);
        ListView list = list(processed);
        // The row's second state button is tapped on an adapter-built row. Its listener closes the
        // list, and the booking shows in the sign 3 tab.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_userApplySecondState).performClick();
        waitUntil("the list to close", processed::isFinishing);
        assertEquals("刘阿姨", cell(list(records(3, 1)), 0, R.id.tv_userName));
    }

    @Test
    public void applicantRevokesFromTheDetailIntoTheRevokedTab() {
        signIn(NURSE, "123456");
        ReservationInspectionListActivity applied = records(1, 2);
        assertEquals(4, ((TabLayout) applied.findViewById(R.id.tl_reservationInpectionTab)).getTabCount());
        // The second applied booking has already been handled, so it shows a state instead of the
        // revoke button the first row has.
        assertEquals("已处理", cell(list(applied), 1, R.id.tv_userApplyFirstState));
        act(applied, 0, R.id.bt_deviceState, "撤销");
        assertEquals("陈大爷", cell(list(records(4, 1)), 0, R.id.tv_userName));
    }

    @Test
    public void applicantRevokesFromTheListIntoTheRevokedTab() {
        signIn(NURSE, "123456");
        ReservationInspectionListActivity applied = records(1, 2);
        ListView list = list(applied);
        TextView revoke = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_userApplyFirstState);
        assertEquals("撤销", revoke.getText().toString());
        revoke.performClick();
        waitUntil("the list to close", applied::isFinishing);
        assertEquals("陈大爷", cell(list(records(4, 1)), 0, R.id.tv_userName));
        // Sign 5 is past the nurse's four tabs, so the first tab is shown, and it holds the one
        // booking left of the two.
        ReservationInspectionListActivity pastTheEnd = records(5, 1);
        assertEquals(0, ((TabLayout) pastTheEnd.findViewById(R.id.tl_reservationInpectionTab)).getSelectedTabPosition());
    }

    @Test
    public void aNewDateWithoutAPickedHospitalKeepsAllDevices() {
        CRActivity cr = devices(home(STAFF), 0, 2);
        click(cr, R.id.ll_crHospital);
        // Dismissing without a pick leaves no hospital chosen, so the new date's request covers
        // every branch.
        dialog(CRChooseHospitalListDialog.class).dismiss();
        click(cr, R.id.ll_crTime);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH) + 1, tomorrow.get(Calendar.DAY_OF_MONTH));
        // The device count stays at 2 and gives nothing to poll for, so the test waits until all
        // of the app's requests have answered.
        quiet();
        assertEquals(2, ((ListView) cr.findViewById(R.id.lv_crList)).getAdapter().getCount());
    }

    @Test
    public void anUnknownBookingIsToldNotCrashed() {
        signIn(STAFF, "123456");
        DeviceListDetailsActivity detail = open(DeviceListDetailsActivity.class,
                new Intent().putExtra("numberId", "999").putExtra("types", "1"));
        waitToast("网络异常，请重试");
        // The screen shows the error toast but stays open with its fields empty.
        assertFalse(detail.isFinishing());
        assertEquals("", text(detail, R.id.tv_userName));
    }

    @Test
    public void aRefusedListIsToldOverTheNoDataView() {
        signIn(STAFF, "123456");
        // Removing the signed-in user from the store makes the server refuse the list request.
        server.store().users.remove(server.store().userByCode(STAFF).id);
        ReservationInspectionListActivity records = open(ReservationInspectionListActivity.class, new Intent().putExtra("sign", 3));
        waitToast("请先登录");
        // Sign 3 opens the page at index 2, whose no-data view stays visible under the refusal
        // toast.
        assertEquals(View.VISIBLE, page(records, R.id.vp_reservationInpectionViewPager, 2).findViewById(R.id.ll_noData).getVisibility());
    }
}
