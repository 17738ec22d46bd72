// Stand-in for Facebook Audience Network (not the real SDK): only the members the app calls, under the
// short names the app uses; nothing is fetched.
// A load reports "loaded" on the main thread; a click on a registered view reports the click.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
    private NativeAdListener adListener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    // loads
    public void a() {
        Loading.reportLoaded(this, () -> adListener);
    }

    // unregisters the views of an earlier render
    public void m() {
    }

    // has a call to action
    public boolean e() {
        return true;
    }

    // title
    public String g() {
        return "Ad";
    }

    // body
    public String h() {
        return "";
    }

    // call to action
    public String i() {
        return "Open";
    }

    // social context
    public String j() {
        return "";
    }

    // sponsored label
    public String k() {
        return "Sponsored";
    }

    public void registerViewForInteraction(View adView, MediaView mediaView, AdIconView adIconView, List<View> clickableViews) {
        for (View view : clickableViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (adListener != null) {
                        adListener.b(NativeAd.this);
                    }
                }
            });
        }
    }

    // destroys: a load still pending reports to no one
    public void destroy() {
        adListener = null;
    }
}
