// Stand-in for Audience Network's InterstitialAdListener.
package com.facebook.ads;

/**
 * Interstitial ad callbacks.
 */
public interface InterstitialAdListener {
    /** Failed to load. */
    void onError(Ad ad, AdError error);

    /** Loaded. */
    void onAdLoaded(Ad ad);

    /** Clicked. */
    void onAdClicked(Ad ad);

    /** Impression logged. */
    void onLoggingImpression(Ad ad);

    /** Displayed. */
    void onInterstitialDisplayed(Ad ad);

    /** Dismissed. */
    void onInterstitialDismissed(Ad ad);
}
