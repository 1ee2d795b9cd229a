/*
 * Checks that ListView's measured height follows whether its dialog's backing says the content
 * area scrolls, and that setDialog refuses null. Twenty rows are measured twice against an at-most
 * 100 px height, with the flag flipped in between.
 */
package de.fennolio.android.dialog.view;

import static org.junit.Assert.*;

import android.view.View.MeasureSpec;
import android.widget.ArrayAdapter;
import android.widget.ScrollView;
import de.fennolio.android.dialog.DialogBacking;
import de.fennolio.android.dialog.a.ScrollViewDialog;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListViewTest {
    /**
     * Read by the dialog backing lambda on each query, so flipping it changes the answer without a
     * new dialog.
     */
    private boolean scrolls;

    @Test
    public void measuresRowsByDialogContentScrolling() {
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        list.setAdapter(new ArrayAdapter<>(list.getContext(), android.R.layout.simple_list_item_1,
                Collections.nCopies(20, "row")));
        list.setDialog(new ScrollViewDialog() {
            public void cancel() { }
            public void dismiss() { }
            public ScrollView getScrollView() { return null; }
            public DialogBacking getDialogBacking() {
                return area -> scrolls && area == DialogBacking.Area.CONTENT;
            }
        });
        int w = MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(100, MeasureSpec.AT_MOST);
        scrolls = true;
        list.measure(w, h);
        // With scrolling content the list ignores the 100 px cap and measures taller than it.
        assertTrue(list.getMeasuredHeight() > 100);
        scrolls = false;
        // Without forceLayout, a second measure with the same specs could reuse the cached result
        // and skip onMeasure.
        list.forceLayout();
        list.measure(w, h);
        assertEquals(100, list.getMeasuredHeight());
        try {
            list.setDialog(null);
            fail();
        } catch (NullPointerException e) {
            assertEquals("The dialog may not be null", e.getMessage());
        }
    }
}
