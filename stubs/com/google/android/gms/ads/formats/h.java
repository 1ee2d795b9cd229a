// Stand-in for Google Mobile Ads' NativeContentAd (shrunk name h): none is ever loaded.
package com.google.android.gms.ads.formats;

import java.util.List;

/**
 * A content native ad.
 */
public abstract class h extends c {
    /** Headline. */
    public abstract CharSequence b();

    /** Images. */
    public abstract List<c.b> c();

    /** Body. */
    public abstract CharSequence d();

    /** Logo, or null. */
    public abstract c.b e();

    /** Call to action. */
    public abstract CharSequence f();

    /** Advertiser. */
    public abstract CharSequence g();

    /**
     * Called when a content ad loads.
     */
    public interface a {
        void a(h ad);
    }
}
