// Stand-in for Google Mobile Ads (not the real SDK): only the members the app calls; nothing is fetched.
// A plain grey banner; a load reports "loaded" on the main thread, a click reports the click.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

public class AdView extends TextView {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
        setText("Ad");
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.DKGRAY);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adListener != null) {
                    adListener.onAdClicked();
                    adListener.onAdLeftApplication();
                }
            }
        });
    }

    public void setAdSize(AdSize adSize) {
        setMinimumWidth(adSize.width);
        setMinimumHeight(adSize.height);
    }

    public void setAdUnitId(String adUnitId) {
        setContentDescription(adUnitId);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // Always reports onAdLoaded, with no onAdFailedToLoad and no check that size and unit id
        // were set, which the SDK enforces.
        Loading.reportLoaded(() -> adListener);
    }

    // destroys: a load still pending reports to no one
    public void destroy() {
        adListener = null;
    }
}
