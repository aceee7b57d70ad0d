/*
 * Horizontal ProgressBar with a custom flat track and a color setter for each layer. Its max and
 * progress are shifted by baseValue before they reach the platform bar.
 */
package com.dorrobex.a.h.progress;

import android.content.Context;
import android.os.Build;
import android.widget.ProgressBar;

/**
 * Progress
 * 
 */
public class StyledProgressBar extends ProgressBar {
	String activeMode;
	private boolean animated;
	private int baseValue;

	public StyledProgressBar(Context context) {
		super(
				context, null,  android.R.attr.progressBarStyleHorizontal );
		initDrawable();
	}

	private void initDrawable() {

		// Light gray background, blue fill and a fully transparent secondary layer.
		setProgressDrawable(ProgressDrawables.createTrackDrawable(
				0xffebebeb, 0xff006bff, 0x00000000));

	}

	/**
	 * Passes progress without the baseValue shift; on API 24 and up it animates when animated is
	 * set.
	 */
	public void setProgressCompat(int progress) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			super.setProgress(progress);
		} else {
			super.setProgress(progress, animated);
		}
	}

	public void setActiveMode(String activeMode) {
		this.activeMode = activeMode;
	}

	public void setAnimated(boolean animated) {
		this.animated = animated;
	}

	/**
	 * 设置轨道对应的颜色
	 */
	public void setProgressColor(int c) {
		//改变自定义轨道的颜色
		ProgressDrawables.setLayerTint(this, c, android.R.id.progress);
	}

	/**
	 * 设置轨道背景色
	 */
	public void setTrackBackgroundColor(int c) {
		ProgressDrawables.setLayerTint(this, c, android.R.id.background);
	}

	/**
	 * max and progress both have baseValue subtracted, so the fill ratio is computed on the
	 * shifted range.
	 */
	@Override
	public synchronized void setMax(int max) {
		super.setMax(max - baseValue);
	}


	@Override
	public void setProgress(int progress) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			super.setProgress(progress - baseValue);
		} else {
			super.setProgress(progress - baseValue, animated);
		}
	}

	@Override
	public String toString() {
		return "[progress]";
	}
}
