package com.dorrobex.view.button;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.widget.Button;

import com.dorrobex.core.component.drawable.DrawableFactory;
import com.dorrobex.a.h.a.layout.ContainerLayout;
import com.dorrobex.a.h.a.view2.ViewMarker;
import com.dorrobex.style.TextStyler;

public class ButtonView extends Button implements ViewMarker {

	public ButtonView(Context context) {
		super(context, null, 0);
		init(context);
	}

	private void init(Context context) {
		TextStyler.resetSmallText(this);
		setMaxLines(1);
		setGravity(Gravity.CENTER);
		setAllCaps(false);
		int sdkVersion = Build.VERSION.SDK_INT;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		DrawableFactory.applyTo(this);
	}

	@Override
	public String toString() {
		return "[button]";
	}

	@Override
	public void requestLayout() {
		if (getParent() != null)
			((ContainerLayout) getParent()).onChildRequestLayout(this);
		super.requestLayout();
	}
}
