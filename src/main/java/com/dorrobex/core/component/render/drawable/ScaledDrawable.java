package com.dorrobex.core.component.render.drawable;

import android.graphics.drawable.BitmapDrawable;

/**
 * A bitmap drawable that is stretched over its whole view (FIT_XY).
 */
public class ScaledDrawable extends BitmapDrawable {
}
