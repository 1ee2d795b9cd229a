package com.syneno.shapecollage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.velberio.mylibrary.ExitActivity;
import com.velberio.stub.ConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: does the host's part as a phone would. Launches the splash, waits for its timer, then
 * launches each activity that the screen on top asks for; prints each screen's name and writes a
 * screenshot under target/screens. The config server stand-in answers with assets/offline.json.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ConfigServer server = ConfigServer.start(new File("src/main/assets/offline.json"));
        ExitActivity.configUrl = server.url();
        File screens = new File("target/screens");
        screens.mkdirs();
        Activity top = Robolectric.setupActivity(faruk_SplashScreenActivity.class);
        for (int screen = 1; top != null; screen++) {
            System.out.println("Screen " + screen + ": " + top.getClass().getName());
            Activity following = next(top);
            View root = top.getWindow().getDecorView();
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            try (FileOutputStream out = new FileOutputStream(new File(screens, screen + "-" + top.getClass().getSimpleName() + ".png"))) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            top = following;
        }
        server.stop();
    }

    /** Waits up to ten seconds for the activity on top to ask for another one, and launches it. */
    private static Activity next(Activity top) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent intent = shadowOf(top).getNextStartedActivity();
            if (intent != null && intent.getComponent() == null) {
                System.out.println("  asks the system for " + intent.getAction());
            } else if (intent != null) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                return Robolectric.buildActivity(type, intent).setup().get();
            }
            Thread.sleep(100);
        }
        return null;
    }
}
