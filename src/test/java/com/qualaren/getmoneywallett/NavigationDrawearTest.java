/*
 * Robolectric tests of the drawer screen against the test server: startup requests and the
 * settings they store, the request queue across resume and destroy, certificate refusal, the
 * update and session-expired paths, the wallet dialog, drawer items, links and the exit dialog.
 * launch waits for a stored balance, the sign that the startup replies are in. Each test signs
 * user 0 in first, because every path depends on a session.
 */
package com.qualaren.getmoneywallett;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.monewalletnew.getmoneywalletnew.R;
import com.qualaren.getmoneywallett.Fragment.Chat_fragment;
import com.qualaren.getmoneywallett.Fragment.Network_Fragment;
import com.qualaren.getmoneywallett.Fragment.Notification_Fragment;
import com.qualaren.getmoneywallett.utils.PreferencesUtility;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class NavigationDrawearTest extends ScreenTestBase {

    private NavigationDrawear launch() throws InterruptedException {
        // setup runs create, start and resume, which sends the startup requests.
        NavigationDrawear screen = Robolectric.buildActivity(NavigationDrawear.class).setup().get();
        assertTrue(await(() -> !preferences.getBalance().isEmpty()));
        return screen;
    }

    @Test
    public void launchShowsSessionAndStoresAdSettingsThenBalance() throws Exception {
        signIn(0);
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Captures the server's log so the order and status of its replies can be checked.
        server.log = new PrintStream(log, true);
        NavigationDrawear screen = launch();

        // the first request carries no token the server issued: status 9, and the resend succeeds
        assertTrue(log.toString(), log.toString().startsWith("[server] ads_settings -> 9\n[server] ads_settings -> 1\n"));

        assertEquals("Name = Asha Rao", text(screen.findViewById(R.id.txtname)));
        assertEquals("Mobile No = 9876543210", text(screen.findViewById(R.id.txtno)));
        // The double space after the equals sign is part of the text the screen builds.
        assertEquals("Referral Code =  ASHA101", text(screen.findViewById(R.id.txtreferal)));
        assertEquals("150", preferences.getBalance());
        // stored here under the setters' names, read by the other screens under the getters'
        assertEquals("admob-banner-1", preferences.getAdmobBannerId());
        assertEquals("admob-banner-2", preferences.getAdmobSecondBannerId());
        assertEquals("admob-interstitial", preferences.getAdmobInterstitialId());
        assertEquals("admob-app", preferences.getAdmobAppId());
        assertEquals("true", preferences.getAdsEnabled());
        assertEquals("0", preferences.getAdNetwork());
        assertEquals("fb-banner-1", preferences.getFacebookBannerId());
        assertEquals("fb-interstitial", preferences.getFbInterstitialId());
        assertEquals("fb-native", preferences.getFbNativeId());
        assertEquals("true", preferences.getClickAllowed());
    }

    @Test
    public void resumeReloadsThroughOneQueueWhichDestroyStops() throws Exception {
        signIn(0);
        // Clearing the balance resets the sign of a finished load before each resume.
        assertResumeReloadsThroughOneQueueWhichDestroyStops(Robolectric.buildActivity(NavigationDrawear.class),
                () -> !preferences.getBalance().isEmpty(), () -> preferences.setBalance(""));
    }

    @Test
    public void serverUnderANameItsCertificateLacksIsRefused() throws Exception {
        signIn(0);
        // The screen's HTTP stack must not get an answer from the server under a name its
        // certificate lacks.
        assertFalse(answersUnderItsAddress(launch().hurlStack));
    }

    @Test
    public void updateRequiredShowsUpdateDialogWhoseUpdateOpensStoreAndCloses() throws Exception {
        signIn(0);
        // Marks account type "1" as needing an update, which covers the signed-in user, as the
        // dialog below shows.
        server.data.getJSONArray("update_required_account_types").put("1");
        NavigationDrawear screen = Robolectric.buildActivity(NavigationDrawear.class).setup().get();

        Dialog dialog = awaitDialog(R.id.txt_message, "Please Update Your Application...!");
        // Cancel is hidden, so the user cannot dismiss the update prompt.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_cancel).getVisibility());
        dialog.findViewById(R.id.btn_submit).performClick();

        assertEquals("market://details?id=com.monewalletnew.getmoneywalletnew", nextStarted().getDataString());
        assertTrue(screen.isFinishing());
        // The balance stays empty, so the update path stops before any balance is stored.
        assertEquals("", preferences.getBalance());
    }

    @Test
    public void expiredSessionToastsThenOpensLogin() throws Exception {
        signIn(0);
        // A token the server did not issue makes it report the session as expired.
        store("token", "stale");
        NavigationDrawear screen = Robolectric.buildActivity(NavigationDrawear.class).setup().get();

        assertTrue(awaitToast("Session expired, please log in again"));
        await(screen::isFinishing);
        // The default is true, so this passes only if false was actually stored.
        assertFalse(app.getSharedPreferences(PreferencesUtility.PREFS_NAME, 0).getBoolean("logged_in", true));
        Intent login = nextStarted();
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        // Masking keeps only the two flags, so both must be set while any others are ignored.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                login.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Test
    public void walletShowsPaymentHistoryWithTheUsersFigures() throws Exception {
        signIn(0);
        NavigationDrawear screen = launch();
        screen.findViewById(R.id.nav_wallet).performClick();

        Dialog dialog = awaitDialog(R.id.txt_message1, "Total");
        // The total of 250 minus the 100 withdrawn gives the balance of 150 shown below.
        assertEquals("Total : ₹ 250", text(dialog.findViewById(R.id.txt_message1)));
        assertEquals("Withdraw : ₹ 100", text(dialog.findViewById(R.id.txt_message2)));
        assertEquals("Balance : ₹ 150", text(dialog.findViewById(R.id.txt_message3)));
        dialog.findViewById(R.id.btn_paytm).performClick();
        assertEquals(Paytm_request.class.getName(), nextStarted().getComponent().getClassName());
        // The payment button opens the payment screen and closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        signIn(0);
        NavigationDrawear screen = launch();
        // The two arrays are parallel: item i must open screen i.
        int[] items = {R.id.nav_chat, R.id.nav_team, R.id.nav_notification, R.id.nav_homm, R.id.paytm};
        Class<?>[] screens = {Chat_fragment.class, Network_Fragment.class, Notification_Fragment.class,
                MainActivityNavigation.class, Paytm_request.class};
        assertEachOpens(screen, items, screens);
    }

    @Test
    public void linkItemsOpenYoutubeTelegramStoreAndShare() throws Exception {
        signIn(0);
        store("youtube_channel_link", "https://www.youtube.com/channel/rewards");
        NavigationDrawear screen = launch();

        screen.findViewById(R.id.nav_you).performClick();
        assertEquals("https://www.youtube.com/channel/rewards", nextStarted().getDataString());
        screen.findViewById(R.id.nav_rate).performClick();
        assertEquals("market://details?id=com.monewalletnew.getmoneywalletnew", nextStarted().getDataString());

        screen.findViewById(R.id.nav_telegram).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The telegram prompt hides cancel, so submit is its only button.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_cancel).getVisibility());
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals("https://t.me/rewards", nextStarted().getDataString());

        screen.findViewById(R.id.nav_share).performClick();
        // Share goes through a chooser, so the real intent is the one wrapped in EXTRA_INTENT.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Referral Code ASHA101") && text.contains("Rewards Wallet"));
    }

    @Test
    public void newAppToastsComingSoonElseOpensTheLink() throws Exception {
        signIn(0);
        // "Coming soon" as the link makes the item toast instead of opening anything.
        store("new_apps_link", "Coming soon");
        store("new_apps_message", "Our next app: ");
        NavigationDrawear screen = launch();

        screen.findViewById(R.id.nav_newapp).performClick();
        // The toast is the stored message followed by the link text: "Our next app: " plus "Coming
        // soon".
        assertEquals("Our next app: Coming soon", ShadowToast.getTextOfLatestToast());
        // Changed after launch, and the next click opens the new link, so the link is read at
        // click time.
        store("new_apps_link", "https://example.org/next");
        screen.findViewById(R.id.nav_newapp).performClick();
        assertEquals("https://example.org/next", nextStarted().getDataString());
    }

    @Test
    public void backAsksBeforeExitAndOkFinishes() throws Exception {
        signIn(0);
        NavigationDrawear screen = launch();
        screen.onBackPressed();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Are You Sure You Want To Exit...!", text(dialog.findViewById(R.id.txt_message)));
        // Unlike the update prompt, the exit dialog keeps the join button visible.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_join).getVisibility());
        dialog.findViewById(R.id.btn_cancel).performClick();
        // btn_cancel is the confirming button here, so clicking it finishes the screen.
        assertTrue(screen.isFinishing());
    }
}
