// Stand-in for Facebook Audience Network (not the real SDK): only the members the app calls, under the
// short names the app uses; nothing is fetched.
// A load reports "loaded" on the main thread; c() has nothing to show.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    // loads
    public void a() {
        Loading.reportLoaded(this, () -> adListener);
    }

    // shows
    public void c() {
    }

    // destroys: a load still pending reports to no one
    public void destroy() {
        adListener = null;
    }
}
