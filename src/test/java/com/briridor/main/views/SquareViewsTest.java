/*
 * Inflates the gallery thumbnail layout and measures it with an exact spec 90 wide and 40 high.
 * The checks show that its height, and its children's, is taken from its width.
 */
package com.briridor.main.views;

import static org.junit.Assert.*;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import com.syneno.shapecollage.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SquareViewsTest {

    @Test
    public void pickerThumbnailIsSquareFromItsWidth() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.gallery_fragment_thumbnail, null);
        // The exact height of 40 is overridden: the root and the image both end up 90 by 90.
        root.measure(MeasureSpec.makeMeasureSpec(90, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(40, MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        View image = root.findViewById(R.id.thumbnail_image);
        assertEquals(90, root.getWidth());
        assertEquals(90, root.getHeight());
        assertEquals(90, image.getWidth());
        assertEquals(90, image.getHeight());
    }

    /** Children are measured for the square, whose size carries no mode bits. */
    @Test
    public void childrenAreMeasuredForTheSquare() {
        ViewGroup root = (ViewGroup) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.gallery_fragment_thumbnail, null);
        View plain = new View(root.getContext());
        root.addView(plain);
        root.measure(MeasureSpec.makeMeasureSpec(90, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(40, MeasureSpec.EXACTLY));
        // The added plain child is also measured 90 high. The measured sizes read as exactly 90,
        // so no state flag such as MEASURED_STATE_TOO_SMALL is set in their upper bits.
        assertEquals(90, plain.getMeasuredHeight());
        assertEquals(90, root.getMeasuredHeightAndState());
        assertEquals(90, root.findViewById(R.id.thumbnail_image).getMeasuredWidthAndState());
    }
}
