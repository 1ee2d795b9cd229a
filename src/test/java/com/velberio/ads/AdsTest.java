/*
 * Robolectric tests of the ad code with ad libraries whose loads fail. A main screen falls back to
 * showing its banner. The interstitial helper shows a waiting dialog that closes once loads fail
 * or the ad id is empty.
 */
package com.velberio.ads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import com.syneno.shapecollage.MainActivity;
import com.velberio.mylibrary.ExitActivity;
import com.velberio.mylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** The ad ids as the start screen leaves them; every load fails on the stand-ins. */
    private static void adIds() {
        // Non-empty ids, so each load is attempted rather than skipped.
        ExitActivity.appId = "app";
        ExitActivity.interstitialAdId = "interstitial";
        ExitActivity.nativeAdId = "native";
        ExitActivity.facebookInterstitialId = "fb-interstitial";
        ExitActivity.facebookNativeId = "fb-native";
        ExitActivity.bannerAdId = "banner";
    }

    @Test
    public void nativeAdFragmentEndsWithItsBanner() {
        adIds();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Idles twice, so work queued while the first pass runs, such as a follow-up load, is also
        // run.
        shadowOf(getMainLooper()).idle();
        shadowOf(getMainLooper()).idle();
        LinearLayout banner = (LinearLayout) main.findViewById(R.id.banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());
        assertEquals(View.GONE, main.findViewById(R.id.native_ad_container).getVisibility());
    }

    @Test
    public void admobInterstitialDialogClosesWhenLoadsFail() {
        adIds();
        Activity activity = Robolectric.setupActivity(Activity.class);
        AdDialogHelper.showAdmobInterstitial(activity, true);
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        // After the AdMob load fails, its dialog closes with a toast and a second dialog opens for
        // the Facebook attempt.
        shadowOf(getMainLooper()).idle();
        assertFalse(first.isShowing());
        // The toast text is checked exactly as shown, including its cut-off ending.
        assertEquals("Slow Internet Connectio...", ShadowToast.getTextOfLatestToast());
        Dialog facebook = ShadowDialog.getLatestDialog();
        assertNotSame(first, facebook);
        shadowOf(getMainLooper()).idle();
        assertFalse(facebook.isShowing());
    }

    @Test
    public void admobInterstitialDialogClosesOnEmptyId() {
        adIds();
        // An empty id must close the dialog at once, without running the looper.
        ExitActivity.interstitialAdId = "";
        AdDialogHelper.showAdmobInterstitial(Robolectric.setupActivity(Activity.class), true);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
