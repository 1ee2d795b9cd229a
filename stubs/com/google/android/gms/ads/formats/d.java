// Stand-in for Google Mobile Ads' NativeAdOptions (shrunk name d).
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.k;

/**
 * Native ad options, made with its builder {@link a}.
 */
public class d {
    /**
     * Builder of native ad options.
     */
    public static class a {
        /** Sets the video options; kept nowhere. */
        public a a(k videoOptions) {
            return this;
        }

        public d a() {
            return new d();
        }
    }
}
