/*
 * An Activity that the home screen's chat card and the drawer's chat item start.
 */
package com.qualaren.getmoneywallett.Fragment;

import android.app.Activity;

public class Chat_fragment extends Activity {
}
