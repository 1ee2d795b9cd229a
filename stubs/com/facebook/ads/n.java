// Stand-in for Audience Network's NativeAd (shrunk name n): no ad is ever served.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

/**
 * Native ad whose every load fails; its texts are null.
 */
public class n implements a_2 {
    private p listener;

    public n(Context context, String placementId) {
    }

    public void a(p listener) {
        this.listener = listener;
    }

    /** Posts a failed load on the main looper. */
    public void i() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(n.this, new c("No fill: no ad is served here"));
            }
        });
    }

    /** Destroy. */
    public void j() {
    }

    /** Has a call to action. */
    public boolean l() {
        return false;
    }

    /** Headline. */
    public String n() {
        return null;
    }

    /** Body. */
    public String o() {
        return null;
    }

    /** Call to action. */
    public String p() {
        return null;
    }

    /** Social context. */
    public String q() {
        return null;
    }

    /** Sponsored label. */
    public String r() {
        return null;
    }

    /** Unregisters the views. */
    public void w() {
    }

    /** Registers the views for clicks. */
    public void a(View adView, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {
    }

    public void a(View.OnTouchListener listener) {
    }
}
