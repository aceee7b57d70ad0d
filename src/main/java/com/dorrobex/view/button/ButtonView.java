/*
 * A single-line, centred button whose text keeps its case. It runs an optional form action after
 * normal click handling, applies drawables when attached and reports layout requests to its parent
 * container.
 */
package com.dorrobex.view.button;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.dorrobex.core.component.drawable.DrawableFactory;
import com.dorrobex.a.h.a.layout.ContainerLayout;
import com.dorrobex.a.h.a.view2.ViewMarker;
import com.dorrobex.style.TextStyler;

public class ButtonView extends Button implements ViewMarker {

	private View.OnClickListener formAction;

	public ButtonView(Context context) {
		super(context, null, 0);
		init(context);
	}

	private void init(Context context) {
		TextStyler.resetSmallText(this);
		setMaxLines(1);
		setGravity(Gravity.CENTER);
		setAllCaps(false);
	}

	// submit or reset: runs after the click listener a page may bind, which would otherwise replace it
	public void setFormAction(View.OnClickListener formAction) {
		this.formAction = formAction;
		setClickable(true);
	}

	@Override
	public boolean performClick() {
		// The ordinary click listener runs first. Once a form action is set, the click always
		// counts as handled.
		boolean handled = super.performClick();
		if (formAction != null) {
			formAction.onClick(this);
			return true;
		}
		return handled;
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
		// The parent is told before the standard request, and the cast expects any parent to be a
		// ContainerLayout.
		if (getParent() != null)
			((ContainerLayout) getParent()).onChildRequestLayout(this);
		super.requestLayout();
	}
}
