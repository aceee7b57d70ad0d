/*
 * Builds and tints the layered drawable used as a horizontal progress track. The track stacks a
 * background, a left-clipped progress fill and a left-clipped secondary fill, each tagged with the
 * platform layer ids so ProgressBar can find and clip them. Tinting looks up a layer by id, and
 * falls back to whole-bar tint lists or a color filter.
 */
package com.dorrobex.a.h.progress;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.Gravity;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.widget.ProgressBar;

import com.dorrobex.ui.drawable.SizedColorDrawable;

public class ProgressDrawables {

	public static Drawable createTrackDrawable(
			int background, int progress, int secondary) {
		SizedColorDrawable backDrawable = new SizedColorDrawable(background);
		SizedColorDrawable progressDrawable = new SizedColorDrawable(progress);
		// A ClipDrawable with left gravity shows a horizontal share of its fill set by its level,
		// which ProgressBar drives from the progress value.
		ClipDrawable progressClipDrawable = new ClipDrawable(
				progressDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
		SizedColorDrawable secondaryProgressDrawable = new SizedColorDrawable(
				secondary);

		android.graphics.drawable.Drawable[] layers = new android.graphics.drawable.Drawable[3];
		layers[0] = backDrawable;
		layers[1] = progressClipDrawable;
		layers[2] = new ClipDrawable(
				secondaryProgressDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
		LayerDrawable layersDrawable = new LayerDrawable(layers);
		// These ids let ProgressBar locate the layers it clips for progress and secondary
		// progress.
		layersDrawable.setId(0, android.R.id.background);
		layersDrawable.setId(1, android.R.id.progress);
		layersDrawable.setId(2, android.R.id.secondaryProgress);

		return layersDrawable;
	}

	public static void setLayerTint(ProgressBar bar, int color, int layer) {
		android.graphics.drawable.Drawable drawable = bar.getProgressDrawable();
		if ((drawable instanceof LayerDrawable)) {
			LayerDrawable layersDrawable = (LayerDrawable) drawable;
			android.graphics.drawable.Drawable specDrawable = layersDrawable.findDrawableByLayerId(layer);
			if (specDrawable != null) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					specDrawable.setTintList(ColorStateList.valueOf(color));
				} else {
					DrawableCompat.setTintList(DrawableCompat.wrap(specDrawable), ColorStateList.valueOf(color));
				}
				return;
			}
		}
		
		// Reached when the drawable is not layered or lacks the layer; on API 21 and up the
		// matching bar tint list is used.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			switch(layer){
			case android.R.id.background:
				bar.setProgressBackgroundTintList(ColorStateList.valueOf(color));
				return;
			case android.R.id.progress:
				bar.setProgressTintList(ColorStateList.valueOf(color));
				return;
			case android.R.id.secondaryProgress:
				bar.setSecondaryProgressTintList(ColorStateList.valueOf(color));
				return;
			}
		}
		
		// Last resort, also hit for an unknown layer id on API 21 and up: draws the color over the
		// whole drawable, not over one layer.
		bar.getProgressDrawable().setColorFilter(
				new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_OVER));
	}
}
