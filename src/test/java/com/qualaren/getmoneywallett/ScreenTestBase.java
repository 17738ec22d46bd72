/*
 * Base for Robolectric screen tests. Before each test it starts a server from the data file and
 * takes the application and a PreferencesUtility over its preferences. After each test it waits
 * until Volley's network threads are idle, then stops the server. server.data is the live JSON the
 * server answers from and changes, so tests read totals from it and their edits shape the server's
 * next answers. Every wait runs the main looper in 10 ms steps, so replies, toasts and ad
 * callbacks arrive while a test polls.
 */
package com.qualaren.getmoneywallett;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import com.android.volley.NetworkDispatcher;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.qualaren.getmoneywallett.utils.ApiConstants;
import com.qualaren.getmoneywallett.utils.ApiRequest;

import com.qualaren.getmoneywallett.utils.PreferencesUtility;

import stubserver.AppHost;
import stubserver.AppServer;

// Each test gets the server stand-in with fresh data, and the app's preferences as a run would write them.
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {
    protected AppServer server;
    protected Application app;
    protected PreferencesUtility preferences;

    @Before
    public void startServer() throws Exception {
        server = AppServer.start();
        app = RuntimeEnvironment.getApplication();
        preferences = new PreferencesUtility(app);
    }

    // Stops the server once the requests that the test's screens sent are answered and their replies delivered,
    // so that none reaches the next test.
    @After
    public void stopServer() throws InterruptedException {
        int[] idleChecks = {0};
        // Counts polls in a row in which every NetworkDispatcher is WAITING, and resets to zero
        // when one is busy; three idle polls in a row end the wait. With no network threads, both
        // counts are 0 and the poll counts as idle. If the threads never settle, await gives up
        // after 10 s and the server stops anyway.
        await(() -> (networkThreads(Thread.State.WAITING) == networkThreads(null) ? ++idleChecks[0] : (idleChecks[0] = 0)) >= 3);
        server.stop();
    }

    protected JSONObject user(int index) throws JSONException {
        // This is the object inside server.data itself, so it shows what the server has written,
        // and a put on it changes the server's answers.
        return server.data.getJSONArray("users").getJSONObject(index);
    }

    protected void signIn(int index) throws JSONException {
        AppHost.writeSession(app, user(index));
    }

    protected void store(String key, String value) {
        // commit writes synchronously, so a screen created right after reads the value.
        app.getSharedPreferences(PreferencesUtility.PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static boolean await(BooleanSupplier condition) throws InterruptedException {
        return AppHost.await(10000, condition);
    }

    protected static boolean awaitToast(String text) throws InterruptedException {
        return await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    // The latest dialog, once one shows this message in the view with the given id.
    protected static Dialog awaitDialog(int messageId, String message) throws InterruptedException {
        // Whether or not the wait succeeds, the latest dialog is returned, or null when none was
        // shown. The message matches as a prefix.
        await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(messageId) != null
                    && text(dialog.findViewById(messageId)).startsWith(message);
        });
        return ShadowDialog.getLatestDialog();
    }

    // A click on each view opens the screen at the same place.
    protected void assertEachOpens(Activity screen, int[] views, Class<?>[] screens) {
        // views and screens are parallel arrays. Each check consumes one started intent, so every
        // click must start exactly one activity, or later pairs compare the wrong intent.
        for (int i = 0; i < views.length; i++) {
            screen.findViewById(views[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
    }

    protected Intent nextStarted() {
        // Takes the oldest started intent not yet taken; null when none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    // Whether the server answers a request sent through a screen's HTTP stack to its loopback address, a
    // name that its certificate does not carry.
    protected boolean answersUnderItsAddress(HurlStack stack) throws InterruptedException {
        String url = ApiConstants.BASE_URL.replace("localhost", InetAddress.getLoopbackAddress().getHostAddress());
        // Null until the request ends: true on a reply, false on any error, a refused handshake
        // included.
        AtomicReference<Boolean> answered = new AtomicReference<>();
        RequestQueue queue = Volley.newRequestQueue(app, stack);
        queue.add(new ApiRequest(Request.Method.POST, url + ApiConstants.NOTIFICATION_PATH, new HashMap<>(),
                response -> answered.set(true), error -> answered.set(false)));
        await(() -> answered.get() != null);
        queue.stop();
        return answered.get();
    }

    // Starts the screen, which loads on each resume: a second load, once the first is forgotten, starts no more
    // network threads, and the screen's destroy stops those it started.
    protected static void assertResumeReloadsThroughOneQueueWhichDestroyStops(ActivityController<?> controller,
            BooleanSupplier loaded, Runnable forget) throws InterruptedException {
        long before = networkThreads(null);
        controller.setup();
        assertTrue(await(loaded));
        long running = networkThreads(null);

        // forget clears what loaded checks, so the second wait sees the reload.
        forget.run();
        controller.pause().resume();
        assertTrue(await(loaded));
        // An unchanged count means the resume reused the screen's queue rather than starting
        // another with its own dispatchers.
        assertEquals(running, networkThreads(null));
        controller.pause().stop().destroy();
        // Threads end after destroy returns, hence a wait rather than a direct compare.
        assertTrue(await(() -> networkThreads(null) == before));
    }

    // Volley's network threads, those in the given state or all of them; a thread waits while its queue is empty.
    private static long networkThreads(Thread.State state) {
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread instanceof NetworkDispatcher
                && (state == null || thread.getState() == state)).count();
    }
}
