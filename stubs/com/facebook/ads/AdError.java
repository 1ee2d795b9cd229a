// Stand-in for Audience Network's AdError.
package com.facebook.ads;

/**
 * Why an ad failed.
 */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    /** The message. */
    public String getErrorMessage() {
        return message;
    }
}
