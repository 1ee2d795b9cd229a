// Stand-in for Google Mobile Ads' VideoOptions.
package com.google.android.gms.ads;

/**
 * Video options, made with its builder {@link Builder}.
 */
public class VideoOptions {
    /**
     * Builder of video options.
     */
    public static class Builder {
        /** Start muted; kept nowhere. */
        public Builder setStartMuted(boolean muted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
