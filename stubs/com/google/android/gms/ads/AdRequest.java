// Stand-in for Google Mobile Ads' AdRequest: no request is ever sent.
package com.google.android.gms.ads;

/**
 * An ad request, made with its builder {@link Builder}.
 */
public class AdRequest {
    /** Test device id of the emulator. */
    public static final String DEVICE_ID_EMULATOR = "EMULATOR";

    /**
     * Builder of requests.
     */
    public static class Builder {
        /** Adds a test device; kept nowhere. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        /** Builds the request. */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
