// Stand-in for Google Mobile Ads' AdListener: callbacks are empty.
package com.google.android.gms.ads;

/**
 * Ad event callbacks; subclasses override the ones they need.
 */
public abstract class AdListener {
    /** Left the application. */
    public void onAdLeftApplication() {
    }

    /** Failed to load, with an error code. */
    public void onAdFailedToLoad(int errorCode) {
    }

    /** Loaded. */
    public void onAdLoaded() {
    }

    /** Closed. */
    public void onAdClosed() {
    }

    /** Opened. */
    public void onAdOpened() {
    }
}
