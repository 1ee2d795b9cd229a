/*
 * Builds a collage by placing small shape bitmaps on the pure-black pixels of a downscaled source
 * image and drawing them onto a fixed 1500x1500 bitmap. setBitmap scales the source to a square
 * half the screen width and calls layoutShapes at once. layoutShapes scans pixels row by row,
 * spaces points against a sliding window of recent ones, and gives each point a random shape
 * bitmap and a rotation. onDraw rebuilds the collage through createCollage and scales it to a
 * square the width of the screen. The bitmap list must be non-empty, and grid size and rotation
 * mode must be set, before setBitmap.
 */
package com.syneno.shapecollage.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.syneno.shapecollage.model.LayoutType;
import com.syneno.shapecollage.model.ShapeItem;
import com.syneno.shapecollage.utils.BitmapUtils;
import com.syneno.shapecollage.utils.ScreenSize;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class ShapeView extends View {
    public static String TAG = "ShapeView";
    /**
     * Reset to 1 for every row and every pixel in layoutShapes, so the scan advances one pixel at
     * a time.
     */
    int columnStep;
    /**
     * Border scale taken from setSizeAndColor; 0 means shapes are drawn without a border.
     */
    int currentSize = 0;
    /**
     * Minimum distance in source pixels between a new point and the recent points kept in
     * placedPoints.
     */
    int gridSize;
    Bitmap shapeBackgroundBitmap;
    private int shapeBackgroundColor;
    ArrayList<Bitmap> bitmaps;
    private int maxGridSize;
    private int maxShapeSize;
    private int maxSmallBitmapSize;
    private int minShapeSize;
    private int minGridSize;
    private int minSmallBitmapSize;
    int offsetX = 0;
    int offsetY = 0;
    Paint paint;
    ArrayList<Point> placedPoints;
    ArrayList<ShapeItem> shapes;
    Bitmap sourceBitmap;
    int shapeColor = Color.WHITE;
    /**
     * Edge length each shape is scaled to on the 1500-pixel collage.
     */
    int smallBitmapSize = 40;
    int rowStep;
    LayoutType smallRotation;
    private int screenWidth;
    private int screenHeight;
    Matrix matrix;

    public ShapeView(Context c) {
        super(c);
        this.shapeColor = Color.WHITE;
        this.shapeBackgroundColor = Color.BLUE;
        this.currentSize = 0;
        this.smallBitmapSize = 40;
        this.rowStep = 1;
        this.gridSize = 10;
        this.shapeBackgroundBitmap = null;
        this.maxShapeSize = 25;
        this.maxSmallBitmapSize = 200;
        this.maxGridSize = 40;
        this.minShapeSize = 0;
        this.minSmallBitmapSize = 10;
        this.minGridSize = 5;
        this.shapes = new ArrayList<>();
        this.columnStep = 1;
        this.bitmaps = new ArrayList<>();
        this.placedPoints = new ArrayList<>();
        screenWidth = getScreenWidth(c);
        screenHeight = getScreenHeight(c);
        smallRotation = LayoutType.Random;
        init();
    }

    /**
     * Unlike the context-only constructor, this one derives the grid range from screen width; on a
     * 1080-pixel screen, min is 1080/120 = 9 and max is 1080/20 = 54.
     */
    public ShapeView(Context c, AttributeSet atrs) {
        super(c, atrs);
        this.shapeColor = Color.WHITE;
        this.shapeBackgroundColor = Color.BLUE;
        this.currentSize = 0;
        this.smallBitmapSize = 40;
        this.rowStep = 1;
        this.gridSize = 10;
        this.shapeBackgroundBitmap = null;
        this.maxShapeSize = 25;
        this.maxSmallBitmapSize = 200;
        this.maxGridSize = 40;
        this.minShapeSize = 0;
        this.minSmallBitmapSize = 10;
        this.minGridSize = 5;
        this.shapes = new ArrayList<>();
        this.columnStep = 1;
        this.bitmaps = new ArrayList<>();
        this.placedPoints = new ArrayList<>();
        screenWidth = getScreenWidth(c);
        screenHeight = getScreenHeight(c);
        smallRotation = LayoutType.Random;
        this.minGridSize = screenWidth / 120;
        this.maxGridSize = screenWidth / 20;
        this.minSmallBitmapSize = 10;
        this.maxSmallBitmapSize = 200;
        init();
    }

    /**
     * Euclidean distance, truncated to an int.
     */
    public int distance(int x1, int y1, int x2, int y2) {
        int dx = x1 - x2;
        int dy = y1 - y2;
        return (int) Math.sqrt((dx * dx) + (dy * dy));
    }

    /**
     * On API 13 and later this reads the size through getSize; the older branch also stores the
     * height in ScreenSize.
     */
    public int getScreenHeight(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(size);
            return size.y;
        }
        return ScreenSize.height = display.getHeight();
    }

    /**
     * Maps a 0-100 progress value linearly onto the shape size range; with min 0 and max 25,
     * progress 40 gives 25*40/100 = 10.
     */
    public void setSizeAndColor(int sizeProgress, int color) {
        this.currentSize = (((this.maxShapeSize - this.minShapeSize) * sizeProgress) / 100) + this.minShapeSize;
        this.shapeColor = color;
    }

    /**
     * An empty list gives true. A point at a distance equal to gridSize counts as taken.
     */
    public boolean isPositionFree(ArrayList<Point> placedPos, int x, int y) {
        for (int i = 0; i < placedPos.size(); i += 1) {
            if (distance(x, y, placedPos.get(i).x, placedPos.get(i).y) <= this.gridSize)
                return false;
        }
        return true;
    }

    /**
     * Parameters are interleaved as x, x, y, y; the result is the atan2 angle of the vector from
     * (cx, cy) to (centerX, centerY), in degrees from -180 to 180.
     */
    public float angleBetween(int centerX, int cx, int centerY, int cy) {
        double Angle = Math.atan2(centerY - cy, centerX - cx);
        return (float) Math.toDegrees(Angle);
    }

    public int getScreenWidth(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(size);
            return size.x;
        }
        return ScreenSize.width = display.getWidth();
    }

    void init() {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setFilterBitmap(true);
        this.paint.setDither(true);
        matrix = new Matrix();
        matrix.reset();
        // This seed point is cleared by layoutShapes before any spacing check there.
        this.placedPoints.add(new Point(0, 0));
    }

    public Bitmap createScaledCollage() {
        // createCollage redraws the full 1500x1500 bitmap on every call.
        Bitmap temp = Bitmap.createScaledBitmap(createCollage(), screenWidth, screenWidth, false);
        return temp;
    }

    public Bitmap createCollage() {
        int finalWidth = 1500;
        int finalHeight = 1500;
        Bitmap result = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        if (this.shapeBackgroundBitmap == null)
            canvas.drawColor(this.shapeBackgroundColor);
        else {
            canvas.drawBitmap(shapeBackgroundBitmap, 0, 0, null);
        }
        for (int i = 0; i < this.shapes.size(); i += 1) {
            Bitmap bitmap = this.shapes.get(i).getBitmap();
            // Border scales with the shape's own width; a 100-pixel-wide shape with currentSize 10
            // and smallBitmapSize 40 gets a 25-pixel border.
            int borderWidth = (int) ((float) bitmap.getWidth() * this.currentSize / this.smallBitmapSize);
            Bitmap smallBitmap = borderWidth > 0 ? BitmapUtils.addColorBorder(this.shapes.get(i).getBitmap(), borderWidth, this.shapeColor) : this.shapes.get(i).getBitmap();
            // Map the shape's position in the source bitmap onto the output bitmap
            float ratio = ((float) finalWidth / sourceBitmap.getWidth());
            // For a 1080 screen the source is 540 wide, so ratio is 2.78 and ratio minus a fifth
            // is 2.22; a center x of 100 plus the offset 72 gives 172 * 2.22 = 382.
            int x = (int) ((shapes.get(i).getCenter().x + (screenWidth / 15)) * (ratio - ratio / 5));
            int y = (int) ((shapes.get(i).getCenter().y + (screenWidth / 15)) * (((float) finalHeight / sourceBitmap.getHeight()) - ratio / 5));

            matrix.reset();
            // The steps are applied in order: translate to center the bitmap on (x, y), then
            // rotate and scale about that same point so the center stays fixed. Each axis is
            // scaled separately to smallBitmapSize, so non-square shapes are stretched to a
            // square.
            matrix.setTranslate(x - (smallBitmap.getWidth() / 2), y - (smallBitmap.getHeight() / 2));
            matrix.postRotate(this.shapes.get(i).getRotation(), x, y);
            matrix.postScale(smallBitmapSize / (float) smallBitmap.getWidth(), smallBitmapSize / (float) smallBitmap.getHeight(), x, y);
            canvas.drawBitmap(smallBitmap, matrix, this.paint);
        }
        return result;
    }

    public void layoutShapes() {
        int pic_width = this.sourceBitmap.getWidth();
        int pic_height = this.sourceBitmap.getHeight();
        // Old points and shapes are dropped, so each call rebuilds the layout from scratch.
        this.placedPoints.clear();
        this.shapes.clear();
        for (int y = 0; y < pic_height; y += this.rowStep) {
            this.columnStep = 1;
            int x = 0;
            while (x < pic_width) {
                // Shapes are placed on black pixels only, keeping a distance to recently placed ones
                if (Color.BLACK != this.sourceBitmap.getPixel(x, y)) {
                    this.columnStep = 1;
                } else if (isPositionFree(this.placedPoints, x, y)) {
                    // Caps the window at about width/gridSize points (540/10 = 54); the oldest
                    // point is dropped, so spacing is checked only against recent placements.
                    if (this.placedPoints.size() > this.sourceBitmap.getWidth() / this.gridSize)
                        this.placedPoints.remove(0);
                    this.placedPoints.add(new Point(x, y));
                    ShapeItem shape = new ShapeItem();
                    shape.setCenter(new Point(x, y));
                    shape.setBitmap(randomShapeBitmap());
                    float angle = 0.0f;
                    // Any LayoutType other than Random and Circular leaves the angle at 0.
                    switch (this.smallRotation) {
                        case Random:
                            angle = randomAngle();
                            break;
                        case Circular:
                            // Circular turns each shape to the angle between its center and the
                            // image center, plus an offset of 0, 30 or -60 degrees.
                            angle = pickRandomRotationOffset() + angleBetween(shape.getCenter().x, this.sourceBitmap.getWidth() / 2, shape.getCenter().y, this.sourceBitmap.getHeight() / 2);
                            break;
                    }
                    shape.setRotation(angle);
                    this.shapes.add(shape);
                }
                x += this.columnStep;
            }
        }
        // Shuffling mixes the draw order, so overlaps do not follow the row-by-row scan order.
        Collections.shuffle(this.shapes);
    }

    public int pickRandomRotationOffset() {
        // 0, 1 and 2 are equally likely, giving 0, 30 or -60 degrees.
        int idx = new Random().nextInt(3);
        switch (idx) {
            case 1:
                return 30;
            case 2:
                return -60;
        }
        return 0;
    }

    public int randomAngle() {
        return new Random().nextInt(360);
    }

    public Bitmap randomShapeBitmap() {
        // Random.nextInt throws IllegalArgumentException when the list is empty.
        int idx = new Random().nextInt(this.bitmaps.size());
        return this.bitmaps.get(idx);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The whole collage is rebuilt and rescaled on every draw.
        Bitmap collageBigMap = createScaledCollage();
        canvas.drawBitmap(collageBigMap, 0, 0, paint);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setArrayListBitmap(ArrayList<Bitmap> bitmaps) {
        this.bitmaps = bitmaps;
    }

    public void setBitmap(Bitmap bitmap) {
        // The source is forced square, whatever its aspect ratio; layoutShapes runs right away
        // with the current gridSize and rotation mode.
        this.sourceBitmap = Bitmap.createScaledBitmap(bitmap, screenWidth / 2, screenWidth / 2, true);
        layoutShapes();
    }

    public void setGridSize(int progress) {
        // With a range of 9 to 54, progress 50 gives 45*50/100 + 9 = 31; the value only matters on
        // the next layoutShapes call.
        this.gridSize = (((this.maxGridSize - this.minGridSize) * progress) / 100) + this.minGridSize;
    }

    public void setShapeBackgroundColor(int color) {
        this.shapeBackgroundColor = color;
        // The background bitmap takes precedence in createCollage, so it is cleared for the color
        // to show.
        this.shapeBackgroundBitmap = null;
    }

    public void setSmallBitmapSize(int progress) {
        // Progress 50 gives 190*50/100 + 10 = 105 pixels.
        this.smallBitmapSize = (((this.maxSmallBitmapSize - this.minSmallBitmapSize) * progress) / 100) + this.minSmallBitmapSize;
    }

    public void setShapeBackgroundBitmap(Bitmap bitmap) {
        this.shapeBackgroundBitmap = bitmap;
    }

    public void setSmallRotation(LayoutType rotation) {
        // Takes effect only on the next layoutShapes run.
        this.smallRotation = rotation;
    }
}
