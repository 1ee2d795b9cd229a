package de.fennolio.android.view.a;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.Property;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import de.fennolio.android.util.ArgumentChecks;

/**
 * A drawable, which represents a circular progress animation.
 */
public class CircularProgressDrawable extends Drawable implements Animatable {

    /**
     * The paint, which is used to draw the progress bar.
     */
    private Paint paint;

    /**
     * The bounds, which specify the size of the progress bar.
     */
    private RectF arcBounds;

    /**
     * The thickness of the progress bar.
     */
    private final int thickness;

    /**
     * The color of the progress bar.
     */
    private final int color;
    /**
     * The animator, which animates the sweep angle.
     */
    private ObjectAnimator sweepAnimator;
    /**
     * The rotation animation.
     */
    private ObjectAnimator rotationAnimator;
    /**
     * The currently swept angle.
     */
    private float currentSweepAngle;
    /**
     * The currently rotated angle.
     */
    private float currentRotationAngle;
    /**
     * The base angle, depending on the current rotation.
     */
    private float baseAngle;
    /**
     * True, if the sweep angle is growing, false otherwise.
     */
    private boolean growing;

    /**
     * Creates a new drawable, which represents a circular progress animation.
     *
     * @param color     The color of the progress bar as an {@link Integer} value
     * @param thickness The thickness of the progress bar in pixels as an {@link Integer} value.
     *                  The thickness must be at least 1
     */
    public CircularProgressDrawable(final int color, final int thickness) {
        ArgumentChecks.ensureAtLeast(thickness, 1, "The thickness must be at least 1");
        this.color = color;
        this.thickness = thickness;
        this.arcBounds = new RectF();
        // The paint reads the color and thickness getters, so both fields must be assigned first.
        this.initializePaint();
        this.initializeAnimators();
    }

    /**
     * Initializes the drawable's paint.
     */
    private void initializePaint() {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.getThickness());
        this.paint.setColor(this.getColor());
    }

    /**
     * Initializes the animations.
     */
    private void initializeAnimators() {
        this.initializeRotationAnimator();
        this.initializeSweepAnimator();
    }

    /**
     * Initializes the animator, which performs the rotation animation.
     */
    private void initializeRotationAnimator() {
        Property<CircularProgressDrawable, Float> property = this.createRotationProperty();
        // Rotates from 0 to 360 linearly every 2000 ms, forever. The sweep animator below covers 0
        // to 300 in 600 ms, slowing down as it goes.
        this.rotationAnimator = ObjectAnimator.ofFloat(this, property, 360f);
        this.rotationAnimator.setInterpolator(new LinearInterpolator());
        this.rotationAnimator.setDuration(2000);
        this.rotationAnimator.setRepeatMode(ObjectAnimator.RESTART);
        this.rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
    }

    /**
     * Creates and returns a property, which allows to animate the rotation.
     *
     * @return The property, which has been created, as an instance of the type {@link Property}.
     * The property may not be null
     */
    private Property<CircularProgressDrawable, Float> createRotationProperty() {
        return new Property<CircularProgressDrawable, Float>(Float.class, "angle") {

            @Override
            public Float get(final CircularProgressDrawable object) {
                return getAngle(object);
            }

            @Override
            public void set(final CircularProgressDrawable object, final Float value) {
                setAngle(object, value);
            }

            /**
             * Returns the angle of the rotation animation.
             */
            private Float getAngle(final CircularProgressDrawable object) {
                return currentRotationAngle;
            }

            /**
             * Sets the angle of the rotation animation.
             */
            private void setAngle(final CircularProgressDrawable object, final float angle) {
                // The outer field is written directly, whatever object is passed. invalidateSelf
                // makes every animation frame redraw.
                currentRotationAngle = angle;
                invalidateSelf();
            }

        };
    }

    /**
     * Initializes the animator, which performs the sweep animation.
     */
    private void initializeSweepAnimator() {
        Property<CircularProgressDrawable, Float> property = this.createSweepProperty();
        this.sweepAnimator = ObjectAnimator.ofFloat(this, property, 300f);
        this.sweepAnimator.setInterpolator(new DecelerateInterpolator());
        this.sweepAnimator.setDuration(600);
        this.sweepAnimator.setRepeatMode(ObjectAnimator.RESTART);
        this.sweepAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        this.sweepAnimator.addListener(this.createSweepListener());
    }

    /**
     * Creates and returns a property, which allows to animate the sweep angle.
     *
     * @return The property, which has been created, as an instance of the type {@link Property}.
     * The property may not be null
     */
    private Property<CircularProgressDrawable, Float> createSweepProperty() {
        return new Property<CircularProgressDrawable, Float>(Float.class, "arc") {

            @Override
            public Float get(final CircularProgressDrawable object) {
                return getArc(object);
            }

            @Override
            public void set(final CircularProgressDrawable object, final Float value) {
                setArc(object, value);
            }

            /**
             * Returns the angle of the sweep animation.
             */
            private Float getArc(final CircularProgressDrawable object) {
                return currentSweepAngle;
            }

            /**
             * Sets the angle of the sweep animation.
             */
            private void setArc(final CircularProgressDrawable object, final float arc) {
                currentSweepAngle = arc;
                invalidateSelf();
            }

        };
    }

    /**
     * Creates and returns an animation listener, which toggles the direction of the sweep
     * animation whenever it is repeated.
     *
     * @return The animation listener, which has been created, as an instance of the type {@link
     * Animator.AnimatorListener}. The animation listener may not be null
     */
    private Animator.AnimatorListener createSweepListener() {
        return new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(final Animator animation) {
                // Do nothing
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                // Do nothing
            }

            @Override
            public void onAnimationCancel(final Animator animation) {
                // Do nothing
            }

            @Override
            public void onAnimationRepeat(final Animator animation) {
                // growing starts false, so the first 600 ms pass shrinks. Every repeat then
                // alternates between growing and shrinking.
                growing = !growing;

                if (growing) {
                    // The base moves back 60 degrees each time growing resumes. Shrinking ended at
                    // currentRotationAngle - baseAngle + 300, and currentRotationAngle -
                    // (baseAngle + 60) is the same angle modulo 360, so the new growing arc starts
                    // exactly where the old one stopped.
                    baseAngle = (baseAngle + 60) % 360;
                }
            }
        };
    }

    /**
     * Returns the color of the progress bar.
     *
     * @return The color of the progress bar as an {@link Integer} value
     */
    public final int getColor() {
        return color;
    }

    /**
     * Returns the thickness of the progress bar.
     *
     * @return The thickness of the progress bar in pixels as an {@link Integer} value
     */
    public final int getThickness() {
        return thickness;
    }

    @Override
    public final void draw(final Canvas canvas) {
        // When the arc is growing it spans currentSweepAngle + 30 degrees from the start, so at
        // least 30 degrees always show. When shrinking, the start jumps to the end of the previous
        // sweep and the arc spans the rest minus 30. At currentSweepAngle = 0 it spans 330, and at
        // currentSweepAngle = 300 it spans 30, so the leading end stays fixed while the tail
        // catches up.
        float startAngle = currentRotationAngle - baseAngle;
        float sweepAngle = currentSweepAngle;

        if (growing) {
            sweepAngle += 30;
        } else {
            startAngle += sweepAngle;
            sweepAngle = 360 - sweepAngle - 30;
        }

        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    @Override
    public final boolean isRunning() {
        // Only the rotation animator is checked. start and stop always switch both animators
        // together.
        return rotationAnimator.isRunning();
    }

    @Override
    protected final void onBoundsChange(final Rect bounds) {
        super.onBoundsChange(bounds);
        int width = bounds.right - bounds.left;
        int height = bounds.bottom - bounds.top;

        if (width < height) {
            // Fits a square centered along the longer side and inset by half the stroke plus 0.5
            // px, so the stroke stays inside the bounds. For example, bounds of 100x60 with
            // thickness 4 give the square 22.5..77.5 by 2.5..57.5.
            arcBounds.left = bounds.left + (thickness / 2f) + 0.5f;
            arcBounds.right = bounds.right - (thickness / 2f) - 0.5f;
            arcBounds.top = bounds.top + ((height - width) / 2f) + (thickness / 2f) + 0.5f;
            arcBounds.bottom = bounds.bottom - ((height - width) / 2f) - (thickness / 2f) - 0.5f;
        } else {
            arcBounds.left = bounds.left + ((width - height) / 2f) + (thickness / 2f) + 0.5f;
            arcBounds.right = bounds.right - ((width - height) / 2f) - (thickness / 2f) - 0.5f;
            arcBounds.top = bounds.top + (thickness / 2f) + 0.5f;
            arcBounds.bottom = bounds.bottom - (thickness / 2f) - 0.5f;
        }

    }

    @Override
    public final void setAlpha(final int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(final ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public final void start() {
        if (!isRunning()) {
            rotationAnimator.start();
            sweepAnimator.start();
            invalidateSelf();
        }
    }

    @Override
    public final void stop() {
        if (isRunning()) {
            rotationAnimator.cancel();
            sweepAnimator.cancel();
            invalidateSelf();
        }
    }

}
