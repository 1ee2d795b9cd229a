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
        // super runs first so the children are measured before the dimensions are overridden.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, widthMeasureSpec);
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, w, oldw, oldh);
    }
}
