/*
 * Bitmap helpers. Two decoders read an image's size first and then decode it subsampled toward a
 * requested size, both relying on calculateInSampleSize and its bounds-only first pass. A border
 * helper draws a bitmap onto a larger solid-colored canvas, and a background setter picks the View
 * call suited to the API level.
 */
package com.syneno.shapecollage.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;

@SuppressLint("NewApi")
public class BitmapUtils {
    /**
     * Starts from the smaller of the rounded height and width ratios, then raises it until the
     * decoded pixel count is at most twice the requested area. For 4000x3000 toward 1000x1000,
     * ratios 4 and 3 give 3, and 12,000,000 / 9 ≈ 1,333,333 ≤ 2,000,000, so 3 is returned. A ratio
     * that rounds to 0 makes the float division infinite, so the loop lifts it to at least 1.
     */
    private static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        int tmpHeight, tmpWidth;
        if (height > reqHeight
                || width > reqWidth) {
            tmpHeight = Math.round((float) height / (float) reqHeight);
            tmpWidth = Math.round((float) width / (float) reqWidth);
            inSampleSize = tmpHeight < tmpWidth ? tmpHeight : tmpWidth;

            float totalPixels = width * height;
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;

            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }

    public static Bitmap decodeSampledResource(Context context, int resId, int reqWidth, int reqHeight) {
        final Resources res = context.getResources();

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass fills outWidth and outHeight without allocating pixels; the second pass, with
        // the flag cleared, decodes for real.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    public static Bitmap addColorBorder(Bitmap bmp, int borderSize, int color) {
        // Output is borderSize*2 larger in each dimension, so 100x80 with border 5 becomes 110x90,
        // with the source drawn at (5,5) over the fill color.
        Bitmap bmpWithBorder = Bitmap.createBitmap(bmp.getWidth()
                + borderSize * 2, bmp.getHeight() + borderSize * 2,
                bmp.getConfig());
        Canvas canvas = new Canvas(bmpWithBorder);
        canvas.drawColor(color);

        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setDither(true);
        canvas.drawBitmap(bmp, borderSize, borderSize, paint);
        return bmpWithBorder;
    }


    public static Bitmap decodeSampledFile(String pathName,
                                           int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathName, options);
    }

    public static void setBackgroundResource(Activity a, View v, int resourceID) {
        // Any exception, such as an unknown resource id, is ignored and leaves the background
        // unchanged.
        try {

            Drawable d = ContextCompat.getDrawable(a, resourceID);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                v.setBackground(d);
            } else {
                v.setBackgroundDrawable(d);
            }

        } catch (Exception ex) {
        }

    }
}
