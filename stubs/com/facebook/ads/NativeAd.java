// Stand-in for Audience Network's NativeAd: no ad is ever served.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

/**
 * Native ad whose every load fails; its texts are null.
 */
public class NativeAd implements Ad {
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /** Posts a failed load on the main looper. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NativeAd.this, new AdError("No fill: no ad is served here"));
            }
        });
    }

    /** Destroy. */
    public void destroy() {
    }

    /** Has a call to action. */
    public boolean hasCallToAction() {
        return false;
    }

    /** Advertiser name, the ad's title. */
    public String getAdvertiserName() {
        return null;
    }

    /** Body. */
    public String getAdBodyText() {
        return null;
    }

    /** Call to action. */
    public String getAdCallToAction() {
        return null;
    }

    /** Social context. */
    public String getAdSocialContext() {
        return null;
    }

    /** Sponsored label. */
    public String getSponsoredTranslation() {
        return null;
    }

    /** Unregisters the views. */
    public void unregisterView() {
    }

    /** Registers the views for clicks. */
    public void registerViewForInteraction(View adView, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {
    }

    public void setOnTouchListener(View.OnTouchListener listener) {
    }
}
