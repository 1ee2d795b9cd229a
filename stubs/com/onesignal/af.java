// Stand-in for OneSignal (shrunk name af): takes its settings, sends nothing.
package com.onesignal;

import android.content.Context;

/**
 * Push setup, started with {@link #a(Context)}.
 */
public class af {
    /** Starts the setup. */
    public static Builder a(Context context) {
        return new Builder();
    }

    /**
     * How a notification shows while the app is in front.
     */
    public enum h {
        Notification
    }

    /**
     * Setup settings.
     */
    public static class Builder {
        public Builder a(h display) {
            return this;
        }

        public Builder a(boolean unsubscribeWhenDisabled) {
            return this;
        }

        /** Ends the setup; nothing is sent. */
        public void a() {
        }
    }
}
