/*
 * Drives the launch flow. On first run, MainActivity shows the privacy consent dialog. Its two
 * links open the privacy text and the user agreement. Accepting stores the privacy flag and moves
 * through the advertisement screen to the tabbed home, while declining closes the app and stores
 * nothing. A stored flag skips the dialog. Two more tests check that backing out of the
 * advertisement countdown starts nothing later, and that the home shell shows an update dialog
 * when the server reports version 2.
 */
package com.jalrevia.huazhong;

import android.app.Dialog;
import android.os.Looper;

import com.jalrevia.huazhong.Activity.AdvertisementActivity;
import com.jalrevia.huazhong.Activity.NewHomeActivity;
import com.jalrevia.huazhong.Activity.UserAgreementActivity;
import com.jalrevia.huazhong.Fragments.NewPharmacyFragment;
import com.jalrevia.huazhong.Utils.SPutils;
import com.jalrevia.huazhong.dialog.PrivacyDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.jalrevia.huazhong.AppHarness.idle;
import static com.jalrevia.huazhong.AppHarness.next;
import static com.jalrevia.huazhong.AppHarness.nextIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Rule
    public final AppHarness.ServerRule server = new AppHarness.ServerRule();

    /**
     * Pending main-looper work runs first, so a dialog posted during setup is already shown when
     * the check runs. The method then asserts that the newest dialog is a showing PrivacyDialog
     * and returns it so its buttons can be clicked.
     */
    private PrivacyDialog consent(MainActivity main) {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        assertTrue(dialog.isShowing());
        return (PrivacyDialog) dialog;
    }

    @Test
    public void firstRunConsentLinksAndAcceptLeadToTheShell() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PrivacyDialog dialog = consent(main);
        dialog.findViewById(R.id.tv_privacyClick).performClick();
        // The privacy link's intent carries UserType "1", while the agreement link starts
        // UserAgreementActivity.
        assertEquals("1", nextIntent().getStringExtra("UserType"));
        dialog.findViewById(R.id.tv_userAgreementClick).performClick();
        assertEquals(UserAgreementActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Accepting stores 1 as the privacy flag and finishes MainActivity;
        // laterRunGoesStraightToTheAdvertisement relies on that stored value to skip the dialog.
        assertEquals(1, SPutils.queryPrivacyFlag(main));
        assertTrue(main.isFinishing());
        AdvertisementActivity ad = next(AdvertisementActivity.class);
        // The skip button goes straight to NewHomeActivity without waiting out the countdown.
        AppHarness.click(ad, R.id.tv_skipActivity);
        NewHomeActivity home = next(NewHomeActivity.class);
        // The wait lasts until the pharmacy fragment has been attached; after that the tab host
        // must hold exactly four tabs.
        AppHarness.waitUntil("the pharmacy tab", () -> home.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof NewPharmacyFragment));
        assertEquals(4, ((android.support.v4.app.FragmentTabHost) home.findViewById(R.id.tabhost)).getTabWidget().getTabCount());
    }

    @Test
    public void declineClosesWithoutSaving() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        consent(main).findViewById(R.id.tv_cancel).performClick();
        assertTrue(main.isFinishing());
        // Declining leaves the flag at 0 and starts no activity.
        assertEquals(0, SPutils.queryPrivacyFlag(main));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void laterRunGoesStraightToTheAdvertisement() {
        SPutils.savePrivacyFlag(RuntimeEnvironment.getApplication(), 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The check passes when there is no dialog at all or when the latest dialog is not
        // showing.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        next(AdvertisementActivity.class);
    }

    @Test
    public void backDuringTheCountdownStartsNothingLater() {
        ActivityController<AdvertisementActivity> ad = Robolectric.buildActivity(AdvertisementActivity.class).setup();
        // Back is pressed and the screen is destroyed before the countdown can finish. The main
        // looper is then run six seconds ahead so that any delayed launch would have fired, and
        // none may have started.
        ad.get().onBackPressed();
        ad.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(ad.get()).getNextStartedActivity());
    }

    @Test
    public void theShellOffersANewerVersionFromTheServer() {
        // The server's version property is raised to 2; the test passes once an alert dialog is
        // showing on the shell.
        server.store().appVersion.addProperty("version", 2);
        Robolectric.buildActivity(NewHomeActivity.class).setup();
        AppHarness.waitUntil("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
