/*
 * Robolectric tests of the main screen. Each test builds MainActivity through its full start-up,
 * then triggers a grid tap, a menu item or Back. It reads the Intent the activity tried to start
 * from its shadow instead of launching anything. The grid test also compares a preview bitmap
 * pixel by pixel with its drawable resource. The Back test checks a static flag on ExitActivity
 * that the main screen is expected to set.
 */
package com.syneno.shapecollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;

import com.velberio.mylibrary.ExitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The grid shows the 69 previews; a tap opens the editor with the shape's temp drawable. */
    @Test
    public void gridOpensEditorWithShape() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        GridView grid = (GridView) main.findViewById(R.id.gridViewTempletes);
        assertEquals(69, grid.getAdapter().getCount());
        // Position 68 is the last of the 69 zero-based items, so its preview must match p_temp_69.
        ImageView icon = (ImageView) grid.getAdapter().getView(68, null, grid).findViewById(R.id.imageIcon);
        assertTrue(((BitmapDrawable) icon.getDrawable()).getBitmap().sameAs(
                BitmapFactory.decodeResource(main.getResources(), R.drawable.p_temp_69)));
        // Tapping position 5, the sixth item, is expected to pass temp_6; the extra carries a
        // drawable resource id, not the index.
        grid.performItemClick(null, 5, 5);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(R.drawable.temp_6, next.getIntExtra("position", 0));
    }

    /** Invite sends the share chooser with the store link; rate us opens the store page. */
    @Test
    public void menuInviteAndRate() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.menu_invite);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Both store links are checked by suffix only, so the host part of the URL is free to
        // differ.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.syneno.shapecollage"));
        shadowOf(main).clickMenuItem(R.id.menu_rate_us);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertTrue(rate.getDataString().endsWith("details?id=com.syneno.shapecollage"));
    }

    /** Back opens ExitActivity as the exit panel. */
    @Test
    public void backOpensExitPanel() {
        // splashState is static and survives between tests, so it is reset to 0 to prove that Back
        // is what sets it to 1.
        ExitActivity.splashState = 0;
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.onBackPressed();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, ExitActivity.splashState);
    }
}
