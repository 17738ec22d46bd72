/*
 * Robolectric tests of the home screen against the test server: the session header, stored ad
 * settings, the update dialog, cards, the check dialog, link cards and the exit dialog. Most tests
 * go through launch, which signs user 0 in, sets the stored app version and waits for the balance
 * so the screen's startup replies are in before anything is checked. Tests that build more screens
 * wait for their requests too, so none reaches the next test's server.
 */
package com.qualaren.getmoneywallett;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import com.monewalletnew.getmoneywalletnew.R;
import com.qualaren.getmoneywallett.Fragment.Chat_fragment;
import com.qualaren.getmoneywallett.Fragment.Network_Fragment;
import com.qualaren.getmoneywallett.Fragment.Notification_Fragment;
import com.qualaren.getmoneywallett.Fragment.TaskFragment;
import com.qualaren.getmoneywallett.Fragment.withdrawrs_history_Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.AppServer;

public class MainActivityNavigationTest extends ScreenTestBase {

    /**
     * The stored version decides the update prompt: "1" gives none and "0" gives the update
     * dialog, per the two tests below.
     */
    private MainActivityNavigation launch(String appVersion) throws Exception {
        signIn(0);
        store("app_version", appVersion);
        MainActivityNavigation screen = Robolectric.buildActivity(MainActivityNavigation.class).setup().get();
        // Polls until a balance has been stored, which the screen does from a server reply.
        assertTrue(await(() -> !preferences.getBalance().isEmpty()));
        return screen;
    }

    @Test
    public void launchShowsSessionAndStoresAdSettingsWithoutUpdateDialog() throws Exception {
        MainActivityNavigation screen = launch("1");

        assertEquals("Asha Rao", text(screen.findViewById(R.id.name)));
        assertEquals("ASHA101", text(screen.findViewById(R.id.referal_key)));
        assertEquals("9876543210", text(screen.findViewById(R.id.mobile_no)));
        // Balance and ad settings were copied from the server's replies into preferences.
        assertEquals("150", preferences.getBalance());
        assertEquals("admob-app", preferences.getAdmobAppId());
        assertEquals("https://t.me/rewards", preferences.getTelegramLink());
        // The latest dialog is still the progress dialog, which shows that no update dialog opened
        // after it.
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog);
    }

    @Test
    public void updateDialogShowsOnlyUpdateWhichOpensTheStoreAndCloses() throws Exception {
        MainActivityNavigation screen = launch("0");

        Dialog dialog = awaitDialog(R.id.txt_message, "Please Update Your Application...!");
        // Cancel and join are both hidden, so the only way out of the update prompt is Update.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_cancel).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_join).getVisibility());
        assertEquals("Update", text(dialog.findViewById(R.id.btn_submit)));
        dialog.findViewById(R.id.btn_submit).performClick();
        // Update opens the app's store page and then finishes the screen.
        assertEquals("market://details?id=com.monewalletnew.getmoneywalletnew", nextStarted().getDataString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void adSettingsFailureOrReplyMissingAFieldStillClosesTheWaitDialog() throws Exception {
        signIn(0);
        // With the server down the ad settings request fails, and the wait dialog must still
        // close.
        server.stop();
        MainActivityNavigation offline = Robolectric.buildActivity(MainActivityNavigation.class).setup().get();
        assertTrue(await(() -> !offline.progressDialog.isShowing()));

        server = AppServer.start();
        // Removing one ad field leaves the reply incomplete; the screen must still close the wait
        // dialog rather than stop at the missing field.
        server.data.getJSONObject("ads").remove("fb_native");
        MainActivityNavigation screen = Robolectric.buildActivity(MainActivityNavigation.class).setup().get();
        assertTrue(await(() -> !screen.progressDialog.isShowing()));
    }

    @Test
    public void serverUnderANameItsCertificateLacksIsRefused() throws Exception {
        // The screen's HTTP stack must not get an answer from the server under a name its
        // certificate lacks.
        assertFalse(answersUnderItsAddress(launch("1").hurlStack));
    }

    @Test
    public void bannerFollowsTheAdNetworkWhenAdsAreOn() throws Exception {
        store("ad_status", "true");
        store("ads_type", "0");
        MainActivityNavigation admob = launch("1");
        LinearLayout container = admob.findViewById(R.id.adMobView);
        assertTrue(container.getChildAt(0) instanceof com.google.android.gms.ads.AdView);

        store("ads_type", "1");
        // These launches skip launch(), so they do not wait for the balance; the await at the end
        // covers them.
        MainActivityNavigation facebook = Robolectric.buildActivity(MainActivityNavigation.class).setup().get();
        container = facebook.findViewById(R.id.adMobView);
        assertTrue(container.getChildAt(0) instanceof com.facebook.ads.AdView);

        store("ad_status", "false");
        MainActivityNavigation none = Robolectric.buildActivity(MainActivityNavigation.class).setup().get();
        // With ad_status "false" no banner view is added at all.
        assertEquals(0, ((LinearLayout) none.findViewById(R.id.adMobView)).getChildCount());
        // Their settings are in before the test ends, so no request of theirs reaches the next test's server.
        assertTrue(await(() -> !facebook.progressDialog.isShowing() && !none.progressDialog.isShowing()));
    }

    @Test
    public void cardsOpenTheirScreens() throws Exception {
        MainActivityNavigation screen = launch("1");
        // The two arrays are parallel: card i must open screen i.
        int[] cards = {R.id.liner_balancee, R.id.crdteam, R.id.crdnoti, R.id.crdchat, R.id.taskcard};
        Class<?>[] screens = {withdrawrs_history_Fragment.class, Network_Fragment.class, Notification_Fragment.class,
                Chat_fragment.class, TaskFragment.class};
        assertEachOpens(screen, cards, screens);
    }

    @Test
    public void checkShowsTheServersMessageElseToastsOrAsksToTryAgain() throws Exception {
        MainActivityNavigation screen = launch("1");
        screen.findViewById(R.id.crdcheck).performClick();

        // Waits on the first line of the message, then checks the whole text built from the
        // server's reply, with lines joined by newlines.
        Dialog dialog = awaitDialog(R.id.txt_message, "Name: Asha Rao");
        assertEquals("Name: Asha Rao\nMobile: 9876543210\nReferral code: ASHA101\nBalance: ₹ 150",
                text(dialog.findViewById(R.id.txt_message)));
        dialog.findViewById(R.id.btn_submit).performClick();
        // The submit button closes the dialog.
        assertTrue(!dialog.isShowing());

        // A token the server did not issue gives the session-expired toast, and a stopped server
        // gives the try-again toast.
        store("token", "stale");
        screen.findViewById(R.id.crdcheck).performClick();
        assertTrue(awaitToast("Session expired, please log in again"));
        server.stop();
        screen.findViewById(R.id.crdcheck).performClick();
        assertTrue(awaitToast("Please Try again"));
    }

    @Test
    public void linkCardsOpenTelegramStoreAndShare() throws Exception {
        // Stored before launch so the new-apps card opens this link.
        store("new_apps_link", "https://example.org/next");
        MainActivityNavigation screen = launch("1");

        screen.findViewById(R.id.newappsss).performClick();
        assertEquals("https://example.org/next", nextStarted().getDataString());
        screen.findViewById(R.id.crdrating).performClick();
        assertEquals("market://details?id=com.monewalletnew.getmoneywalletnew", nextStarted().getDataString());
        screen.findViewById(R.id.crdtelegram).performClick();
        // The telegram card asks first, and only the dialog's submit button opens the link.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        assertEquals("https://t.me/rewards", nextStarted().getDataString());
        screen.findViewById(R.id.crdshare).performClick();
        // Share goes through a chooser, so the real share intent is the one wrapped in
        // EXTRA_INTENT.
        String text = nextStarted().<android.content.Intent>getParcelableExtra(android.content.Intent.EXTRA_INTENT)
                .getStringExtra(android.content.Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Referral Code ASHA101") && text.contains("Rewards Wallet"));
    }

    @Test
    public void backAsksBeforeExitAndOkFinishes() throws Exception {
        MainActivityNavigation screen = launch("1");
        screen.onBackPressed();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Are You Sure You Want To Exit...!", text(dialog.findViewById(R.id.txt_message)));
        assertEquals("Join Us", text(dialog.findViewById(R.id.btn_join)));
        // In the exit dialog btn_cancel is the button that confirms, so clicking it finishes the
        // screen.
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertTrue(screen.isFinishing());
    }
}
