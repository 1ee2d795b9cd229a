/*
 * An ImageView whose measured height is set from the width measure spec's size, so it reports one
 * value for both dimensions.
 */
package com.briridor.main.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomSquareImageView extends ImageView
{
    public CustomSquareImageView(Context context)
    {
        super(context);
    }

    public CustomSquareImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    // Height follows the width to keep the view square.
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The size that super.onMeasure computes is replaced by the call below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(widthMeasureSpec));
    }
}
