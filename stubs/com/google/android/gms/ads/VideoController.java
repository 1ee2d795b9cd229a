// Stand-in for Google Mobile Ads' VideoController: no video ever plays.
package com.google.android.gms.ads;

/**
 * Video controller of a native ad.
 */
public class VideoController {
    /** Sets the video callbacks; none are ever called. */
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    /**
     * Video lifecycle callbacks.
     */
    public abstract static class VideoLifecycleCallbacks {
        /** Video ended. */
        public void onVideoEnd() {
        }
    }
}
