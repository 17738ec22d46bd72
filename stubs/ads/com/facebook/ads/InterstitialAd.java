// Stand-in for Facebook Audience Network (not the real SDK): only the members the app calls, under the
// SDK's own names; nothing is fetched.
// A load reports "loaded" on the main thread; show() has nothing to show.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        Loading.reportLoaded(this, () -> adListener);
    }

    /**
     * Never calls onInterstitialDisplayed or onInterstitialDismissed, unlike the SDK.
     */
    public void show() {
    }

    // destroys: a load still pending reports to no one
    public void destroy() {
        adListener = null;
    }
}
