// Stand-in for Audience Network's InterstitialAd (shrunk name h): no ad is ever served.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Interstitial whose every load fails.
 */
public class h implements a_2 {
    private k listener;

    public h(Context context, String placementId) {
    }

    public void a(k listener) {
        this.listener = listener;
    }

    /** Posts a failed load on the main looper. */
    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(h.this, new c("No fill: no ad is served here"));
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
