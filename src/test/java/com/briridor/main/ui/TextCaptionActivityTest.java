/*
 * Opens the caption editor, whose three tabs each show one of the style, size and colour grids. It
 * checks that picks change the text field and come back in the result bundle. Picks are made
 * either with direct item clicks or with real touches followed by a full draw, so a choice that a
 * later layout or draw undoes is caught. done() fills the text, presses the done action and
 * returns the data bundle.
 */
package com.briridor.main.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.syneno.shapecollage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TextCaptionActivityTest {

    /**
     * Selects the tab and returns the one grid left visible. The assertNull fails the test if more
     * than one grid is visible, and null comes back if none is.
     */
    private GridView shown(TextCaptionActivity a, int tab) {
        ((TabLayout) a.findViewById(R.id.tabsTxtEditor)).getTabAt(tab).select();
        GridView shown = null;
        for (int id : new int[]{R.id.gridViewFontStyles, R.id.gridViewFontSize, R.id.gridViewFontColor})
            if (a.findViewById(id).getVisibility() == View.VISIBLE) {
                assertNull(shown);
                shown = a.findViewById(id);
            }
        return shown;
    }

    private void pick(GridView g, int position) {
        g.performItemClick(g.getAdapter().getView(position, null, g), position, position);
    }

    private TextCaptionActivity open() {
        ActivityController<TextCaptionActivity> c = Robolectric.buildActivity(TextCaptionActivity.class);
        TextCaptionActivity a = c.get();
        // Robolectric answers getCurrentFocus from its shadow, not from the window's focused view.
        shadowOf(a).setCurrentFocus(new View(a));
        // The focus is set before setup() so that it is already in place while setup runs the
        // activity's creation.
        c.setup();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** Taps the cell where it is drawn, then lets the screen lay out and draw. */
    private void tap(GridView g, int position) {
        // A child's index equals its adapter position only while the grid is scrolled to its top,
        // as it is right after opening.
        View cell = g.getChildAt(position);
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        g.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        g.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // Idling a full second also runs callbacks the grid posts with a delay, such as the click
        // that follows a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = g.getRootView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private Bundle done(TextCaptionActivity a) {
        ((EditText) a.findViewById(R.id.text_edt)).setText("Hi");
        shadowOf(a).clickMenuItem(R.id.action_done);
        return shadowOf(a).getResultIntent().getBundleExtra("data");
    }

    @Test
    public void tabsApplyChoicesAndDoneReturnsCaption() {
        TextCaptionActivity a = open();
        EditText text = a.findViewById(R.id.text_edt);
        assertEquals(3, ((TabLayout) a.findViewById(R.id.tabsTxtEditor)).getTabCount());

        GridView size = shown(a, 1);
        assertEquals(R.id.gridViewFontSize, size.getId());
        pick(size, 3);
        // Position 3 of the size grid is 30. The field holds it in pixels scaled by scaledDensity,
        // while the result bundle keeps the unscaled 30.
        assertEquals(30 * a.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01f);
        GridView color = shown(a, 2);
        assertEquals(R.id.gridViewFontColor, color.getId());
        pick(color, 0);
        assertEquals(Color.RED, text.getCurrentTextColor());
        GridView style = shown(a, 0);
        assertEquals(R.id.gridViewFontStyles, style.getId());
        pick(style, 1);
        assertNotSame(Typeface.DEFAULT, text.getTypeface());

        // Text of spaces alone counts as empty, and text with spaces around a word is returned
        // trimmed.
        text.setText("   ");
        shadowOf(a).clickMenuItem(R.id.action_done);
        assertEquals("Please Enter Text", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        text.setText("  Hello ");
        shadowOf(a).clickMenuItem(R.id.action_done);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Bundle data = shadowOf(a).getResultIntent().getBundleExtra("data");
        assertEquals("Hello", data.getString("styleName"));
        assertEquals(30f, data.getFloat("size"), 0f);
        assertEquals(Color.RED, data.getInt("color"));
        // Style 1 is expected to be the oblique font, returned as its asset path.
        assertEquals("fonts/DejaVuSansMono-Oblique.ttf", data.getString("font"));
    }

    @Test
    public void chosenFontSurvivesTheNextDraw() {
        TextCaptionActivity a = open();
        // Picks by real touch and then draws, so the returned font shows the choice was not reset
        // by the redraw.
        tap(shown(a, 0), 1);
        assertEquals("fonts/DejaVuSansMono-Oblique.ttf", done(a).getString("font"));
    }

    @Test
    public void colourSwatchesHaveHeightAndATapPicksOne() {
        TextCaptionActivity a = open();
        GridView color = shown(a, 2);
        shadowOf(Looper.getMainLooper()).idle();
        // Swatch 9 must already have a height, or a touch at its centre would miss it. The
        // returned colour is compared with that swatch's own background.
        View swatch = color.getChildAt(9);
        assertTrue(swatch.getHeight() > 0);
        tap(color, 9);
        assertEquals(((ColorDrawable) swatch.getBackground()).getColor(), done(a).getInt("color"));
    }
}
