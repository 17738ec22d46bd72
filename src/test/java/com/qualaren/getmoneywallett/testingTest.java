/*
 * Drives the testing screen through Robolectric against the server. build writes user 0's session
 * and the task's settings into preferences. Each test then runs the lifecycle and waits for the
 * toast, the finish or the server change that the screen's requests bring. In these tests, user 0
 * starts at total 250, task 1 pays 5 and task 2 pays 10.
 */
package com.qualaren.getmoneywallett;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.LinearLayout;

import com.monewalletnew.getmoneywalletnew.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.AppHost;

public class testingTest extends ScreenTestBase {

    private ActivityController<testing> launch(String adNetwork, String taskType, String duration) throws Exception {
        return build(adNetwork, taskType, duration).setup();
    }

    // The screen with the session and the task's settings written, not yet created.
    private ActivityController<testing> build(String adNetwork, String taskType, String duration) throws Exception {
        signIn(0);
        store("ads_type", adNetwork);
        store("timer_enabled", "1");
        store("task_type", taskType);
        store("timer_duration", duration);
        store("click_allowed", "true");
        return Robolectric.buildActivity(testing.class);
    }

    @Test
    public void timedTaskCountsDownThenSubmitsAndRaisesTheBalance() throws Exception {
        testing screen = launch("go", "1", "1000").get();

        assertTrue(await(() -> !text(screen.findViewById(R.id.txt_timer)).isEmpty()));
        assertTrue(awaitToast("Task done: ₹ 5 added to your balance"));
        assertTrue(screen.isFinishing());
        assertEquals(task_view.class.getName(), nextStarted().getComponent().getClassName());

        Robolectric.buildActivity(NavigationDrawear.class).setup();
        // The drawer screen stores the balance, which the server gives as total minus withdrawn:
        // 155 after 250 + 5 = 255 means 100 withdrawn.
        assertTrue(await(() -> "155".equals(preferences.getBalance())));
    }

    @Test
    public void installTaskCompletesOnlyWhenALauncherAppWasAdded() throws Exception {
        ActivityController<testing> controller = launch("go", "2", "1000");
        assertTrue(await(() -> controller.get().taskReady));

        // No launcher app has been added yet, so the submit on this resume is refused with the
        // install message and the screen stays open.
        controller.pause().resume();
        assertTrue(awaitToast("Task not completed: install the app first"));
        assertFalse(controller.get().isFinishing());

        ResolveInfo installed = new ResolveInfo();
        installed.activityInfo = new ActivityInfo();
        installed.activityInfo.packageName = "org.example.installed";
        installed.activityInfo.name = "org.example.installed.Main";
        // Registers one launcher activity with the shadow package manager, so the next resume
        // finds an app that was not there before.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), installed);
        controller.pause().resume();
        assertTrue(awaitToast("Task done: ₹ 10 added to your balance"));
        // 250 + 10 for task 2.
        assertEquals(260, user(0).getInt("total"));
    }

    @Test
    public void facebookAdsRenderAndClicksCloseTheScreenOnceTheDaysClicksAreSpent() throws Exception {
        // Sets the live user's limit to 2. The first click counts 1, and 1 < 2 keeps clicks
        // allowed. The second click makes 2, which is not below 2, so the server answers false and
        // the screen finishes.
        JSONObject asha = user(0).put("clicks_per_day", 2);
        testing screen = launch("1", "2", "1000").get();
        assertTrue(await(() -> screen.findViewById(R.id.native_ad_title) != null));

        ((LinearLayout) screen.findViewById(R.id.adMobView)).getChildAt(0).performClick();
        assertTrue(await(() -> asha.optInt("clicks") == 1 && !screen.isFinishing()));
        assertEquals("Ad", text(screen.findViewById(R.id.native_ad_title)));
        screen.findViewById(R.id.native_ad_call_to_action).performClick();
        assertTrue(await(screen::isFinishing));
    }

    @Test
    public void backArrowCancelsTheCountdownAndOpensTaskView() throws Exception {
        testing screen = launch("go", "1", "2000").get();
        assertTrue(await(() -> !text(screen.findViewById(R.id.txt_timer)).isEmpty()));

        screen.findViewById(R.id.back1).performClick();
        assertEquals(task_view.class.getName(), nextStarted().getComponent().getClassName());
        // Runs the looper for 3 s with a condition that never holds. That is long enough for a
        // 2000 countdown that kept running to submit, and the total must still be 250.
        AppHost.await(3000, () -> false);
        assertEquals(250, user(0).getInt("total"));
    }

    @Test
    public void screenClosedBeforeItsBannerLoadsSubmitsNoTask() throws Exception {
        for (String adNetwork : new String[]{"go", "1"}) {
            // The lifecycle reaches destroy before the main looper runs, so the banner's posted
            // load can only arrive after destroy. This is done for both ads_type values.
            build(adNetwork, "1", "1000").create().start().resume().pause().stop().destroy();
        }
        AppHost.await(3000, () -> false);
        assertEquals(250, user(0).getInt("total"));
    }

    @Test
    public void serverUnderANameItsCertificateLacksIsRefused() throws Exception {
        // The screen's own HTTP stack must refuse the server when it is reached by IP, a name its
        // certificate lacks.
        assertFalse(answersUnderItsAddress(launch("go", "2", "1000").get().hurlStack));
    }

    @Test
    public void submitFailureAsksToTryAgain() throws Exception {
        // With the server down, the task submit fails and the screen asks to try again.
        server.stop();
        launch("go", "1", "1000");

        assertTrue(awaitToast("Please Try again"));
    }
}
