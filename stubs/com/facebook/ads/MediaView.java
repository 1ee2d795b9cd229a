// Stand-in for Audience Network's MediaView: an empty view.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Ad media; stays empty.
 */
public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the media listener; no event is ever sent. */
    public void setListener(MediaViewListener listener) {
    }
}
