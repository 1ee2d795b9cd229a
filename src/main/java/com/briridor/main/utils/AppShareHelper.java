package com.briridor.main.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an app's store page and shares its store link.
 */
public class AppShareHelper {
    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=";

    /**
     * Opens the store page of the given package.
     */
    public static void rateApp(Activity activity, String packageName) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_URL + packageName)));
    }

    /**
     * Sends the text followed by the package's store link through a chooser.
     */
    public static void shareApp(Activity activity, String packageName, String text) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, text + " " + STORE_URL + packageName);
        activity.startActivity(Intent.createChooser(share, "Share via"));
    }
}
