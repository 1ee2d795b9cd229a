// Stand-in for Audience Network's NativeAdBase, for its component tags.
package com.facebook.ads;

import android.view.View;

/**
 * Native ad base, holding the component tags.
 */
public class NativeAdBase {
    /**
     * Tags naming the part of an ad a view shows.
     */
    public enum NativeComponentTag {
        AD_ICON, AD_TITLE, AD_BODY, AD_SOCIAL_CONTEXT, AD_CALL_TO_ACTION;

        /** Tags a view; nothing reads the tag. */
        public static void tagView(View view, NativeComponentTag tag) {
        }
    }
}
