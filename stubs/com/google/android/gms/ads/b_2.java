// Stand-in for Google Mobile Ads' AdLoader (shrunk name b_2): no native ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.d;
import com.google.android.gms.ads.formats.g;
import com.google.android.gms.ads.formats.h;

/**
 * Native ad loader whose every load fails with a no-fill code.
 */
public class b_2 {
    private final a_2 listener;

    b_2(a_2 listener) {
        this.listener = listener;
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

    /**
     * Builder of loaders.
     */
    public static class a {
        private a_2 listener;

        public a(Context context, String adUnitId) {
        }

        public a a(g.a listener) {
            return this;
        }

        public a a(h.a listener) {
            return this;
        }

        public a a(d options) {
            return this;
        }

        public a a(a_2 listener) {
            this.listener = listener;
            return this;
        }

        public b_2 a() {
            return new b_2(listener);
        }
    }
}
