/*
 * Checks CircularProgressDrawable's thickness check, where it paints, and that its animation
 * advances only while running. Each frame is drawn into a fresh 120 x 80 bitmap, larger than the
 * bounds, so paint outside them would show.
 */
package de.fennolio.android.view.a;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgressDrawableTest {

    @Test
    public void refusesThinStrokeRunsAndDrawsInsideBounds() {
        try {
            new CircularProgressDrawable(Color.RED, 0);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("The thickness must be at least 1", e.getMessage());
        }
        CircularProgressDrawable progress = new CircularProgressDrawable(Color.RED, 4);
        // Bounds are 100 x 60 px; the area the test allows, x 30..89 and y 10..69, is the 60 px
        // square centred in them (centre x 60 ± 30), so the drawing must fit the shorter side.
        progress.setBounds(10, 10, 110, 70);
        Bitmap first = draw(progress);
        int painted = 0;
        for (int x = 0; x < 120; x++) {
            for (int y = 0; y < 80; y++) {
                if (Color.alpha(first.getPixel(x, y)) != 0) {
                    assertTrue(x >= 30 && x < 90 && y >= 10 && y < 70);
                    painted++;
                }
            }
        }
        assertTrue(painted > 100);
        progress.start();
        assertTrue(progress.isRunning());
        progress.stop();
        assertFalse(progress.isRunning());
        // After stop, 250 ms of looper time must leave the frame unchanged; after a fresh start
        // the same wait must change it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertTrue(first.sameAs(draw(progress)));
        progress.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertFalse(first.sameAs(draw(progress)));
    }

    private static Bitmap draw(CircularProgressDrawable progress) {
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        progress.draw(new Canvas(bitmap));
        return bitmap;
    }
}
