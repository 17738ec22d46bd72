// Stand-in for Facebook Audience Network (not the real SDK): only the members the app calls, under the
// short names the app uses; nothing is fetched.
package com.facebook.ads;

import android.content.Context;

public class f {
    public static void a(Context context) {
    }
}
