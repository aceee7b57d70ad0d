/*
 * Applies and reads image-specific properties on an ImageWidget from a JsonParams map, after
 * handing every key to the base component. applyAttributes walks each key present in the params
 * and dispatches the keys it knows to a matching apply method. Reads cover only src and mode; any
 * other key falls back to the base getter. The mode string maps to an ImageView scale type, and
 * the positional modes also set a crop gravity.
 */
package com.dorrobex.image2;

import android.content.res.ColorStateList;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.a.component.BaseComponent;
import com.dorrobex.a.component.ComponentUtils;
import com.dorrobex.util.DefaultDrawable;
import com.dorrobex.util.StringUtils;

/**
 * Property handler of image widgets.
 */
public class ImageAttributeHandler extends BaseComponent {

	public ImageAttributeHandler(RefererContract context) {
		super(context);
	}

	/**
	 * Empty values and bind-key strings are ignored, leaving the current source unchanged; a
	 * literal source starts loading at once only if the widget is attached.
	 */
	private void applySrc(ImageWidget image, JsonParams params) {
		String src = params.optString("src");
		if(!StringUtils.isEmpty(src) && !ComponentUtils.isBindKey(src)) {
			image.setSrc(src);
		}
	}
	private Object getSrc(ImageWidget image) {
		return image.getSrc();
	}
	
	private void applyPlaceholder(ImageWidget image, JsonParams params) {
		String src = params.optString("placeholder");
		if(!StringUtils.isEmpty(src) && !ComponentUtils.isBindKey(src)) {
			image.setPlaceholder(src);
		}
	}
	/**
	 * Positional modes crop to fill the view and anchor the image by gravity, which only takes
	 * effect when the drawable is a GravityDrawable.
	 */
	private void applyCropGravity(ImageWidget image, int gravity) {
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setGravity(gravity);

	}
	private void applyMode(ImageWidget image, JsonParams params) {
		String mode = params.optString("mode");
		// A null mode resets to stretch-to-fill, while an unrecognised string leaves the scale
		// type as it was.
		if(mode == null) {
			image.setScaleType(ImageView.ScaleType.FIT_XY);
		} else {
			switch (mode) {
			case "scaleToFill":
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				break;
			case "aspectFit":
			// Both modes fit the whole image inside the view, keeping its aspect ratio.
			case "widthFix":
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				break;
			case "aspectFill":
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				break;
			case "none":
				image.setScaleType(ImageView.ScaleType.MATRIX);
				break;
			case "center":
				applyCropGravity(image, Gravity.CENTER);
				break;
			case "top left":
				applyCropGravity(image, Gravity.TOP | Gravity.LEFT);
				break;
			case "left":
				applyCropGravity(image, Gravity.LEFT);
				break;
			case "bottom left":
				applyCropGravity(image, Gravity.BOTTOM | Gravity.LEFT);
				break;
			case "bottom":
				applyCropGravity(image, Gravity.BOTTOM);
				break;
			case "bottom right":
				applyCropGravity(image, Gravity.BOTTOM | Gravity.RIGHT);
				break;
			case "right":
				applyCropGravity(image, Gravity.RIGHT);
				break;
			case "top right":
				applyCropGravity(image, Gravity.TOP | Gravity.RIGHT);
				break;
			case "top":
				applyCropGravity(image, Gravity.TOP);
				break;
			}
		}
		
	}
	/**
	 * Only four scale types map back to names, and positional modes use CENTER_CROP, so setting
	 * "top left" and then reading mode returns "aspectFill"; any other scale type yields null.
	 */
	private Object getScaleModeName(ImageWidget image) {
		String modeName = null;
		switch (image.getScaleType()) {
		case MATRIX:
			modeName = "none";
			break;
		case FIT_XY:
			modeName = "scaleToFill";
			break;
		case CENTER_CROP:
			modeName = "aspectFill";
			break;
		case FIT_CENTER:
			modeName = "aspectFit";
			break;
		}
		return modeName;
	}
	private void applyTintColor(ImageWidget image, JsonParams params) {
		// Image tint lists need API 21, so on older versions tintColor is ignored.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			String color = params.optString("tintColor");
			Integer colorResult = DefaultDrawable.parseColor(color);
	    	
			// A missing or unparseable colour clears any earlier tint instead of keeping it.
			if (colorResult != null) {
				image.setImageTintList(ColorStateList.valueOf(colorResult));
			} else {
				image.setImageTintList(null);
			}
			
		}
	}
	private void applyThumbnail(ImageWidget image, JsonParams params) {
		Boolean thumbnail = params.getBoolean("thumbnail");
		// A null result leaves the widget's current setting, which starts as true.
		if(thumbnail != null) {
			image.setThumbnail(thumbnail);
		}
	}
	private void applyPolicy(ImageWidget image, JsonParams params) {
		String policy = params.optString("policy");
		// Unknown policy names fall back to the default cache mode inside parseCacheMode.
		if(policy != null) {
			image.setCacheMode(policy);
		}
	}

	@Override
	public Object get(View view, String key) {
		return getImageProperty((ImageWidget)view, key);
	}
	
	public Object getImageProperty(ImageWidget image, String key) {
		switch (key) {
			case "src":
				return getSrc(image);
			case "mode":
				return getScaleModeName(image);
			default:
				return super.get(image, key);
		}
	}

	@Override
	public void set(View view, JsonParams value) {
		applyAttributes((ImageWidget)view, value);
	}
	public void applyAttributes(ImageWidget image, JsonParams params) {
		// The base handler sees every key first; the loop below then handles only the image keys
		// it recognises.
		super.set(image, params);
		// Keys are handled in the order params.keys() yields them; when attached, src starts
		// loading immediately, and a placeholder set afterwards still loads unless an image is
		// already showing.
		for(String key : params.keys()) {
			switch (key) {
			case "policy":
				applyPolicy(image, params);
				break;
			case "mode":
				applyMode(image, params);
				break;
			case "src":
				applySrc(image, params);
				break;
			case "placeholder":
				applyPlaceholder(image, params);
				break;
			case "thumbnail":
				applyThumbnail(image, params);
				break;
			case "tintColor":
				applyTintColor(image, params);
				break;
			}
		}
	}
	


}
