// Stand-in for Google Mobile Ads (not the real SDK): only the members the app calls; nothing is fetched.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Does nothing; the SDK initializes Mobile Ads here.
     */
    public static void initialize(Context context, String applicationId) {
    }
}
