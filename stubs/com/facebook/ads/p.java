// Stand-in for Audience Network's NativeAdListener (shrunk name p).
package com.facebook.ads;

/**
 * Native ad callbacks.
 */
public interface p {
    /** Failed to load. */
    void a(a_2 ad, c error);

    /** Loaded. */
    void a(a_2 ad);

    /** Clicked. */
    void b(a_2 ad);

    /** Impression logged. */
    void c(a_2 ad);

    /** Media downloaded. */
    void d(a_2 ad);
}
