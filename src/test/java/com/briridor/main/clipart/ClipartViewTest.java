/*
 * Builds a ClipartView around a bitmap inside a RelativeLayout on a real activity, then checks its
 * colour tint, its freeze switch and its scale handle with synthetic touch events. Each test idles
 * the main looper after attaching the view, so posted layout work has run before any touch or
 * colour change. The drag helper sends a down and a move straight to the view.
 */
package com.briridor.main.clipart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.RelativeLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClipartViewTest {

    @Test
    public void setColorTintsAndTagsAndFreezeStopsMoves() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap grey = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        grey.eraseColor(Color.rgb(128, 128, 128));
        ClipartView clip = new ClipartView(activity, grey, 720, 1280);
        RelativeLayout parent = new RelativeLayout(activity);
        activity.setContentView(parent);
        parent.addView(clip);
        shadowOf(Looper.getMainLooper()).idle();
        int red = Color.rgb(200, 0, 0);
        // After setColor the image view's tag is expected to hold the colour. Drawing its drawable
        // over the grey 128 source must give full red and green near 127 at the centre, so the
        // tint is not a plain multiply, which would give about 100 red and 0 green.
        clip.setColor(red);
        assertEquals(red, clip.getImageView().getTag());
        Bitmap out = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Drawable image = clip.getImageView().getDrawable();
        image.setBounds(0, 0, 4, 4);
        image.draw(new Canvas(out));
        assertEquals(255, Color.red(out.getPixel(1, 1)));
        assertEquals(127, Color.green(out.getPixel(1, 1)), 1);
        // The helper drags 50 pixels to the right, from x 125 to 175, and the left margin must
        // still be 0 while frozen.
        clip.setFreeze(true);
        drag(clip);
        assertEquals(0, ((MarginLayoutParams) clip.getLayoutParams()).leftMargin);
    }

    /** On a turned clip the scale handle grows the height by the drag's own length. */
    @Test
    public void scaleHandleOnARotatedClipFollowsTheDrag() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ClipartView clip = new ClipartView(activity, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), 720, 1280);
        RelativeLayout parent = new RelativeLayout(activity);
        activity.setContentView(parent);
        parent.addView(clip);
        shadowOf(Looper.getMainLooper()).idle();
        clip.setRotation(90);
        // A drag to the right runs along the turned view's height.
        clip.scaleButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        clip.scaleButton.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 140, 100, 0));
        // Both the height and the top margin change, so the handle resizes the turned view and
        // also shifts it.
        assertEquals(170, clip.getLayoutParams().height);
        assertEquals(40, ((MarginLayoutParams) clip.getLayoutParams()).topMargin);
    }

    private static void drag(ClipartView clip) {
        clip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 125, 125, 0));
        clip.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 175, 125, 0));
    }
}
