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
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.velberio.slider.ClickableViewPager;
import de.fennolio.android.dialog.b;
import de.fennolio.android.dialog.view.ListView;
import de.fennolio.android.view.a.a;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Uses the library controls as another program would. Not a test: run it with
 * mvn -o -q test -Dtest=ControlsExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class ControlsExample {

    /**
     * A dialog of the caller's own, whose content area scrolls.
     */
    static class ListDialog extends Dialog implements de.fennolio.android.dialog.a.a {
        private final ScrollView scrollView;

        ListDialog(Context context) {
            super(context);
            scrollView = new ScrollView(context);
        }

        @Override
        public ScrollView a() {
            return scrollView;
        }

        @Override
        public b b() {
            return area -> area == b.a.CONTENT;
        }
    }

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListDialog dialog = new ListDialog(activity);
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                new String[]{"Red", "Green", "Blue", "Yellow"}));
        list.setDialog(dialog);
        dialog.setContentView(list);
        dialog.show();
        idle(0);
        System.out.println("Dialog list: " + list.getChildCount() + " rows, " + list.getHeight() + " px high");

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(activity);
        a progress = new a(Color.BLUE, 6);
        image.setImageDrawable(progress);
        content.addView(image, 96, 96);
        ClickableViewPager pager = new ClickableViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            public int getCount() {
                return 3;
            }

            public boolean isViewFromObject(View view, Object page) {
                return view == page;
            }

            public Object instantiateItem(ViewGroup group, int position) {
                TextView page = new TextView(group.getContext());
                page.setText("Page " + position);
                group.addView(page);
                return page;
            }
        });
        pager.setOnItemClickListener(position -> System.out.println("Tapped page " + position));
        content.addView(pager, ViewGroup.LayoutParams.MATCH_PARENT, 200);
        activity.setContentView(content);

        progress.start();
        System.out.println("now " + progress.isRunning());
        for (int i = 0; i < 6; i++) { idle(100); System.out.println(i + " " + progress.isRunning()); }
        idle(500);
        System.out.println("Progress running after start: " + progress.isRunning());
        progress.stop();
        System.out.println("Progress running after stop: " + progress.isRunning());

        pager.setCurrentItem(1, false);
        long time = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, 50, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 50, 50, 0));
        idle(400);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
