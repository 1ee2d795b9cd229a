/*
 * Checks that a ClickableViewPager reports a tap to its item-click listener only after the main
 * looper runs, not when the finger lifts, and that the index it passes is the current page. A
 * three-page pager is moved to its last page, given a down/up pair 10 ms apart, then idled for 400
 * ms.
 */
package com.velberio.slider;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClickableViewPagerTest {

    @Test
    public void reportsConfirmedSingleTapWithPageOnShow() {
        ClickableViewPager pager = new ClickableViewPager(RuntimeEnvironment.getApplication());
        pager.setAdapter(new PagerAdapter() {
            public int getCount() { return 3; }
            public boolean isViewFromObject(View view, Object page) { return view == page; }
            // Each page view is added to the container and returned as its own key, which the
            // identity check in isViewFromObject relies on.
            public Object instantiateItem(ViewGroup group, int i) {
                View page = new View(group.getContext());
                group.addView(page);
                return page;
            }
        });
        pager.setCurrentItem(2);
        List<Integer> taps = new ArrayList<>();
        pager.setOnItemClickListener(taps::add);
        long t = SystemClock.uptimeMillis();
        touch(pager, t, MotionEvent.ACTION_DOWN);
        touch(pager, t + 10, MotionEvent.ACTION_UP);
        assertTrue(taps.isEmpty());
        // Idling moves the looper clock on by 400 ms so the delayed report runs, carrying index 2
        // from setCurrentItem.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(Arrays.asList(2), taps);
    }

    private static void touch(View view, long time, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 20, 20, 0));
    }
}
