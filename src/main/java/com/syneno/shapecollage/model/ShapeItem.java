/*
 * A mutable holder for one item's rotation, center point and bitmap. Rotation starts at 0, center
 * and bitmap stay null until set, and the setters store the given references as they are.
 */
package com.syneno.shapecollage.model;

import android.graphics.Bitmap;
import android.graphics.Point;

public class ShapeItem {
	float rotation = 0;
	Point center = null;
	Bitmap bitmap = null;
	public ShapeItem() {

	}
	public float getRotation() {
		return rotation;
	}
	public void setRotation(float rotation) {
		this.rotation = rotation;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	public void setCenter(Point center) {
		this.center = center;
	}
	public Point getCenter() {
		return center;
	}
	public Bitmap getBitmap() {
		return bitmap;
	}

}
