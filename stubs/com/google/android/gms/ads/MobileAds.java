// Stand-in for Google Mobile Ads' MobileAds: initialising does nothing.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Ads initialisation.
 */
public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
