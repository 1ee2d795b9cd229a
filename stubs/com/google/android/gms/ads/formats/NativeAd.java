// Stand-in for Google Mobile Ads' NativeAd: no native ad is ever made.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * Base of the native ad formats.
 */
public abstract class NativeAd {
    /**
     * An image of a native ad.
     */
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
