// Stand-in for the ad SDK's ad request (no ad service here); it asks for nothing.
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {
        /**
         * The SDK's Builder also offers setters such as keyword and content URL; only build()
         * exists here.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
