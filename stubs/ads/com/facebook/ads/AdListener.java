// Stand-in for Facebook Audience Network (not the real SDK): only the members the app calls, under the
// short names the app uses; nothing is fetched.
package com.facebook.ads;

public interface AdListener {
    // loaded
    void a(Ad ad);

    void onError(Ad ad, AdError adError);

    // clicked
    void b(Ad ad);

    // impression logged
    void c(Ad ad);
}
