/*
 * The contract for a header or footer the pull layout can attach: it reports trigger and content
 * heights in pixels, accepts state listeners, and receives pull callbacks.
 */
package com.dorrobex.ui.refresh;

import com.dorrobex.referer.task.ScreenUtils;

public interface RefreshComponent extends RefreshListener
{
	public static final int DEFAULT_HEADER_HEIGHT = ScreenUtils.dpToPxRounded(65);
	public static final int DEFAULT_FOOTER_HEIGHT = ScreenUtils.dpToPxRounded(44);
	public static final int MAX_PULL_DISTANCE = ScreenUtils.getScreenHeight() / 3 * 2;

	public int getTriggerHeight();

	public int getContentHeight();

	public void addStateListener(StateListener l);
}
