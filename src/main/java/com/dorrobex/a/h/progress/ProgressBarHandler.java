/*
 * Applies progress-bar attributes from a JSON map to a StyledProgressBar, one key at a time in the
 * map's key order. Each recognised key reads its own value and updates the bar only when a value
 * is found; unknown keys are ignored. Colors are parsed with a fixed fallback for each attribute.
 */
package com.dorrobex.a.h.progress;

import android.view.View;

import com.dorrobex.a.component.BaseComponent;
import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.css.parser.ColorParser;
import com.dorrobex.style.CssParser;

public class ProgressBarHandler extends BaseComponent {

	public ProgressBarHandler(RefererContract referer) {
		super(referer);
	}

	private void applyMax(StyledProgressBar bar, JsonParams json) {
		Integer max = json.getInteger("max");
		if (max != null) {
			bar.setMax(max);
		}
	}

	private void applyActive(StyledProgressBar bar, JsonParams json) {
		Boolean val = json.getBoolean("active");
		if (val != null) {
			bar.setAnimated(val);
		}
	}

	private void applyActiveMode(StyledProgressBar bar, JsonParams json) {
		String activeMode = json.optString("active-mode");
		if (activeMode != null) {
			bar.setActiveMode(activeMode);
		}
	}

	private void applyActiveColor(StyledProgressBar bar, JsonParams json) {
		String color = json.optString("activeColor");
		if (!CssParser.isEmpty(color)) {
			// 0xFF006BFF is handed to the parser as the fallback and matches the default fill
			// color set in StyledProgressBar.
			bar.setProgressColor((ColorParser.parseColor(color, 0xFF006BFF)));
		}
	}

	private void applyBackgroundColor(StyledProgressBar bar, JsonParams json) {
		String color = json.optString("backgroundColor");
		if (!CssParser.isEmpty(color)) {
			// The fallback 0xFFEBEBEB matches the default track background in StyledProgressBar.
			bar.setTrackBackgroundColor((ColorParser.parseColor(color, 0xFFEBEBEB)));
		}
	}

	public void applyAttrs(StyledProgressBar bar, JsonParams json) {
		// Order follows json.keys(). ProgressBar clamps progress to the current max, so a value
		// applied before its max can be cut short.
		for (String key : json.keys()) {
			applyAttr(key, json, bar);
		}
	}

	protected void applyAttr(String key, JsonParams json, StyledProgressBar bar) {
		switch (key) {
		case "active":
			applyActive(bar, json);
			break;
		case "active-mode":
			applyActiveMode(bar, json);
			break;
		case "activeColor":
			applyActiveColor(bar, json);
			break;
		case "percent":
			applyPercent(bar, json);
			break;
		case "max":
			applyMax(bar, json);
			break;
		case "value":
			applyValue(bar, json);
			break;
		case "backgroundColor":
			applyBackgroundColor(bar, json);
			break;
		default:
			break;
		}
	}

	protected void applyValue(StyledProgressBar bar, JsonParams json) {
		Integer absolute = json.getInteger("value");
		if (absolute != null) {
			bar.setProgress(absolute);
		}
	}

	/**
	 * Unlike value, percent goes through setProgressCompat, which can animate on API 24 and up
	 * when active is set.
	 */
	protected void applyPercent(StyledProgressBar bar, JsonParams json) {
		Integer percent = json.getInteger("percent");
		if (percent != null) {
			bar.setProgressCompat(percent);
		}
	}

	@Override
	public void set(View bar, JsonParams json) {
		applyAttrs((StyledProgressBar) bar, json);
	}
}
