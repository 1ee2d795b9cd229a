/*
 * Extends ViewPager so that a single tap on the current page is reported as an item click while
 * swipes keep working. Both constructors attach a touch listener that passes every event to a
 * GestureDetector. Its SingleTapListener then calls the registered ItemClickListener with the
 * index of the current page.
 */
package com.velberio.slider;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class ClickableViewPager extends ViewPager {
    private ClickableViewPager.ItemClickListener itemClickListener;

    public ClickableViewPager(Context context) {
        super(context);
        setupGestureDetector();
    }

    public ClickableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupGestureDetector();
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    private void setupGestureDetector() {
        final GestureDetector gestureDetector = new GestureDetector(getContext(), new ClickableViewPager.SingleTapListener());

        // Listens for presses on a ViewPager
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Sends the potential tap to the Gesture Detector, but processing not done yet
                gestureDetector.onTouchEvent(event);
                // Returning false leaves the event unconsumed, so ViewPager still receives it and
                // swipe paging keeps working.
                return false;
            }
        });

    }

    /**
     * Passing null turns click reporting off; taps are still detected but then ignored.
     */
    public void setOnItemClickListener(ClickableViewPager.ItemClickListener listener) {
        itemClickListener = listener;
    }

    private class SingleTapListener extends android.view.GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (itemClickListener != null)
                itemClickListener.onItemClick(getCurrentItem());
            return true;
        }
    }

}
