/*
 * Shadow drawable used from API 21 on, whose getOutline leaves the passed Outline unchanged.
 */
package com.dorrobex.ui.drawable;

import android.graphics.Outline;

public class ShadowDrawableApi21 extends BlurShadowDrawable {

	public ShadowDrawableApi21() {
	}

	public ShadowDrawableApi21(int color) {
		super(color);
	}

	@Override
	public void getOutline(Outline outline) {
	}
}
