package com.jalrevia.huazhong;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.jalrevia.huazhong.Activity.AdvertisementActivity;
import com.jalrevia.huazhong.Activity.HomeActivity;
import com.jalrevia.huazhong.Activity.MessageActivity;
import com.jalrevia.huazhong.Activity.MessageDetailsActivity;
import com.jalrevia.huazhong.Activity.NewHomeActivity;
import com.jalrevia.huazhong.Activity.NewSafetymonitoringActivity;
import com.jalrevia.huazhong.Activity.NewsDetailsActivity;
import com.jalrevia.huazhong.Activity.PatientActivity;
import com.jalrevia.huazhong.Activity.ReservationInspectionActivity;
import com.jalrevia.huazhong.Activity.TeleconsultantActivity;
import com.jalrevia.huazhong.Beans.MessageContentBean;
import com.jalrevia.huazhong.Fragments.IMFragment;
import com.jalrevia.huazhong.Fragments.NewHomeFragment;
import com.jalrevia.huazhong.Utils.SPutils;
import com.netease.nim.uikit.business.session.activity.EventMsgBean;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.jalrevia.huazhong.AppHarness.click;
import static com.jalrevia.huazhong.AppHarness.drain;
import static com.jalrevia.huazhong.AppHarness.find;
import static com.jalrevia.huazhong.AppHarness.idle;
import static com.jalrevia.huazhong.AppHarness.itemClick;
import static com.jalrevia.huazhong.AppHarness.next;
import static com.jalrevia.huazhong.AppHarness.nextIntent;
import static com.jalrevia.huazhong.AppHarness.notice;
import static com.jalrevia.huazhong.AppHarness.row;
import static com.jalrevia.huazhong.AppHarness.signIn;
import static com.jalrevia.huazhong.AppHarness.staffHome;
import static com.jalrevia.huazhong.AppHarness.started;
import static com.jalrevia.huazhong.AppHarness.tabPage;
import static com.jalrevia.huazhong.AppHarness.text;
import static com.jalrevia.huazhong.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StaffTest {
    private static final String DOCTOR = "13800000002";
    private static final String NURSE = "13800000003";

    @Rule
    public final AppHarness.ServerRule server = new AppHarness.ServerRule();

    private static List<String> tabs(HomeActivity home) {
        TabWidget widget = ((FragmentTabHost) home.findViewById(R.id.tabhost)).getTabWidget();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < widget.getTabCount(); i++) {
            titles.add(text(widget.getChildTabViewAt(i), R.id.tv_title));
        }
        return titles;
    }

    private static List<String> grid(View homeView) {
        RecyclerView list = homeView.findViewById(R.id.rv_newHomeTitleList);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            labels.add(text(row(list, i), R.id.tv_item_home_content));
        }
        return labels;
    }

    private static void openModule(View homeView, String label) {
        RecyclerView list = homeView.findViewById(R.id.rv_newHomeTitleList);
        row(list, grid(homeView).indexOf(label)).findViewById(R.id.ll_btn_homeClick).performClick();
        idle();
    }

    @Test
    public void doctorOfType1GetsHomeImPharmacyAndMeWithTheDoctorsGrid() {
        HomeActivity home = staffHome(DOCTOR);
        assertEquals(Arrays.asList("首页", "IM", "药店", "我的"), tabs(home));
        View view = tabPage(home, NewHomeFragment.class).getView();
        assertEquals(Arrays.asList("预约检查", "远程会诊", "双向转诊", "就医咨询"), grid(view));
        RecyclerView news = view.findViewById(R.id.lv_newsList);
        waitUntil("the doctors' news", () -> news.getAdapter() != null);
        assertEquals("远程会诊平台上线", text(row(news, 0), R.id.tv_newsTitle));
    }

    @Test
    public void nurseOfType2GetsHomeAndMeWithTheNursesGrid() {
        HomeActivity home = staffHome(NURSE);
        assertEquals(Arrays.asList("首页", "我的"), tabs(home));
        View view = tabPage(home, NewHomeFragment.class).getView();
        assertEquals(Arrays.asList("安全监控", "关怀服务", "应急处理", "就医咨询", "预约检查", "远程会诊", "双向转诊", "预约挂号"), grid(view));
        RecyclerView news = view.findViewById(R.id.lv_newsList);
        waitUntil("the nurses' news", () -> news.getAdapter() != null);
        assertEquals("居家老人安全监护指南", text(row(news, 0), R.id.tv_newsTitle));
    }

    @Test
    public void aPharmacyUserKeepsNewHomeActivity() {
        signIn("13800000001", "123456");
        drain();
        click(Robolectric.buildActivity(AdvertisementActivity.class).setup().get(), R.id.tv_skipActivity);
        started(NewHomeActivity.class);
    }

    @Test
    public void openModulesStartTheirScreensAndTheOthersAreNotOpen() {
        View view = tabPage(staffHome(NURSE), NewHomeFragment.class).getView();
        openModule(view, "安全监控");
        started(NewSafetymonitoringActivity.class);
        openModule(view, "远程会诊");
        started(TeleconsultantActivity.class);
        openModule(view, "预约检查");
        started(ReservationInspectionActivity.class);
        openModule(view, "关怀服务");
        assertTrue(ShadowToast.showedToast("暂未开放"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aNewsItemShowsItsHtmlInTheWebView() {
        RecyclerView news = tabPage(staffHome(DOCTOR), NewHomeFragment.class).getView().findViewById(R.id.lv_newsList);
        waitUntil("the news", () -> news.getAdapter() != null);
        row(news, 0).findViewById(R.id.ll_btnNews).performClick();
        NewsDetailsActivity details = next(NewsDetailsActivity.class);
        WebView web = details.findViewById(R.id.wv_newsDetails);
        waitUntil("the article", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<h3>远程会诊平台上线</h3>"));
        assertTrue(html.contains("<img style='max-width:100%;height:auto;' src=\"http://127.0.0.1:"));
    }

    @Test
    public void bannerAndBadgeShowTheUnreadMessagesAndTheIconOpensThem() {
        HomeActivity home = staffHome(DOCTOR);
        View view = tabPage(home, NewHomeFragment.class).getView();
        TextView badge = view.findViewById(R.id.tv_unReadMessage);
        waitUntil("the unread badge", () -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());
        ViewFlipper banner = view.findViewById(R.id.view_flipper);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(3, banner.getChildCount());
        assertEquals("系统通知", text(banner.getChildAt(0), R.id.tv_messageTitle));
        assertEquals("系统将于今晚22:00维护", text(banner.getChildAt(0), R.id.tv_messageContent));
        view.findViewById(R.id.iv_right).performClick();
        next(MessageActivity.class);
    }

    @Test
    public void markingAMessageReadLowersTheCountsOnTheMessagesAndHomeScreens() {
        HomeActivity home = staffHome(DOCTOR);
        View view = tabPage(home, NewHomeFragment.class).getView();
        TextView badge = view.findViewById(R.id.tv_unReadMessage);
        waitUntil("the unread badge", () -> "2".equals(badge.getText().toString()));
        view.findViewById(R.id.iv_right).performClick();
        MessageActivity messages = next(MessageActivity.class);
        ListView types = messages.findViewById(R.id.lv_messageList);
        waitUntil("the message types", () -> types.getAdapter() != null);
        TextView noticeCount = types.getAdapter().getView(0, null, types).findViewById(R.id.tv_messageUnread);
        assertEquals("1", noticeCount.getText().toString());

        itemClick(types, 0);
        MessageDetailsActivity details = next(MessageDetailsActivity.class);
        ListView list = details.findViewById(R.id.lv_messageDetailsList);
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.v_isRead).getVisibility());
        itemClick(list, 0);
        waitUntil("the read mark", () -> ShadowToast.showedToast("已读"));
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.v_isRead).getVisibility());
        waitUntil("the new counts", () -> "1".equals(badge.getText().toString())
                && types.getAdapter().getView(0, null, types).findViewById(R.id.tv_messageUnread).getVisibility() == View.GONE);
        assertEquals("1", text(types.getAdapter().getView(1, null, types), R.id.tv_messageUnread));
    }

    @Test
    public void aConsultationMessageOpensItsTeamChat() {
        HomeActivity home = staffHome(DOCTOR);
        tabPage(home, NewHomeFragment.class).getView().findViewById(R.id.iv_right).performClick();
        MessageActivity messages = next(MessageActivity.class);
        ListView types = messages.findViewById(R.id.lv_messageList);
        waitUntil("the message types", () -> types.getAdapter() != null);
        itemClick(types, 1);
        ListView list = next(MessageDetailsActivity.class).findViewById(R.id.lv_messageDetailsList);
        itemClick(list, 0);
        TeamMessageActivity chat = next(TeamMessageActivity.class);
        assertEquals("T20250002", chat.getIntent().getStringExtra("teamId"));
        ViewGroup content = chat.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(1).performClick();
        EventMsgBean ended = (EventMsgBean) nextIntent().getSerializableExtra("eventMsgBean");
        assertEquals("2", ended.getNumberId());
        assertEquals("T20250002", ended.getTheamId());
    }

    @Test
    public void aMessageNotificationEndsOnTheMessages() {
        signIn(NURSE, "123456");
        drain();
        SPutils.savePrivacyFlag(RuntimeEnvironment.getApplication(), 1);
        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("flag", 2)).setup();
        click(next(AdvertisementActivity.class), R.id.tv_skipActivity);
        next(HomeActivity.class);
        next(MessageActivity.class);
    }

    @Test
    public void aConsultationNotificationEndsOnItsTeamChat() {
        signIn(DOCTOR, "123456");
        drain();
        SPutils.savePrivacyFlag(RuntimeEnvironment.getApplication(), 1);
        MessageContentBean bean = new MessageContentBean();
        bean.setType("1");
        bean.setTeamId("T20250001");
        bean.setApplyId("1");
        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("flag", 1).putExtra("messageContentBean", bean)).setup();
        click(next(AdvertisementActivity.class), R.id.tv_skipActivity);
        next(HomeActivity.class);
        assertEquals("T20250001", next(TeamMessageActivity.class).getIntent().getStringExtra("teamId"));
    }

    @Test
    public void patientManagementListsTheDoctorsOwnPatients() {
        tabPage(staffHome(DOCTOR), NewHomeFragment.class).getView().findViewById(R.id.ll_btnPatientManagement).performClick();
        PatientActivity patients = next(PatientActivity.class);
        ListView list = patients.findViewById(R.id.lv_patientList);
        waitUntil("the patients", () -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("刘建国", text(first, R.id.tv_userName));
        assertEquals("65岁", text(first, R.id.tv_userAge));
    }

    @Test
    public void theImTabListsTheOpenedTeamChatsAndOpensOneWithItsOwnConsultation() {
        signIn("13800000004", "123456");
        drain();
        Robolectric.buildActivity(HomeActivity.class, notice("T20250002", "2")).setup();
        next(TeamMessageActivity.class);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, notice("T2026IM77", "77")).setup();
        HomeActivity home = controller.get();
        assertEquals(Arrays.asList("首页", "IM", "我的"), tabs(home));
        next(TeamMessageActivity.class);
        controller.pause().resume();
        ((FragmentTabHost) home.findViewById(R.id.tabhost)).setCurrentTab(1);
        idle();
        ListView teams = tabPage(home, IMFragment.class).getView().findViewById(R.id.lv_teamList);
        int row = -1;
        for (int i = 0; i < teams.getAdapter().getCount(); i++) {
            row = "会诊群：T20250002".equals(teams.getAdapter().getItem(i)) ? i : row;
        }
        assertTrue(row >= 0);
        itemClick(teams, row);
        TeamMessageActivity chat = next(TeamMessageActivity.class);
        assertEquals("T20250002", chat.getIntent().getStringExtra("teamId"));
        find(chat.getWindow().getDecorView(), Button.class, "结束会诊").performClick();
        EventMsgBean ended = (EventMsgBean) nextIntent().getSerializableExtra("eventMsgBean");
        assertEquals("2", ended.getNumberId());
        assertEquals("T20250002", ended.getTheamId());
    }
}
