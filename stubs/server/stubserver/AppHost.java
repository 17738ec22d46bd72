// Stand-in for the app's host (a device with the app installed): the README's start. It brings the server
// stand-in up, writes the stored session of the first user of its data into the app's preferences (the
// sign-in screen that would write it is not in the project), launches the manifest's LAUNCHER activity under
// Robolectric and prints what the screen then shows: its texts, its dialogs and its toasts.
package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualaren.getmoneywallett.utils.PreferencesUtility;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        AppServer server = AppServer.start();
        server.log = System.out;
        try {
            Context app = RuntimeEnvironment.getApplication();
            writeSession(app, server.data.getJSONArray("users").getJSONObject(0));
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity screen = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            final PreferencesUtility session = new PreferencesUtility(app);
            await(15000, () -> !session.getBalance().isEmpty()
                    || ShadowDialog.getShownDialogs().size() > 0 || ShadowToast.shownToastCount() > 0);
            System.out.println("== " + screen.getTitle());
            print(screen.getWindow().getDecorView());
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                System.out.println("== dialog" + (dialog.isShowing() ? "" : " (closed)"));
                print(dialog.getWindow().getDecorView());
            }
            if (ShadowToast.shownToastCount() > 0) {
                System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
            }
        } finally {
            server.stop();
        }
    }

    // The session that the sign-in screen stores for a user of the server's data.
    public static void writeSession(Context context, JSONObject user) throws JSONException {
        context.getSharedPreferences(PreferencesUtility.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("user_id", user.getString("user_id"))
                .putString("token", user.getString("token"))
                .putString("unique_id", user.getString("unique_id"))
                .putString("user_name", user.getString("name"))
                .putString("mobile_number", user.getString("mobile"))
                .putString("referral_code", user.getString("referral_code"))
                .commit();
    }

    // Runs the main looper, its clock in step with real time, until the condition holds or the time is up.
    public static boolean await(long millis, BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    private static void print(View view) {
        if (view.getVisibility() == View.GONE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
