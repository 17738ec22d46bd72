// Stand-in for Facebook Audience Network (not the real SDK): only the members the app calls, under the
// SDK's own names; nothing is fetched.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /**
     * Does nothing, unlike the SDK, which initializes Audience Network.
     */
    public static void initialize(Context context) {
    }
}
