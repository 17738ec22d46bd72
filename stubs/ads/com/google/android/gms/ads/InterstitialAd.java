// Stand-in for Google Mobile Ads (not the real SDK): only the members the app calls; nothing is fetched.
// A load reports "loaded" on the main thread; show() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        Loading.reportLoaded(() -> adListener);
    }

    /**
     * Never calls onAdOpened or onAdClosed, unlike the SDK.
     */
    public void show() {
    }
}
