package com.qualaren.getmoneywallett;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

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

    @After
    public void stopServer() {
        server.stop();
    }

    protected JSONObject user(int index) throws JSONException {
        return server.data.getJSONArray("users").getJSONObject(index);
    }

    protected void signIn(int index) throws JSONException {
        AppHost.writeSession(app, user(index));
    }

    protected void store(String key, String value) {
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
        await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(messageId) != null
                    && text(dialog.findViewById(messageId)).startsWith(message);
        });
        return ShadowDialog.getLatestDialog();
    }

    // A click on each view opens the screen at the same place.
    protected void assertEachOpens(Activity screen, int[] views, Class<?>[] screens) {
        for (int i = 0; i < views.length; i++) {
            screen.findViewById(views[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }
}
