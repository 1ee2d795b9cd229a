// Stand-in for Google Mobile Ads' NativeAdOptions.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

/**
 * Native ad options, made with its builder {@link Builder}.
 */
public class NativeAdOptions {
    /**
     * Builder of native ad options.
     */
    public static class Builder {
        /** Sets the video options; kept nowhere. */
        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
