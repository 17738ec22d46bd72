/*
 * An Activity that an expired session sends the user to, started with the task-clearing flag so
 * back does not lead to the old screens.
 */
package com.qualaren.getmoneywallett;

import android.app.Activity;

public class Login extends Activity {
}
