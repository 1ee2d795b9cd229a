/*
 * A FrameLayout whose onMeasure passes the width measure spec for both dimensions, and whose
 * onSizeChanged forwards the new width in place of the height, so its reported size follows the
 * width alone.
 */
package com.briridor.main.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CustomSquareFrameLayout extends FrameLayout
{
    public CustomSquareFrameLayout(Context context)
    {
        super(context);
    }

    public CustomSquareFrameLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    // Height follows the width to keep the layout square.
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // super measures the children against the width spec for both dimensions, so they fit the
        // square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(widthMeasureSpec));
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, w, oldw, oldh);
    }
}
