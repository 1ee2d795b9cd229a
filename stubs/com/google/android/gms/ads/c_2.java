// Stand-in for Google Mobile Ads' AdRequest (shrunk name c_2): no request is ever sent.
package com.google.android.gms.ads;

/**
 * An ad request, made with its builder {@link a}.
 */
public class c_2 {
    /** Test device id of the emulator. */
    public static final String a_4 = "EMULATOR";

    /**
     * Builder of requests.
     */
    public static class a {
        /** Adds a test device; kept nowhere. */
        public a b(String deviceId) {
            return this;
        }

        /** Builds the request. */
        public c_2 a() {
            return new c_2();
        }
    }
}
