/*
 * An Activity that the home screen's team card and the drawer's team item start.
 */
package com.qualaren.getmoneywallett.Fragment;

import android.app.Activity;

public class Network_Fragment extends Activity {
}
