/*
 * Robolectric tests of the notification screen against the test server, covering the list, the
 * empty text, session expiry, network and certificate failures, the request queue across resume
 * and destroy, the task card and the ad banner. Each test signs a user in, launches the screen and
 * waits on the result, because the screen's requests finish asynchronously. The helpers and the
 * server field come from ScreenTestBase, and a test that restarts the server assigns the new one
 * back to that field.
 */
package com.qualaren.getmoneywallett.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.monewalletnew.getmoneywalletnew.R;
import com.qualaren.getmoneywallett.Login;
import com.qualaren.getmoneywallett.ScreenTestBase;
import com.qualaren.getmoneywallett.task_view;
import com.qualaren.getmoneywallett.testing;
import com.qualaren.getmoneywallett.utils.PreferencesUtility;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppServer;

public class Notification_FragmentTest extends ScreenTestBase {

    private Notification_Fragment launch() {
        // setup runs create, start and resume, so the screen has already sent its first request
        // when this returns.
        return Robolectric.buildActivity(Notification_Fragment.class).setup().get();
    }

    private static ListView list(ActivityController<Notification_Fragment> controller) {
        return controller.get().findViewById(R.id.mListNotification);
    }

    @Test
    public void listsTheUsersNotifications() throws Exception {
        // User 0 is the one whose server data holds two notifications, as the count below shows.
        signIn(0);
        Notification_Fragment screen = launch();
        ListView list = screen.findViewById(R.id.mListNotification);

        // The adapter is only set once the reply is in, so the test polls for it instead of
        // asserting at once.
        assertTrue(await(() -> list.getAdapter() != null));
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is the second of the two notifications; passing null as convertView makes the
        // adapter inflate a fresh row.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Bonus", text(row.findViewById(R.id.txt_title)));
        assertEquals("Invite a friend and earn more.", text(row.findViewById(R.id.txt_message)));
        // With notifications present, the empty text must be hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.txt_no_notification).getVisibility());
    }

    @Test
    public void noNotificationsShowsTheEmptyText() throws Exception {
        // User 1 has no notifications, so the empty text must show and the list must be hidden.
        signIn(1);
        Notification_Fragment screen = launch();

        assertTrue(await(() -> screen.findViewById(R.id.txt_no_notification).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, screen.findViewById(R.id.mListNotification).getVisibility());
    }

    @Test
    public void expiredSessionOpensLoginAndToasts() throws Exception {
        signIn(0);
        // A token the server never issued makes it treat the session as expired.
        store("token", "stale");
        launch();

        assertTrue(awaitToast("Session expired, please log in again"));
        Intent login = nextStarted();
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        // Only the CLEAR_TASK bit is checked, so any other flags on the intent do not affect the
        // result.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void serverDownOrWithACertificateOtherThanTheBundledOneToastsTheFailure() throws Exception {
        signIn(0);
        // With the server stopped, the request fails outright and the failure toast shows.
        server.stop();
        launch();
        assertTrue(awaitToast("Please check your internet speed and tryy again..."));

        // Clears the first toast so the next awaitToast can only pass on a new one.
        ShadowToast.reset();
        // Restarts the server with a certificate the app does not bundle; the screen must treat it
        // like a dead server and never set an adapter.
        server = AppServer.start("src/test/resources/untrusted.p12");
        ListView list = launch().findViewById(R.id.mListNotification);
        assertTrue(awaitToast("Please check your internet speed and tryy again..."));
        assertNull(list.getAdapter());
    }

    @Test
    public void serverUnderANameItsCertificateLacksIsRefused() throws Exception {
        signIn(0);
        // The screen's own SSL stack must not get an answer when it reaches the server under a
        // name its certificate lacks.
        assertFalse(answersUnderItsAddress(launch().sslHttpStack));
    }

    @Test
    public void resumeReloadsThroughOneQueueWhichDestroyStops() throws Exception {
        signIn(0);
        ActivityController<Notification_Fragment> controller = Robolectric.buildActivity(Notification_Fragment.class);
        // The first lambda tells the shared check when a load has finished; the second resets that
        // sign before the next resume.
        assertResumeReloadsThroughOneQueueWhichDestroyStops(controller,
                () -> list(controller).getAdapter() != null, () -> list(controller).setAdapter(null));
    }

    @Test
    public void taskCardOpensTaskViewWhoseButtonStartsTheTaskScreen() throws Exception {
        signIn(0);
        launch().findViewById(R.id.taskonee).performClick();

        // The first task card stores id "0" in a static field before opening the task view.
        assertEquals("0", Notification_Fragment.selectedTaskId);
        Intent taskView = nextStarted();
        assertEquals(task_view.class.getName(), taskView.getComponent().getClassName());
        // Builds task_view from the very intent that was started, so the test follows the real
        // hand-off to the testing screen.
        Robolectric.buildActivity(task_view.class, taskView).setup().get().findViewById(R.id.btn_start_task).performClick();
        assertEquals(testing.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void bannerFollowsTheAdNetworkAndBottomButtonTheStoredFlag() throws Exception {
        signIn(0);
        // Ads on with network "0" must give an AdMob banner, while the bottom button stays hidden
        // because its flag is still false.
        store("ad_status", "true");
        store("ads_type", "0");
        Notification_Fragment admob = launch();
        assertTrue(((LinearLayout) admob.findViewById(R.id.adMobViewvv)).getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertEquals(View.GONE, admob.findViewById(R.id.btn_ads_bottom).getVisibility());

        store("ads_type", "1");
        // No setter exists for this flag, so the test writes the boolean directly; commit finishes
        // the write before the next launch reads it.
        app.getSharedPreferences(PreferencesUtility.PREFS_NAME, 0).edit().putBoolean("bottom_ad_enabled", true).commit();
        Notification_Fragment facebook = launch();
        // Network "1" must give the Facebook banner in the same container.
        assertTrue(((LinearLayout) facebook.findViewById(R.id.adMobViewvv)).getChildAt(0) instanceof com.facebook.ads.AdView);
        assertEquals(View.VISIBLE, facebook.findViewById(R.id.btn_ads_bottom).getVisibility());
    }
}
