// Stand-in for Google Mobile Ads' NativeContentAd: none is ever loaded.
package com.google.android.gms.ads.formats;

import java.util.List;

/**
 * A content native ad.
 */
public abstract class NativeContentAd extends NativeAd {
    /** Headline. */
    public abstract CharSequence getHeadline();

    /** Images. */
    public abstract List<NativeAd.Image> getImages();

    /** Body. */
    public abstract CharSequence getBody();

    /** Logo, or null. */
    public abstract NativeAd.Image getLogo();

    /** Call to action. */
    public abstract CharSequence getCallToAction();

    /** Advertiser. */
    public abstract CharSequence getAdvertiser();

    /**
     * Called when a content ad loads.
     */
    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
