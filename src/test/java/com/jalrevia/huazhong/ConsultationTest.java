/*
 * Robolectric tests cover the remote-consultation workflow for two accounts: the one signed in as
 * 13800000002 applies, and the one signed in as 13800000004 is assigned and handles the case.
 * Tests sign in, open TeleconsultantActivity and work through its pager pages, list dialogs, the
 * application form, the details screen, the team chat and the report screen. After each action
 * they read the saved record back from the local server through get. Along the way the tests
 * expect conStatus to read "2" after a rejection, "3" after acceptance, "4" after the final
 * report, and "5" after cancellation. The helpers at the end share the form-filling steps and the
 * opening of a processed entry.
 */
package com.jalrevia.huazhong;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrevia.huazhong.Activity.ApplicationConsultationActivity;
import com.jalrevia.huazhong.Activity.ConsultationDetailsActivity;
import com.jalrevia.huazhong.Activity.ConsultationReportActivity;
import com.jalrevia.huazhong.Activity.DialogActivity;
import com.jalrevia.huazhong.Activity.HomeActivity;
import com.jalrevia.huazhong.Activity.MyDetailsActivity;
import com.jalrevia.huazhong.Activity.RejectedActivity;
import com.jalrevia.huazhong.Activity.SuccessfulAppointmentActivity;
import com.jalrevia.huazhong.Activity.TeleconsultantActivity;
import com.jalrevia.huazhong.Activity.UserConsultationActivity;
import com.jalrevia.huazhong.dialog.ConsultantListDialog;
import com.jalrevia.huazhong.dialog.ConsultationDepartmentsListDialog;
import com.jalrevia.huazhong.dialog.ConsultationHospitalListDialog;
import com.jalrevia.huazhong.dialog.ListViewDialog;
import com.jalrevia.huazhong.dialog.PagerDialog;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static com.jalrevia.huazhong.AppHarness.click;
import static com.jalrevia.huazhong.AppHarness.find;
import static com.jalrevia.huazhong.AppHarness.itemClick;
import static com.jalrevia.huazhong.AppHarness.next;
import static com.jalrevia.huazhong.AppHarness.nextIntent;
import static com.jalrevia.huazhong.AppHarness.notice;
import static com.jalrevia.huazhong.AppHarness.open;
import static com.jalrevia.huazhong.AppHarness.page;
import static com.jalrevia.huazhong.AppHarness.pickImages;
import static com.jalrevia.huazhong.AppHarness.pickPatient;
import static com.jalrevia.huazhong.AppHarness.signIn;
import static com.jalrevia.huazhong.AppHarness.text;
import static com.jalrevia.huazhong.AppHarness.type;
import static com.jalrevia.huazhong.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Remote consultation: 李医生 (13800000002, hospital 1) applies, 赵医生 (13800000004, hospital 2) handles. */
@RunWith(RobolectricTestRunner.class)
public class ConsultationTest {
    /**
     * JUnit starts the rule around each test. get builds its URLs from server.port(), so checks go
     * to the same server the app used.
     */
    @Rule
    public final AppHarness.ServerRule server = new AppHarness.ServerRule();

    @Test
    public void inProgressListsWhatIAppliedFor() {
        signIn("13800000002", "123456");
        TeleconsultantActivity tele = Robolectric.buildActivity(TeleconsultantActivity.class).setup().get();
        // Pager page 0 holds what the signed-in doctor applied for. The first ListView inside it
        // is found with a null text, where the button lookups pass a label.
        ListView applied = find(page(tele, R.id.vp_ContentViewPager, 0), ListView.class, null);
        waitUntil("the applied list", () -> applied.getAdapter().getCount() == 2);
        View row = applied.getAdapter().getView(0, null, applied);
        assertEquals("刘建国", text(row, R.id.tv_userName));
        assertEquals("等待对方接收", text(row, R.id.tv_userStatus));
        // The two entries show different waiting states: one is waiting to be received and one is
        // waiting for the consultation.
        assertEquals("等待对方会诊", text(applied.getAdapter().getView(1, null, applied), R.id.tv_userStatus));
    }

    @Test
    public void applyForAConsultation() throws Exception {
        signIn("13800000002", "123456");
        ApplicationConsultationActivity form = openForm();
        fillUpToDepartment(form);
        pickFromDialog(form, R.id.ll_userConsultationDoctor, ConsultantListDialog.class, 0);
        assertEquals("赵医生", text(form, R.id.tv_userConsultationDoctor));
        writeText(form, R.id.ll_userChiefComplaint, "胸闷气短两周");
        writeText(form, R.id.ll_userPersonalHistory, "高血压病史");
        writeText(form, R.id.ll_userPhysicalExamination, "心率九十次");
        pickImages(form, R.id.rv_userImgList, 2);
        // The expected time is read before submitting because the success screen must repeat
        // exactly the value the form held.
        String time = text(form, R.id.tv_userExpectTime);
        click(form, R.id.bt_Submitted);
        SuccessfulAppointmentActivity done = next(SuccessfulAppointmentActivity.class);
        assertTrue(text(done, R.id.tv_number).startsWith("HZ"));
        assertEquals(time, text(done, R.id.tv_time));
        assertEquals("华中示例第二医院", text(done, R.id.tv_consultationHospital));
        assertEquals("心内科", text(done, R.id.tv_consultationDepartment));
        // The new application is looked up in the handling doctor's in-progress list
        // (assignDoctorId=4). Its id then fetches the full record, whose image list must hold the
        // 2 picked images.
        JsonObject saved = get("cons/applyInfo/doingList?assignDoctorId=4").getAsJsonArray("applyInfoList").get(0).getAsJsonObject();
        assertEquals("陈秀英", saved.get("patientName").getAsString());
        assertEquals(2, get("cons/applyInfo/get?id=" + saved.get("id").getAsString()).getAsJsonArray("applyImageList").size());
    }

    @Test
    public void aMissingPatientOrDoctorIsRefused() {
        signIn("13800000002", "123456");
        ApplicationConsultationActivity form = openForm();
        // With an empty form the first refusal names the patient name. After everything up to the
        // department is filled, the refusal moves on to the consulting doctor, so the checks run
        // in that order.
        click(form, R.id.bt_Submitted);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        fillUpToDepartment(form);
        click(form, R.id.bt_Submitted);
        assertEquals("会诊医生不能为空", ShadowToast.getTextOfLatestToast());
        // A refused submit leaves the form open.
        assertFalse(form.isFinishing());
    }

    @Test
    public void anotherDepartmentOrHospitalClearsWhatWasPickedUnderIt() {
        signIn("13800000002", "123456");
        ApplicationConsultationActivity form = openForm();
        fillUpToDepartment(form);
        pickFromDialog(form, R.id.ll_userConsultationDoctor, ConsultantListDialog.class, 0);
        // Re-picking the department clears the doctor under it.
        pickFromDialog(form, R.id.ll_userConsultationDepartment, ConsultationDepartmentsListDialog.class, 0);
        assertEquals("", text(form, R.id.tv_userConsultationDoctor));
        click(form, R.id.bt_Submitted);
        assertEquals("会诊医生不能为空", ShadowToast.getTextOfLatestToast());
        pickFromDialog(form, R.id.ll_userConsultationDoctor, ConsultantListDialog.class, 0);
        // Re-picking the hospital clears both the department and the doctor. The next submit then
        // stops at the department check before it reaches the doctor check.
        pickFromDialog(form, R.id.ll_userConsultationHospital, ConsultationHospitalListDialog.class, 0);
        assertEquals("", text(form, R.id.tv_userConsultationDepartment));
        assertEquals("", text(form, R.id.tv_userConsultationDoctor));
        click(form, R.id.bt_Submitted);
        assertEquals("会诊科室不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void moreThanNineImagesAreRefused() throws Exception {
        signIn("13800000002", "123456");
        ApplicationConsultationActivity form = openForm();
        // Ten images are offered but only 9 are kept, and a toast explains the limit.
        RecyclerView images = pickImages(form, R.id.rv_userImgList, 10);
        assertEquals("你最多可以选择9张图片", ShadowToast.getTextOfLatestToast());
        assertEquals(9, images.getAdapter().getItemCount());
    }

    @Test
    public void assignedDoctorSeesImagesAndAccepts() throws Exception {
        signIn("13800000004", "123456");
        TeleconsultantActivity tele = Robolectric.buildActivity(TeleconsultantActivity.class).setup().get();
        // Row 0 of the processed page is the record with id 1, as the later server read shows.
        ConsultationDetailsActivity details = openProcessed(tele, 0);
        RecyclerView images = details.findViewById(R.id.rv_userImgList);
        waitUntil("the images", () -> images.getAdapter() != null && images.getChildCount() == 2);
        images.getChildAt(0).findViewById(R.id.ll_click).performClick();
        // Tapping an image opens a PagerDialog. It is dismissed before the accept button is
        // pressed.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PagerDialog);
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("接收会诊", ((Button) details.findViewById(R.id.bt_start)).getText().toString());
        click(details, R.id.bt_start);
        // Accepting closes both the details screen and the list screen behind it.
        waitUntil("the acceptance", details::isFinishing);
        assertTrue(tele.isFinishing());
        assertEquals("3", get("cons/applyInfo/get?id=1").getAsJsonObject("applyInfo").get("conStatus").getAsString());
    }

    @Test
    public void aRejectionNeedsAReason() throws Exception {
        signIn("13800000004", "123456");
        TeleconsultantActivity tele = Robolectric.buildActivity(TeleconsultantActivity.class).setup().get();
        ConsultationDetailsActivity details = openProcessed(tele, 0);
        // Without a reason the reject button only shows a toast and the screen stays open.
        click(details, R.id.bt_refuse);
        assertEquals("拒绝理由不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(details.isFinishing());
        type(details, R.id.et_refuseReason, "近期手术排满");
        click(details, R.id.bt_refuse);
        waitUntil("the rejection", details::isFinishing);
        JsonObject info = get("cons/applyInfo/get?id=1").getAsJsonObject("applyInfo");
        assertEquals("2", info.get("conStatus").getAsString());
        // Both the new status and the typed reason are stored on the record.
        assertEquals("近期手术排满", info.get("reason").getAsString());
    }

    @Test
    public void anAcceptedConsultationIsCancelled() throws Exception {
        signIn("13800000004", "123456");
        TeleconsultantActivity tele = Robolectric.buildActivity(TeleconsultantActivity.class).setup().get();
        // Row 1 is the record with id 2, which is already accepted, so the refuse button reads
        // "cancel consultation" instead of "reject".
        ConsultationDetailsActivity details = openProcessed(tele, 1);
        assertEquals("取消会诊", ((Button) details.findViewById(R.id.bt_refuse)).getText().toString());
        click(details, R.id.bt_refuse);
        waitUntil("the cancellation", details::isFinishing);
        assertEquals("5", get("cons/applyInfo/get?id=2").getAsJsonObject("applyInfo").get("conStatus").getAsString());
    }

    @Test
    public void startTheTeamChatAndFinishWithAReport() throws Exception {
        signIn("13800000004", "123456");
        TeleconsultantActivity tele = Robolectric.buildActivity(TeleconsultantActivity.class).setup().get();
        ConsultationDetailsActivity details = openProcessed(tele, 1);
        click(details, R.id.bt_start);
        // For the accepted record, bt_start opens the team chat and finishes the list screen.
        TeamMessageActivity chat = next(TeamMessageActivity.class);
        assertTrue(tele.isFinishing());
        // The end button sits inside the chat's own layout, so it is found by its label in the
        // window's decor view.
        find(chat.getWindow().getDecorView(), Button.class, "结束会诊").performClick();
        ConsultationReportActivity report = next(ConsultationReportActivity.class);
        type(report, R.id.et_userConsultationReport, "建议规律服药，两周后复查心电图");
        click(report, R.id.tv_right_Text);
        waitUntil("the end of the consultation", report::isFinishing);
        JsonObject info = get("cons/applyInfo/get?id=2").getAsJsonObject("applyInfo");
        assertEquals("4", info.get("conStatus").getAsString());
        assertEquals("建议规律服药，两周后复查心电图", info.get("conObjective").getAsString());
        // Ending with a report stores the text as conObjective and removes the record's teamId.
        assertFalse(info.has("teamId"));
    }

    @Test
    public void endNoticeLetsTheApplicantReport() throws Exception {
        signIn("13800000002", "123456");
        // A HomeActivity started with the notice intent goes straight to the team chat for record
        // 3.
        Robolectric.buildActivity(HomeActivity.class, notice("T20250003", "3")).setup();
        TeamMessageActivity chat = next(TeamMessageActivity.class);
        // flag 3 with appId "3" makes DialogActivity show the message that the consulting doctor
        // has ended the consultation. Confirming closes it.
        DialogActivity dialog = open(DialogActivity.class, new Intent().putExtra("flag", 3).putExtra("appId", "3"));
        assertEquals("会诊医生已结束会诊", text(dialog, R.id.tv_body));
        click(dialog, R.id.tv_confirm);
        assertTrue(dialog.isFinishing());
        find(chat.getWindow().getDecorView(), Button.class, "结束会诊").performClick();
        ConsultationReportActivity report = next(ConsultationReportActivity.class);
        // After the end notice, the applicant also reports through the same chat button, and the
        // text is stored on record 3.
        type(report, R.id.et_userConsultationReport, "同意会诊意见");
        click(report, R.id.tv_right_Text);
        waitUntil("the report", report::isFinishing);
        assertEquals("同意会诊意见", get("cons/applyInfo/get?id=3").getAsJsonObject("applyInfo").get("conObjective").getAsString());
    }

    @Test
    public void historyShowsTheRejectionReason() {
        signIn("13800000002", "123456");
        TeleconsultantActivity tele = Robolectric.buildActivity(TeleconsultantActivity.class).setup().get();
        click(tele, R.id.iv_right);
        Dialog choose = ShadowDialog.getLatestDialog();
        assertTrue(choose instanceof ListViewDialog);
        // Entry 2 of the menu that iv_right opens leads to the rejected list.
        itemClick(choose.findViewById(R.id.lv_dialogList), 2);
        RejectedActivity rejected = next(RejectedActivity.class);
        ListView mine = find(page(rejected, R.id.vp_rejectedPager, 0), ListView.class, null);
        // The adapter is set after loading, so it is checked for null before counting.
        waitUntil("the rejected list", () -> mine.getAdapter() != null && mine.getAdapter().getCount() == 1);
        assertEquals("2025-05-05 09:00", text(mine.getAdapter().getView(0, null, mine), R.id.tv_applyTime));
        itemClick(mine, 0);
        MyDetailsActivity details = next(MyDetailsActivity.class);
        waitUntil("the reason", () -> text(details, R.id.tv_refuseReason).equals("本周专家门诊已满，请改约下周"));
        // The details screen shows the stored rejection reason, and tv_hide turns visible.
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_hide).getVisibility());
    }

    // ---- helpers ----

    private ApplicationConsultationActivity openForm() {
        // The list screen's tv_right_Text starts the application form.
        TeleconsultantActivity tele = Robolectric.buildActivity(TeleconsultantActivity.class).setup().get();
        click(tele, R.id.tv_right_Text);
        return next(ApplicationConsultationActivity.class);
    }

    /** Patient (the second of the doctor's), time, hospital 2 and its department. */
    private void fillUpToDepartment(ApplicationConsultationActivity form) {
        // The form shows the chosen patient's name.
        pickPatient(form, R.id.ll_userMsg, 2, 2, 1);
        assertEquals("陈秀英", text(form, R.id.tv_userName));

        click(form, R.id.ll_userExpectTime);
        // The time dialog is accepted with its own default value, so the only check is that some
        // time was filled in.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class, "确定").performClick();
        assertFalse(text(form, R.id.tv_userExpectTime).isEmpty());

        // Hospital position 1 is the second hospital, and department 0 is its first department.
        pickFromDialog(form, R.id.ll_userConsultationHospital, ConsultationHospitalListDialog.class, 1);
        assertEquals("华中示例第二医院", text(form, R.id.tv_userConsultationHospital));
        pickFromDialog(form, R.id.ll_userConsultationDepartment, ConsultationDepartmentsListDialog.class, 0);
        assertEquals("心内科", text(form, R.id.tv_userConsultationDepartment));
    }

    private void pickFromDialog(Activity form, int row, Class<? extends Dialog> type, int position) {
        // The dialog open before the click is remembered, so an older dialog of the same type from
        // an earlier pick is not taken for the new one.
        Dialog before = ShadowDialog.getLatestDialog();
        click(form, row);
        waitUntil("the list dialog", () -> ShadowDialog.getLatestDialog() != before && type.isInstance(ShadowDialog.getLatestDialog()));
        itemClick(ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialogList), position);
    }

    private void writeText(ApplicationConsultationActivity form, int row, String text) {
        click(form, row);
        // The row click starts an editor. Robolectric does not run started activities, so the
        // editor is built here from that captured intent.
        Intent edit = nextIntent();
        UserConsultationActivity editor = Robolectric.buildActivity(UserConsultationActivity.class, edit).setup().get();
        type(editor, R.id.et_userConsultationContent, text);
        click(editor, R.id.tv_right_Text);
        // The editor's result code and intent are handed back to the form by hand, as the platform
        // would deliver them.
        shadowOf(form).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    private ConsultationDetailsActivity openProcessed(TeleconsultantActivity tele, int position) {
        // Pager page 1 holds the entries assigned to the signed-in doctor.
        ListView processed = find(page(tele, R.id.vp_ContentViewPager, 1), ListView.class, null);
        // Both a set adapter and exactly 2 entries are required before a row is clicked.
        waitUntil("the processed list", () -> processed.getAdapter() != null && processed.getAdapter().getCount() == 2);
        itemClick(processed, position);
        ConsultationDetailsActivity details = next(ConsultationDetailsActivity.class);
        // Details load asynchronously, so the name is polled before the screen is returned.
        waitUntil("the details", () -> !text(details, R.id.tv_userName).isEmpty());
        return details;
    }

    /** The resultMap of a GET to the stand-in server, to see the state the app left. */
    private JsonObject get(String route) throws Exception {
        // The port is read from the rule each time, and every route sits under /api/.
        URL url = new URL("http://127.0.0.1:" + server.port() + "/api/" + route);
        // The reader decodes UTF-8 so the Chinese text compares equal. try-with-resources closes
        // the stream even when parsing throws.
        try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            // Only the resultMap object is returned, and callers read their fields below it.
            return JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("resultMap");
        }
    }
}
