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

import de.fennolio.android.util.b;

/**
 * A drawable, which represents a circular progress animation.
 */
public class a extends Drawable implements Animatable {

    /**
     * The paint, which is used to draw the progress bar.
     */
    private Paint c;

    /**
     * The bounds, which specify the size of the progress bar.
     */
    private RectF d;

    /**
     * The thickness of the progress bar.
     */
    private final int b_3;

    /**
     * The color of the progress bar.
     */
    private final int a_4;
    /**
     * The animator, which animates the sweep angle.
     */
    private ObjectAnimator e;
    /**
     * The rotation animation.
     */
    private ObjectAnimator f;
    /**
     * The currently swept angle.
     */
    private float g;
    /**
     * The currently rotated angle.
     */
    private float h;
    /**
     * The base angle, depending on the current rotation.
     */
    private float i;
    /**
     * True, if the sweep angle is growing, false otherwise.
     */
    private boolean j;

    /**
     * Creates a new drawable, which represents a circular progress animation.
     *
     * @param color     The color of the progress bar as an {@link Integer} value
     * @param thickness The thickness of the progress bar in pixels as an {@link Integer} value.
     *                  The thickness must be at least 1
     */
    public a(final int color, final int thickness) {
        b.a(thickness, 1, "The thickness must be at least 1");
        this.a_4 = color;
        this.b_3 = thickness;
        this.d = new RectF();
        // The paint reads the color and thickness getters, so both fields must be assigned first.
        this.c();
        this.d();
    }

    /**
     * Initializes the drawable's paint.
     */
    private void c() {
        this.c = new Paint();
        this.c.setAntiAlias(true);
        this.c.setStyle(Paint.Style.STROKE);
        this.c.setStrokeWidth(this.b());
        this.c.setColor(this.a());
    }

    /**
     * Initializes the animations.
     */
    private void d() {
        this.e();
        this.g();
    }

    /**
     * Initializes the animator, which performs the rotation animation.
     */
    private void e() {
        Property<a, Float> property = this.f();
        // Rotates from 0 to 360 linearly every 2000 ms, forever. The sweep animator below covers 0
        // to 300 in 600 ms, slowing down as it goes.
        this.f = ObjectAnimator.ofFloat(this, property, 360f);
        this.f.setInterpolator(new LinearInterpolator());
        this.f.setDuration(2000);
        this.f.setRepeatMode(ObjectAnimator.RESTART);
        this.f.setRepeatCount(ObjectAnimator.INFINITE);
    }

    /**
     * Creates and returns a property, which allows to animate the rotation.
     *
     * @return The property, which has been created, as an instance of the type {@link Property}.
     * The property may not be null
     */
    private Property<a, Float> f() {
        return new Property<a, Float>(Float.class, "angle") {

            @Override
            public Float get(final a object) {
                return a(object);
            }

            @Override
            public void set(final a object, final Float value) {
                a(object, value);
            }

            /**
             * Returns the angle of the rotation animation.
             */
            private Float a(final a object) {
                return h;
            }

            /**
             * Sets the angle of the rotation animation.
             */
            private void a(final a object, final float angle) {
                // The outer field is written directly, whatever object is passed. invalidateSelf
                // makes every animation frame redraw.
                h = angle;
                invalidateSelf();
            }

        };
    }

    /**
     * Initializes the animator, which performs the sweep animation.
     */
    private void g() {
        Property<a, Float> property = this.h();
        this.e = ObjectAnimator.ofFloat(this, property, 300f);
        this.e.setInterpolator(new DecelerateInterpolator());
        this.e.setDuration(600);
        this.e.setRepeatMode(ObjectAnimator.RESTART);
        this.e.setRepeatCount(ObjectAnimator.INFINITE);
        this.e.addListener(this.i());
    }

    /**
     * Creates and returns a property, which allows to animate the sweep angle.
     *
     * @return The property, which has been created, as an instance of the type {@link Property}.
     * The property may not be null
     */
    private Property<a, Float> h() {
        return new Property<a, Float>(Float.class, "arc") {

            @Override
            public Float get(final a object) {
                return a(object);
            }

            @Override
            public void set(final a object, final Float value) {
                a(object, value);
            }

            /**
             * Returns the angle of the sweep animation.
             */
            private Float a(final a object) {
                return g;
            }

            /**
             * Sets the angle of the sweep animation.
             */
            private void a(final a object, final float arc) {
                g = arc;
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
    private Animator.AnimatorListener i() {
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
                // j starts false, so the first 600 ms pass shrinks. Every repeat then alternates
                // between growing and shrinking.
                j = !j;

                if (j) {
                    // The base moves back 60 degrees each time growing resumes. Shrinking ended at
                    // h - i + 300, and h - (i + 60) is the same angle modulo 360, so the new
                    // growing arc starts exactly where the old one stopped.
                    i = (i + 60) % 360;
                }
            }
        };
    }

    /**
     * Returns the color of the progress bar.
     *
     * @return The color of the progress bar as an {@link Integer} value
     */
    public final int a() {
        return a_4;
    }

    /**
     * Returns the thickness of the progress bar.
     *
     * @return The thickness of the progress bar in pixels as an {@link Integer} value
     */
    public final int b() {
        return b_3;
    }

    @Override
    public final void draw(final Canvas canvas) {
        // When the arc is growing it spans g + 30 degrees from the start, so at least 30 degrees
        // always show. When shrinking, the start jumps to the end of the previous sweep and the
        // arc spans the rest minus 30. At g = 0 it spans 330, and at g = 300 it spans 30, so the
        // leading end stays fixed while the tail catches up.
        float startAngle = h - i;
        float sweepAngle = g;

        if (j) {
            sweepAngle += 30;
        } else {
            startAngle += sweepAngle;
            sweepAngle = 360 - sweepAngle - 30;
        }

        canvas.drawArc(d, startAngle, sweepAngle, false, c);
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    @Override
    public final boolean isRunning() {
        // Only the rotation animator is checked. start and stop always switch both animators
        // together.
        return f.isRunning();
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
            d.left = bounds.left + (b_3 / 2f) + 0.5f;
            d.right = bounds.right - (b_3 / 2f) - 0.5f;
            d.top = bounds.top + ((height - width) / 2f) + (b_3 / 2f) + 0.5f;
            d.bottom = bounds.bottom - ((height - width) / 2f) - (b_3 / 2f) - 0.5f;
        } else {
            d.left = bounds.left + ((width - height) / 2f) + (b_3 / 2f) + 0.5f;
            d.right = bounds.right - ((width - height) / 2f) - (b_3 / 2f) - 0.5f;
            d.top = bounds.top + (b_3 / 2f) + 0.5f;
            d.bottom = bounds.bottom - (b_3 / 2f) - 0.5f;
        }

    }

    @Override
    public final void setAlpha(final int alpha) {
        c.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(final ColorFilter colorFilter) {
        c.setColorFilter(colorFilter);
    }

    @Override
    public final void start() {
        if (!isRunning()) {
            f.start();
            e.start();
            invalidateSelf();
        }
    }

    @Override
    public final void stop() {
        if (isRunning()) {
            f.cancel();
            e.cancel();
            invalidateSelf();
        }
    }

}
