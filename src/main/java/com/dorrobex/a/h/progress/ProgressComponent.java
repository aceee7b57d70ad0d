/*
 * Registers the "progress" component type. It creates StyledProgressBar views and supplies a
 * default 160 by 6 size. Attribute setting and listening are routed to a shared ProgressBarHandler
 * and to the base component.
 */
package com.dorrobex.a.h.progress;

import android.view.View;

import com.dorrobex.a.component.ViewComponent;
import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.operator.PropertyHandler;

public class ProgressComponent extends ViewComponent {

	private final ProgressBarHandler attrHandler;

	public ProgressComponent(RefererContract referer) {
		super(referer);
		attrHandler = new ProgressBarHandler(referer);
	}

	/**
	 * 生成ProgressBar
	 */
	public StyledProgressBar newProgressBar(JsonParams params) {
		// params is not read; every bar starts with the styling from StyledProgressBar's
		// constructor.
		return new StyledProgressBar(getContext());
	}

	/**
	 * get AttrHandler
	 */
	public ProgressBarHandler getAttrHandler(StyledProgressBar bar) {
		// Returns the one handler built in the constructor, whatever bar is passed.
		return attrHandler;
	}

	/**
	 * 设置属性
	 */
	public void applyAttributes(StyledProgressBar bar, JsonParams json) {

		// The handler pass runs only when the map has backgroundColor; after it, the base set
		// handles the map.
		if (json.has("backgroundColor")) {
			getAttrHandler(bar).applyAttrs(bar, json);
		}
		super.set(bar, json);
	}
	
	public void listenProgress(String fname, StyledProgressBar bar,
							   String key, boolean global) {
		super.listen(fname, bar, key, global);
	}

	@Override
	public View createView(JsonParams param) {
		return newProgressBar(param);
	}

	@Override
	public JsonParams getDefault() {
		JsonParams defJson = new JsonParams();
		defJson.put("width", Integer.valueOf(160));
		defJson.put("height", Integer.valueOf(6));
		return defJson;
	}

	@Override
	public PropertyHandler getProHandler(Object view) {
		StyledProgressBar bar = (StyledProgressBar) view;
		return getAttrHandler(bar);
	}

	@Override
	public String getType() {
		return "progress";
	}

	@Override
	public void listen(String fname, Object view, String key, boolean global) {
		// Casts without checking, so view must be a StyledProgressBar.
		StyledProgressBar bar = (StyledProgressBar) view;
		listenProgress(fname, bar, key, global);
	}

	@Override
	public void set(View view, JsonParams json) {
		StyledProgressBar bar = (StyledProgressBar) view;
		applyAttributes(bar, json);
	}
}
