// Stand-in for Google Mobile Ads' InterstitialAd (shrunk name h): no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Interstitial whose every load fails with a no-fill code.
 */
public class h {
    private a_2 listener;
    private String adUnitId;

    public h(Context context) {
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** The ad unit id set. */
    public String a() {
        return adUnitId;
    }

    /** Posts a failed load (no fill, code 3) on the main looper. */
    public void a(c_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(3);
            }
        });
    }

    /** Is loaded: never. */
    public boolean b() {
        return false;
    }

    /** Show: nothing to show. */
    public void c() {
    }
}
