/*
 * Drives the three controls the way an application would inside a Robolectric activity and prints
 * what they report. A ListView gets the ListDialog as its dialog and becomes that dialog's
 * content, a CircularProgressDrawable is started and stopped on an ImageView, and a
 * ClickableViewPager on page 1 receives a short tap whose page is printed once the main looper has
 * run.
 */
package de.fennolio.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import com.velberio.slider.ClickableViewPager;
import de.fennolio.android.dialog.DialogBacking;
import de.fennolio.android.dialog.a.ScrollViewDialog;
import de.fennolio.android.dialog.view.ListView;
import de.fennolio.android.view.a.CircularProgressDrawable;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Uses the library controls as another program would; not a test (README says how to run it). */
@RunWith(RobolectricTestRunner.class)
public class ControlsExample {

    /** A dialog of the caller's own, whose content area scrolls. */
    static class ListDialog extends Dialog implements ScrollViewDialog {
        ListDialog(Context context) {
            super(context);
        }

        public ScrollView getScrollView() {
            return null; // no scroll view of its own
        }

        /**
         * Answers true only for the CONTENT area, so the list is told its content scrolls.
         */
        public DialogBacking getDialogBacking() {
            return area -> area == DialogBacking.Area.CONTENT;
        }
    }

    @Test
    public void run() {
        // setup() takes the activity through create, start and resume, giving it a window so the
        // dialog and the content views can be shown.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListDialog dialog = new ListDialog(activity);
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                new String[]{"Red", "Green", "Blue", "Yellow"}));
        list.setDialog(dialog);
        dialog.setContentView(list);
        dialog.show();
        // Running pending main-looper work lets the shown dialog lay out the list before its child
        // count and height are read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Dialog list: " + list.getChildCount() + " rows, " + list.getHeight() + " px");

        CircularProgressDrawable progress = new CircularProgressDrawable(Color.BLUE, 6);
        new ImageView(activity).setImageDrawable(progress);
        progress.start();
        System.out.println("Progress running after start: " + progress.isRunning());
        progress.stop();
        System.out.println("Progress running after stop: " + progress.isRunning());

        ClickableViewPager pager = new ClickableViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            public int getCount() { return 3; }

            public boolean isViewFromObject(View view, Object page) { return view == page; }

            public Object instantiateItem(ViewGroup group, int position) {
                TextView page = new TextView(group.getContext());
                page.setText("Page " + position);
                group.addView(page);
                return page;
            }
        });
        pager.setOnItemClickListener(position -> System.out.println("Tapped page " + position));
        activity.setContentView(pager);
        // Passing false jumps straight to page 1 with no scroll animation, so the tap lands on
        // that page at once.
        pager.setCurrentItem(1, false);
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        // Down and up at the same point 20 ms apart form a short tap; the listener prints nothing
        // until the looper runs.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, 50, 0));
        // Moving the looper on by 400 ms runs the delayed report, which prints the page index.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }
}
