// Stand-in for Google Mobile Ads' NativeAd (shrunk name c): no native ad is ever made.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * Base of the native ad formats.
 */
public abstract class c {
    /**
     * An image of a native ad.
     */
    public abstract static class b {
        public abstract Drawable a();
    }
}
