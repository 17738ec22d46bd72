// Stand-in for Facebook Audience Network (not the real SDK): only the members the app calls, under the
// SDK's own names; nothing is fetched.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
