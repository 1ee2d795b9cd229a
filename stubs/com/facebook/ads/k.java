// Stand-in for Audience Network's InterstitialAdListener (shrunk name k).
package com.facebook.ads;

/**
 * Interstitial ad callbacks.
 */
public interface k {
    /** Failed to load. */
    void a(a_2 ad, c error);

    /** Loaded. */
    void a(a_2 ad);

    /** Clicked. */
    void b(a_2 ad);

    /** Impression logged. */
    void c(a_2 ad);

    /** Displayed. */
    void d(a_2 ad);

    /** Dismissed. */
    void e(a_2 ad);
}
