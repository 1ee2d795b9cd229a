// Stand-in for Google Mobile Ads' NativeAppInstallAd: none is ever loaded.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

/**
 * An app-install native ad.
 */
public abstract class NativeAppInstallAd extends NativeAd {
    /** Headline. */
    public abstract CharSequence getHeadline();

    /** Body. */
    public abstract CharSequence getBody();

    /** Icon. */
    public abstract NativeAd.Image getIcon();

    /** Call to action. */
    public abstract CharSequence getCallToAction();

    /** Star rating, or null. */
    public abstract Double getStarRating();

    /** Store, or null. */
    public abstract CharSequence getStore();

    /** Price, or null. */
    public abstract CharSequence getPrice();

    /** Video controller. */
    public abstract VideoController getVideoController();

    /**
     * Called when an app-install ad loads.
     */
    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
