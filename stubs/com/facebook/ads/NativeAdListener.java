// Stand-in for Audience Network's NativeAdListener.
package com.facebook.ads;

/**
 * Native ad callbacks.
 */
public interface NativeAdListener {
    /** Failed to load. */
    void onError(Ad ad, AdError error);

    /** Loaded. */
    void onAdLoaded(Ad ad);

    /** Clicked. */
    void onAdClicked(Ad ad);

    /** Impression logged. */
    void onLoggingImpression(Ad ad);

    /** Media downloaded. */
    void onMediaDownloaded(Ad ad);
}
