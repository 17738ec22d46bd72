// Stand-in for Facebook Audience Network (not the real SDK): only the members the app calls, under the
// SDK's own names; nothing is fetched.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdOptionsView extends TextView {
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
        // Plain text where the SDK shows its AdChoices icon.
        setText("AdChoices");
    }
}
