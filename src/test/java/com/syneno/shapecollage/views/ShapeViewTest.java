/*
 * Tests how ShapeView places its ShapeItem layers from a mask bitmap: items land only where the
 * mask is black, and an all-transparent mask yields none, whichever constructor built the view.
 */
package com.syneno.shapecollage.views;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Canvas;

import com.syneno.shapecollage.model.ShapeItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ShapeViewTest {

    /** Layers sit only on black pixels of the shape; no black pixel, none. */
    @Test
    public void layersFollowBlackPixels() {
        ShapeView view = new ShapeView(RuntimeEnvironment.getApplication(), null);
        // One 8 by 8 image is the only source picture for the layers.
        view.setArrayListBitmap(new ArrayList<>(Collections.nCopies(1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))));
        Bitmap shape = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Paint black = new Paint();
        black.setColor(Color.BLACK);
        // Paints the left half black, x from 0 to 50, and leaves the right half transparent.
        new Canvas(shape).drawRect(0, 0, 50, 100, black);
        view.setGridSize(0);
        view.setBitmap(shape);
        assertTrue(view.shapes.size() > 10);
        for (ShapeItem item : view.shapes) {
            assertEquals(Color.BLACK, view.sourceBitmap.getPixel(item.getCenter().x, item.getCenter().y));
            // The width / 2 + 1 bound keeps each centre inside the black left half, allowing for
            // the edge column.
            assertTrue(item.getCenter().x < view.sourceBitmap.getWidth() / 2 + 1);
        }
        // A new bitmap starts fully transparent, so it has no black pixels and the old items must
        // be cleared.
        view.setBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        assertEquals(0, view.shapes.size());
    }

    /** A view made in code lays its layers out too. */
    @Test
    public void viewMadeInCodeLaysOut() {
        ShapeView view = new ShapeView(RuntimeEnvironment.getApplication());
        view.setArrayListBitmap(new ArrayList<>(Collections.nCopies(1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))));
        Bitmap shape = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        shape.eraseColor(Color.BLACK);
        view.setBitmap(shape);
        assertFalse(view.shapes.isEmpty());
    }
}
