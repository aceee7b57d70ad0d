/*
 * Finds the view's BlurShadowDrawable background or, when create is true, installs a default one,
 * so all style code for a view shares one drawable.
 */
package com.dorrobex.core.style.shadow;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.dorrobex.ui.drawable.BlurShadowDrawable;

// the one background drawable that draws a view's css background, border, radii and box-shadow
public class ViewShadows {

	public static BlurShadowDrawable obtain(View view, boolean create) {
		Drawable background = view.getBackground();
		if (background instanceof BlurShadowDrawable) {
			return (BlurShadowDrawable) background;
		}
		if (!create) {
			return null;
		}
		BlurShadowDrawable drawable = BlurShadowDrawable.createDefault();
		// A plain colour background keeps its colour in the new drawable.
		if (background instanceof ColorDrawable) {
			drawable.setColor(((ColorDrawable) background).getColor());
		}
		view.setBackground(drawable);
		return drawable;
	}
}
