// Stand-in for Google Mobile Ads' AdSize.
package com.google.android.gms.ads;

/**
 * A banner size.
 */
public class AdSize {
    /** The standard banner. */
    public static final AdSize BANNER = new AdSize();
}
