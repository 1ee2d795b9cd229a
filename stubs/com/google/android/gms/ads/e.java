// Stand-in for Google Mobile Ads' AdView banner (shrunk name e): an empty view, no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Banner view that stays empty.
 */
public class e extends FrameLayout {
    public e(Context context) {
        super(context);
    }

    public void setAdSize(d size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Loads nothing. */
    public void a(c_2 request) {
    }
}
