/*
 * An Activity that the home screen's balance card starts.
 */
package com.qualaren.getmoneywallett.Fragment;

import android.app.Activity;

public class withdrawrs_history_Fragment extends Activity {
}
