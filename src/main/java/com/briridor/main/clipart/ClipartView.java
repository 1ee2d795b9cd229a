/*
 * Shows one clipart bitmap inside a framed box with delete, rotate and scale handles, which the
 * user drags, resizes, rotates, tints or removes on a RelativeLayout parent. Four listeners set in
 * the constructor share the fields layoutParams, centerOffsetX/Y, centerX/Y and the initial*
 * values. Each gesture records its start state on ACTION_DOWN and reads it back on ACTION_MOVE, so
 * a move without a prior down uses values left by the last gesture. Size and position live only in
 * the RelativeLayout margins and size, while rotation is applied to the view itself. setFreeze
 * stops every gesture and delete until it is cleared.
 */
package com.briridor.main.clipart;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.os.Build;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syneno.shapecollage.R;

public class ClipartView extends FrameLayout {

	FrameLayout container;
	public LayoutInflater inflater;
	ImageButton deleteButton, rotateButton, scaleButton;
	ImageView clipartImage, borderImage;
	RelativeLayout.LayoutParams layoutParams;
	Context context;
	RelativeLayout parentLayout;
	/**
	 * Scratch state shared by the drag, scale and rotate listeners, each of which overwrites it on
	 * its own ACTION_DOWN.
	 */
	int centerOffsetX, centerOffsetY, centerX, centerY;
	float initialRotation;
	int initialTopMargin, initialLeftMargin;
	int initialWidth, initialHeight;
	/**
	 * While true, every handle and drag is ignored, but a touch on the body still shows the
	 * controls.
	 */
	boolean frozen = false;
	float scaleFactor = 1;

	@SuppressLint("InflateParams")
	public ClipartView(Context context,Bitmap bitmap, int screenwidth, int screenheight) {
		super(context);

		this.context = context;
		container = this;
		centerOffsetX = 0;
		centerOffsetY = 0;
		centerX = 0;
		centerY = 0;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.clipart_lib, this, true);

		deleteButton = (ImageButton) findViewById(R.id.del);
		rotateButton = (ImageButton) findViewById(R.id.rotate);
		scaleButton = (ImageButton) findViewById(R.id.sacle);
		borderImage = (ImageView) findViewById(R.id.image);

		// The large box applies unless both sizes are below the limits, so 720x1280 gets 250 px
		// but 1080x1920 or 720x2000 gets 350 px.
		if (screenwidth < 1080 && screenheight < 1920) {
			layoutParams = new RelativeLayout.LayoutParams(250, 250);
		} else {
			layoutParams = new RelativeLayout.LayoutParams(350, 350);
		}

		container.setLayoutParams(layoutParams);

		clipartImage = (ImageView) findViewById(R.id.clipart);
		clipartImage.setImageBitmap(bitmap);
		// The tag holds the last colour passed to setColor and starts at 0 until a colour is
		// applied.
		clipartImage.setTag(0);
		setOnTouchListener(new DragTouchListener());
		scaleButton.setOnTouchListener(new ScaleTouchListener());
		rotateButton.setOnTouchListener(new RotateTouchListener());
		deleteButton.setOnClickListener(new DeleteClickListener());
	}

	public void hideControls(){
		deleteButton.setVisibility(View.INVISIBLE);
		rotateButton.setVisibility(View.INVISIBLE);
		scaleButton.setVisibility(View.INVISIBLE);
		borderImage.setVisibility(View.INVISIBLE);
	}
	
	public void showControls(){
		deleteButton.setVisibility(View.VISIBLE);
		rotateButton.setVisibility(View.VISIBLE);
		scaleButton.setVisibility(View.VISIBLE);
		borderImage.setVisibility(View.VISIBLE);
	}
	
	public ImageView getImageView() {
		return clipartImage;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public float getOpacity(){
	    return clipartImage.getAlpha();
	}
	
	//Change the tint of a drawable
	public void setColor(int color){
		
		clipartImage.getDrawable().setColorFilter(null);
		
		// Each output channel is 0.33 times (R+G+B) plus that channel of the chosen colour, with
		// alpha kept. A black pixel becomes exactly the chosen colour, and lighter pixels shift
		// toward white.
		float changeColor[] = {
		    0.33f, 0.33f, 0.33f, 0, Color.red(color),
		    0.33f, 0.33f, 0.33f, 0, Color.green(color),
		    0.33f, 0.33f, 0.33f, 0, Color.blue(color),
		    0, 0, 0, 1.0f, 0 };
		ColorMatrixColorFilter filter = new ColorMatrixColorFilter(changeColor);
		clipartImage.getDrawable().setColorFilter(filter);
		clipartImage.setTag(color);
		// A long click is fired after tinting and after each scale step, so any long-click
		// listener the owner set hears about both changes.
		container.performLongClick();
	}
	
	class ScaleTouchListener implements View.OnTouchListener {
		@SuppressLint("NewApi")
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			// Returning true consumes the touch, so the parent does not get it as a drag.
			if (frozen)
				return frozen;
			int x = (int) event.getRawX();
			int y = (int) event.getRawY();
			// Fresh params are read on every event because the drag listener may have changed the
			// margins.
			layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				container.invalidate();
				// The raw screen point where the handle was pressed, which is the origin for the
				// drag vector below.
				centerOffsetX = x;
				centerOffsetY = y;

				initialWidth = container.getWidth();
				initialHeight = container.getHeight();
				int[] location = new int[2];
				container.getLocationOnScreen(location);
				initialLeftMargin = layoutParams.leftMargin;
				initialTopMargin = layoutParams.topMargin;
				break;
			case MotionEvent.ACTION_MOVE:
				float movingAngle = (float) Math.toDegrees(Math.atan2(y - centerOffsetY, x - centerOffsetX));
				if (movingAngle < 0)
					movingAngle += 360;
				float offsetAngle = container.getRotation();
				// Subtracting the view's rotation turns the drag into the box's own axes, so
				// dragging along a rotated edge grows that edge.
				float angle = movingAngle - offsetAngle;
				
				double currentDiameter = Math.sqrt((x - centerOffsetX)
						* (x - centerOffsetX) + (y - centerOffsetY)
						* (y - centerOffsetY));
				// At rotation 0, a drag of 30 px right and 20 px down gives a diameter of about
				// 36.06 and an angle of about 33.7°. That yields offsetX 30 and offsetY 20.
				int offsetX = (int) (currentDiameter * Math.cos(Math.toRadians(angle)));
				int offsetY = (int) (currentDiameter * Math.sin(Math.toRadians(angle)));
				
				// Each side grows by the offset, so the width gains twice the offset. The margin
				// moves back by one offset, so the box stays centred: in the example the width
				// gains 60 and leftMargin drops by 30.
				int newWidth = initialWidth + offsetX * 2;
				int newHeight = initialHeight + offsetY * 2;
				parentLayout = (RelativeLayout) getParent();
				// A step that would exceed the parent in either dimension is dropped whole,
				// leaving the previous size.
				if (newWidth > parentLayout.getWidth() || newHeight > parentLayout.getHeight()){
					return true;
				}
				// Width and height are each kept above 150 px on their own, so one axis can still
				// change while the other is at its minimum.
				if (newWidth > 150) {
					layoutParams.width = newWidth;
					layoutParams.leftMargin = initialLeftMargin - offsetX;
				}
				if (newHeight > 150) {
					layoutParams.height = newHeight;
					layoutParams.topMargin = initialTopMargin - offsetY;
				}
				
				container.setLayoutParams(layoutParams);
				
				container.performLongClick();
				break;
			}
			return true;
		}
	}

	class RotateTouchListener implements View.OnTouchListener {
		@SuppressLint("NewApi")
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			if (frozen)
				return frozen;
			layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
			parentLayout = (RelativeLayout) getParent();
			int[] location = new int[2];
			parentLayout.getLocationOnScreen(location);
			// Coordinates are made relative to the parent so they match the margin-based centre
			// computed below.
			int x = (int) event.getRawX()-location[0];
			int y = (int) event.getRawY()-location[1];
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				container.invalidate();
				initialRotation = container.getRotation();
				centerX = layoutParams.leftMargin + getWidth() / 2;
				centerY = layoutParams.topMargin + getHeight() / 2;
				centerOffsetX = x - centerX;
				// The y difference is flipped so atan2 works in an upward y axis.
				centerOffsetY = centerY - y;
				break;
			case MotionEvent.ACTION_MOVE:
				double movingAngle = Math.toDegrees(Math.atan2(centerOffsetY, centerOffsetX));
				double offsetAngle = Math.toDegrees(Math.atan2(centerY - y, x - centerX));
				// When the press starts right of centre (0°) and the finger moves directly below
				// it (-90°), the angle is 90. That value is added to the starting rotation, which
				// turns the view 90° clockwise. The int cast drops fractions of a degree.
				int angle = (int) (movingAngle - offsetAngle);
				if (angle < 0)
					angle += 360;
				// The modulo keeps the result below 360 for a non-negative sum.
				container.setRotation((initialRotation + angle) % 360);
				break;
			}
			return true;
		}
	}

	class DeleteClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			if (!frozen) {
				// The parent must be a RelativeLayout here and in every listener, or the cast
				// throws. The parent's click fires before the view is removed.
				parentLayout = (RelativeLayout) getParent();
				parentLayout.performClick();
				parentLayout.removeView(container);
			}
		}
	}

	class DragTouchListener implements View.OnTouchListener {
		
		final GestureDetector gestureDetector = new GestureDetector(context, new DoubleTapListener());
		
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			// Controls are shown before the frozen check, so touching a frozen clipart still
			// reveals its handles.
			showControls();
			if (frozen)
				return true;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				container.invalidate();
				// Only down events reach the gesture detector, and its double-tap handler does
				// nothing with them.
				gestureDetector.onTouchEvent(event);
				container.bringToFront();
				container.performClick();
				// The grab offset is the finger position minus the current margins, so during a
				// move each margin is the finger minus that offset and the grabbed point stays
				// under the finger.
				centerOffsetX = (int) (event.getRawX() - layoutParams.leftMargin);
				centerOffsetY = (int) (event.getRawY() - layoutParams.topMargin);
				break;
			case MotionEvent.ACTION_MOVE:
				int x = (int) event.getRawX();
				int y = (int) event.getRawY();
				parentLayout = (RelativeLayout) getParent();
				
				// A new margin is accepted only if at least a third of the unrotated box stays
				// inside the parent. For a 300 px box, leftMargin must stay between -200 and
				// parentWidth - 100.
				if ( x - centerOffsetX > -(container.getWidth() * 2 / 3) && x - centerOffsetX < parentLayout.getWidth() - container.getWidth() / 3){
					layoutParams.leftMargin = x - centerOffsetX;
				}
				
				if ( y - centerOffsetY > -(container.getHeight() * 2 / 3) && y - centerOffsetY < parentLayout.getHeight() - container.getHeight() / 3){
					layoutParams.topMargin = y - centerOffsetY;
				}

				// Very large negative right and bottom margins keep the RelativeLayout from
				// squeezing the box as it nears the parent's right or bottom edge.
				layoutParams.rightMargin = -9999999;
				layoutParams.bottomMargin = -9999999;
				container.setLayoutParams(layoutParams);
				break;
			
			}
			return true;
		}
		
		class DoubleTapListener extends GestureDetector.SimpleOnGestureListener{
			
			@Override
			public boolean onDoubleTap(MotionEvent e) 
			{
				// Returning false leaves the double tap unhandled.
				return false;
			}
			
		}
	}

	/**
	 * Sets the flag that every listener checks before acting.
	 */
	public void setFreeze(boolean frozen) {
		this.frozen = frozen;
	}
}
