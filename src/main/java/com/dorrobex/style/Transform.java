/*
 * Mutable set of 2D and 3D transform parameters whose defaults are the identity: scale 1 and
 * everything else 0. Each setter marks the object dirty so a consumer can tell that something
 * changed. Writing the public fields directly does not set the flag, and nothing in this class
 * clears it.
 */
package com.dorrobex.style;

public class Transform {

	public float translationX = 0;
	public float translationY = 0;
	public float rotation = 0;
	public float shear = 0;
	public float skewX = 0;
	public float skewY = 0;
	public float originX = 0;
	public float originY = 0;
	public float scaleX = 1;
	public float scaleY = 1;
	public float scaleZ = 1;
	public float pivotX = 0;
	public float pivotY = 0;
	public float pivotZ = 0;
	public float[] matrix;
	boolean dirty = false;
	
	public void setRotation(float rotation) {
		this.rotation = rotation;
		dirty = true;
	}
	
	public void setTranslation(float x, float y) {
		this.translationX = x;
		this.translationY = y;
		dirty = true;
	}
	
	/**
	 * The array is stored as given, not copied, so later edits by the caller also change this
	 * transform.
	 */
	public void setMatrix(float[] mtx) {
		this.matrix = mtx;
		dirty = true;
	}
	
	public boolean isDirty() {
		return dirty;
	}

	public void setScaleZ(float scaleZ) {
		this.scaleZ = scaleZ;
		dirty = true;
	}

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		dirty = true;
	}

	public void setSkewX(float skewX) {
		this.skewX = skewX;
		dirty = true;
	}

	public void setSkewY(float skewY) {
		this.skewY = skewY;
		dirty = true;
	}

	public void setOriginX(float originX) {
		this.originX = originX;
		dirty = true;
	}

	public void setOriginY(float originY) {
		this.originY = originY;
		dirty = true;
	}
	
}
