// Stand-in for Google Mobile Ads' MobileAds (shrunk name i): initialising does nothing.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Ads initialisation.
 */
public class i {
    public static void a(Context context, String appId) {
    }
}
