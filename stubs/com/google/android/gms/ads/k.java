// Stand-in for Google Mobile Ads' VideoOptions (shrunk name k).
package com.google.android.gms.ads;

/**
 * Video options, made with its builder {@link a}.
 */
public class k {
    /**
     * Builder of video options.
     */
    public static class a {
        /** Start muted; kept nowhere. */
        public a a(boolean muted) {
            return this;
        }

        public k a() {
            return new k();
        }
    }
}
