// Stand-in for Facebook Audience Network (not the real SDK): only the members the app calls, under the
// short names the app uses; nothing is fetched.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    // media downloaded
    void d(Ad ad);
}
