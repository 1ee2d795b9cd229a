// Stand-in for Google Mobile Ads' NativeAppInstallAd (shrunk name g): none is ever loaded.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.j;

/**
 * An app-install native ad.
 */
public abstract class g extends c {
    /** Headline. */
    public abstract CharSequence b();

    /** Body. */
    public abstract CharSequence d();

    /** Icon. */
    public abstract c.b e();

    /** Call to action. */
    public abstract CharSequence f();

    /** Star rating, or null. */
    public abstract Double g();

    /** Store, or null. */
    public abstract CharSequence h();

    /** Price, or null. */
    public abstract CharSequence i();

    /** Video controller. */
    public abstract j j();

    /**
     * Called when an app-install ad loads.
     */
    public interface a {
        void a(g ad);
    }
}
