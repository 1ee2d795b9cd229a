// Stand-in for Audience Network's AdChoicesView (shrunk name b): an empty view.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The AdChoices mark; stays empty.
 */
public class b extends LinearLayout {
    public b(Context context, n ad, boolean expandable) {
        super(context);
    }
}
