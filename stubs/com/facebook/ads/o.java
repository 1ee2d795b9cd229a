// Stand-in for Audience Network's NativeAdBase (shrunk name o), for its component tags.
package com.facebook.ads;

import android.view.View;

/**
 * Native ad base, holding the component tags.
 */
public class o {
    /**
     * Tags naming the part of an ad a view shows.
     */
    public enum c {
        AD_ICON, AD_TITLE, AD_BODY, AD_SOCIAL_CONTEXT, AD_CALL_TO_ACTION;

        /** Tags a view; nothing reads the tag. */
        public static void a(View view, c tag) {
        }
    }
}
