// Stand-in for Audience Network's AdError (shrunk name c).
package com.facebook.ads;

/**
 * Why an ad failed.
 */
public class c {
    private final String message;

    public c(String message) {
        this.message = message;
    }

    /** The message. */
    public String b() {
        return message;
    }
}
