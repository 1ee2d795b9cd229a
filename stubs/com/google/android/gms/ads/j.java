// Stand-in for Google Mobile Ads' VideoController (shrunk name j): no video ever plays.
package com.google.android.gms.ads;

/**
 * Video controller of a native ad.
 */
public class j {
    /** Sets the video callbacks; none are ever called. */
    public void a(a callbacks) {
    }

    /**
     * Video lifecycle callbacks.
     */
    public abstract static class a {
        /** Video ended. */
        public void d() {
        }
    }
}
