// Stand-in for OneSignal: takes its settings, sends nothing.
package com.onesignal;

import android.content.Context;

/**
 * Push setup, started with {@link #startInit(Context)}.
 */
public class OneSignal {
    /** Starts the setup. */
    public static Builder startInit(Context context) {
        return new Builder();
    }

    /**
     * How a notification shows while the app is in front.
     */
    public enum OSInFocusDisplayOption {
        Notification
    }

    /**
     * Setup settings.
     */
    public static class Builder {
        public Builder inFocusDisplaying(OSInFocusDisplayOption display) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribeWhenDisabled) {
            return this;
        }

        /** Ends the setup; nothing is sent. */
        public void init() {
        }
    }
}
