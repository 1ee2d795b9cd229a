/*
 * Shows a full-screen splash for six seconds, updates a few values in the X1 preferences on each
 * launch, then opens ExitActivity and closes itself. onCreate records the launch and schedules
 * SplashTimerTask on a Timer. The task calls openExitScreen unless onBackPressed has already set
 * exitRequested, so leaving early stops the follow-up screen.
 */
package com.syneno.shapecollage;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.velberio.ads.AdLauncher;
import com.velberio.mylibrary.ExitActivity;

import java.util.Timer;
import java.util.TimerTask;

public class faruk_SplashScreenActivity extends Activity {

    class SplashTimerTask extends TimerTask {
        SplashTimerTask() {
        }

        @Override
        public void run() {
            // Runs on the Timer thread rather than the UI thread; starting the activity and
            // finish() are called from there, unless back was pressed meanwhile.
            if (!faruk_SplashScreenActivity.this.exitRequested) {
                faruk_SplashScreenActivity.this.openExitScreen();
            }
        }
    }

    /**
     * Set on the UI thread in onBackPressed and read on the Timer thread in SplashTimerTask.
     */
    boolean exitRequested;
    private int notificationCount;
    /**
     * Written to the X1 preferences under main_class on every launch.
     */
    String mainClassName = "com.syneno.shapecollage.MainActivity";

    private void openExitScreen() {
        Intent intent;
        // Both branches target ExitActivity. The startTheme extra, false when absent, only decides
        // whether the application context or this activity builds the intent.
        if (getIntent().getBooleanExtra("startTheme", false)) {
            intent = new Intent(getApplicationContext(), ExitActivity.class);
        } else {
            intent = new Intent(this, ExitActivity.class);
        }
        startActivity(intent);
        // Finishing removes the splash from the back stack, so pressing back on the next screen
        // does not return here.
        finish();
    }

    @Override
    public void onBackPressed() {
        // The scheduled task reads the flag and then does not open the exit screen.
        this.exitRequested = true;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must come before setContentView, because the window rejects feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.faruk_activity_splash_screen);
        AdLauncher.adState = 0;
        SharedPreferences.Editor edit = getSharedPreferences("X1", MODE_PRIVATE).edit();
        // The launch count is read and incremented before it is written back. When the key is
        // absent it reads 0 and is stored as 1, and the next launch turns 1 into 2.
        this.notificationCount = getSharedPreferences("X1", MODE_PRIVATE).getInt("send_notyification", 0);
        this.notificationCount++;
        edit.putString("main_class", this.mainClassName);
        edit.putInt("send_notyification", this.notificationCount);
        edit.putString("virsioncode", String.valueOf(2));
        edit.putString("splash_not", "splash");
        edit.commit();
        edit.apply();
        // Fires once after 6000 ms. The Timer is not cancelled when back is pressed, so the
        // exitRequested check inside the task is what prevents the next screen from opening.
        new Timer().schedule(new SplashTimerTask(), 6000);
    }
}
