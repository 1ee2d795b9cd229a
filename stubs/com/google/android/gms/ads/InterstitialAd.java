// Stand-in for Google Mobile Ads' InterstitialAd: no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Interstitial whose every load fails with a no-fill code.
 */
public class InterstitialAd {
    private AdListener listener;
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** The ad unit id set. */
    public String getAdUnitId() {
        return adUnitId;
    }

    /** Posts a failed load (no fill, code 3) on the main looper. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(3);
            }
        });
    }

    /** Is loaded: never. */
    public boolean isLoaded() {
        return false;
    }

    /** Show: nothing to show. */
    public void show() {
    }
}
