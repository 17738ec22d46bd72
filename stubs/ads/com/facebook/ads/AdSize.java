// Stand-in for Facebook Audience Network (not the real SDK): only the members the app calls, under the
// short names the app uses; nothing is fetched.
package com.facebook.ads;

public class AdSize {
    // The 50dp-high banner.
    public static final AdSize e = new AdSize(50);

    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
