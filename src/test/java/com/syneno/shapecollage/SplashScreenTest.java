/*
 * Robolectric tests of the splash activity: it writes launch data into the X1 preferences on
 * creation and, after a timer, opens ExitActivity unless Back was pressed first.
 */
package com.syneno.shapecollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import com.velberio.mylibrary.ExitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    /** A new install records its launch data in X1, then the timer opens the start screen. */
    @Test
    public void recordsLaunchAndOpensExitScreen() throws InterruptedException {
        faruk_SplashScreenActivity splash = Robolectric.setupActivity(faruk_SplashScreenActivity.class);
        // Mode 0 is Context.MODE_PRIVATE, the same preferences file the activity writes.
        SharedPreferences prefs = splash.getSharedPreferences("X1", 0);
        assertEquals("com.syneno.shapecollage.MainActivity", prefs.getString("main_class", null));
        assertEquals(1, prefs.getInt("send_notyification", 0));
        assertEquals("2", prefs.getString("virsioncode", null));
        assertEquals("splash", prefs.getString("splash_not", null));

        Intent next = null;
        // Sleeps in real time and polls the shadow, giving the timer up to ten seconds (100 rounds
        // of 100 ms) before the null check fails.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(ExitActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Back during the six seconds leaves the app: the timer opens nothing. */
    @Test
    public void backBeforeTheTimerOpensNothing() throws InterruptedException {
        faruk_SplashScreenActivity splash = Robolectric.setupActivity(faruk_SplashScreenActivity.class);
        splash.onBackPressed();
        // Waits half a second past the six-second timer, so a launch that was not cancelled would
        // already be recorded.
        Thread.sleep(6500);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
