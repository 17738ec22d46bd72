// Stand-in for Google Mobile Ads (not the real SDK): only the members the app calls; nothing is fetched.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

final class Loading {
    // Reports "loaded", on the main thread, to the listener that the ad holds by then.
    static void reportLoaded(final Supplier<AdListener> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener.get() != null) {
                listener.get().onAdLoaded();
            }
        });
    }
}
