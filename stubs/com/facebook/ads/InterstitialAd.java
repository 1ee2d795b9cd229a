// Stand-in for Audience Network's InterstitialAd: no ad is ever served.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Interstitial whose every load fails.
 */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Posts a failed load on the main looper. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(InterstitialAd.this, new AdError("No fill: no ad is served here"));
            }
        });
    }

    /** Is loaded: never. */
    public boolean isAdLoaded() {
        return false;
    }

    /** Show: nothing to show. */
    public void show() {
    }
}
