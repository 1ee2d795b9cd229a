// Stand-in for Google Mobile Ads' AdListener (shrunk name a_2): callbacks are empty.
package com.google.android.gms.ads;

/**
 * Ad event callbacks; subclasses override the ones they need.
 */
public abstract class a_2 {
    /** Closed. */
    public void a() {
    }

    /** Failed to load, with an error code. */
    public void a(int errorCode) {
    }

    /** Loaded. */
    public void b() {
    }

    /** Left the application. */
    public void c() {
    }

    /** Opened. */
    public void d() {
    }
}
