/*
 * An Activity opened from the wallet dialog's button and from the drawer's payment item.
 */
package com.qualaren.getmoneywallett;

import android.app.Activity;

public class Paytm_request extends Activity {
}
