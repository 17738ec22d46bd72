// Stand-in for Google Mobile Ads (not the real SDK): only the members the app calls; nothing is fetched.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
