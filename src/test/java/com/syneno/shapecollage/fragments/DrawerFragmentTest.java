/*
 * Robolectric tests of the navigation drawer inside MainActivity. Items are tapped by position in
 * the drawer fragment's list. Each tap's started Intent, or the toast shown instead, is checked
 * with the network on and off.
 */
package com.syneno.shapecollage.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syneno.shapecollage.MainActivity;
import com.syneno.shapecollage.R;
import com.velberio.mylibrary.ExitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DrawerFragmentTest {
    /**
     * Set by each test before click is used.
     */
    private MainActivity main;

    /**
     * Taps a list position, passing the position as the row id, and returns the Intent the tap
     * started, or null if it started none.
     */
    private Intent click(int position) {
        View drawer = main.getSupportFragmentManager().findFragmentById(R.id.sliderFragment).getView();
        ListView list = (ListView) drawer.findViewById(R.id.listViewSlider);
        list.performItemClick(null, position, position);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Version label; rate opens the store, share and share app send choosers, privacy opens its link. */
    @Test
    public void itemsWithNetwork() throws Exception {
        // Set before launch; position 2 must open exactly this value.
        ExitActivity.privacyPolicyUrl = "https://config.example/privacy";
        main = Robolectric.setupActivity(MainActivity.class);
        TextView version = (TextView) main.findViewById(R.id.textViewVersion);
        assertEquals("Version :" + main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName,
                version.getText().toString());
        // Position 0 opens the store page; position 3 later sends the share-app chooser.
        assertEquals("https://play.google.com/store/apps/details?id=com.syneno.shapecollage", click(0).getDataString());
        Intent share = click(1).getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text and the package name are joined with no space between them.
        assertEquals("This is best Shape Collage Maker Art Appcom.syneno.shapecollage", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(ExitActivity.privacyPolicyUrl, click(2).getDataString());
        Intent shareApp = click(3).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Apply Beauty to your moments, an awesome Photo collage make App, "
                + "https://play.google.com/store/apps/details?id=com.syneno.shapecollage", shareApp.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** With no network, share and privacy policy show their toasts and open nothing. */
    @Test
    public void offlineItemsShowToasts() {
        main = Robolectric.setupActivity(MainActivity.class);
        // Network types 0 and 1 are mobile and Wi-Fi; marking both, and the active network,
        // disconnected makes the app see no network.
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo none = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, 0, 0, true, NetworkInfo.State.DISCONNECTED);
        network.setNetworkInfo(0, none);
        network.setNetworkInfo(1, none);
        network.setActiveNetworkInfo(none);
        // Each item shows its own toast text, so the two messages differ.
        assertNull(click(1));
        assertEquals("Network Not Available...", ShadowToast.getTextOfLatestToast());
        assertNull(click(2));
        assertEquals("Internet Connection Not Available", ShadowToast.getTextOfLatestToast());
    }
}
