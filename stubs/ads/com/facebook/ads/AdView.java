// Stand-in for Facebook Audience Network (not the real SDK): only the members the app calls, under the
// SDK's own names; nothing is fetched.
// A plain grey banner; a click reports the click.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setText("Ad");
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.DKGRAY);
        setMinimumHeight(adSize.height);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adListener != null) {
                    adListener.onAdClicked(AdView.this);
                }
            }
        });
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Always reports onAdLoaded and never onError or onLoggingImpression, which the SDK sends on a
     * failed load and on an impression.
     */
    public void loadAd() {
        Loading.reportLoaded(this, () -> adListener);
    }

    // destroys: a load still pending reports to no one
    public void destroy() {
        adListener = null;
    }
}
