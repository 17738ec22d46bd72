// Stand-in for Facebook Audience Network (not the real SDK): only the members the app calls, under the
// SDK's own names; nothing is fetched.
package com.facebook.ads;

public interface AdListener {
    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
