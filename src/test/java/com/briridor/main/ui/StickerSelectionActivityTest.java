/*
 * Opens the sticker picker and checks that it shows seven tabs, each with an icon. Tapping a
 * sticker in the last tab's grid must finish with that drawable's id.
 */
package com.briridor.main.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.syneno.shapecollage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickerSelectionActivityTest {

    @Test
    public void sevenTabsAndTapReturnsSticker() {
        StickerSelectionActivity a = Robolectric.buildActivity(StickerSelectionActivity.class).setup().get();
        TabLayout tabs = a.findViewById(R.id.tabs);
        assertEquals(7, tabs.getTabCount());
        for (int i = 0; i < 7; i++)
            assertNotNull(tabs.getTabAt(i).getIcon());
        // Selecting tab 6 must move the pager to page 6. Idling lets that page's fragment create
        // its view, whose grid holds two stickers.
        tabs.getTabAt(6).select();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = a.findViewById(R.id.viewpagerStickerPage);
        assertEquals(6, pager.getCurrentItem());
        GridView grid = ((FragmentPagerAdapter) pager.getAdapter()).getItem(6).getView().findViewById(R.id.stickerGridView);
        assertEquals(2, grid.getAdapter().getCount());
        // Item 1 of that grid is expected to return sticker_doodle_2 under the sticker key, with
        // RESULT_OK.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(R.drawable.sticker_doodle_2, shadowOf(a).getResultIntent().getIntExtra("sticker", 0));
    }
}
