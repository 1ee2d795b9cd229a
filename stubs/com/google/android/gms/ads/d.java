// Stand-in for Google Mobile Ads' AdSize (shrunk name d).
package com.google.android.gms.ads;

/**
 * A banner size.
 */
public class d {
    /** The standard banner. */
    public static final d a = new d();
}
