/*
 * A TextView that, when multi-line and its FlexLayoutParams report a set height, sets its line
 * count to the number of whole lines that fit in its laid-out height. Layout requests and text
 * changes are first reported to the ContainerLayout parent.
 */
package com.dorrobex.text;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.dorrobex.a.h.a.layout.ContainerLayout;
import com.dorrobex.flex.FlexContainer.FlexLayoutParams;
import com.dorrobex.a.h.a.view2.ViewMarker;
import com.dorrobex.style.TextStyler;

public class AutoLinesTextView extends TextView implements ViewMarker {

	private boolean singleLine;
	private int lines;
	
	public AutoLinesTextView(Context context) {
		super(context);
		setGravity(Gravity.TOP | Gravity.LEFT);
		TextStyler.resetTextAppearance(this);
	}
	
	public boolean isSingleLine() {
		return singleLine;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Single-line views skip fitting. The real height is known only after the first layout
		// pass, so the fit is posted to run afterwards.
		if (isSingleLine()) {
			return;
		}
		//perform action after calc layout position
		post(new Runnable() {
			
			@Override
			public void run() {
				adjustLines();
			}
		});
	}
	
	@Override
	public void requestLayout() {
		// The parent is cast to ContainerLayout without a check, so this view must be placed in
		// one.
		if (getParent() != null) {
			((ContainerLayout)getParent()).onChildRequestLayout(this);
		}
		super.requestLayout();
	}
	
	@Override
	public void setLines(int lines) {
		super.setLines(lines);
		this.lines = lines;
	}
	
	@Override
	public void setSingleLine(boolean singleLine) {
		super.setSingleLine(singleLine);
		this.singleLine = singleLine;
		// Turning single-line off refits at once, in case the view already has a height.
		if (!singleLine)
			adjustLines();
	}
	
	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		if (getParent() != null) {
			((ContainerLayout)getParent()).onChildRequestLayout(this);
		}
		super.requestLayout();
	}
	
	private boolean isAutoFit(FlexLayoutParams p) {
		return p.isHeightSet();
	}
	
	private void adjustLines() {
		FlexLayoutParams p = (FlexLayoutParams)getLayoutParams();
		if (p == null) {
			return;
		}
		if (isAutoFit(p)) {
			int height = getHeight();
			int lineH = getLineHeight();
			// Before layout the height is 0. A zero line height would divide by zero, so both
			// cases leave the line count unchanged.
			if (height == 0 || lineH == 0) {
				return;
			}
			// Integer division floors, so a height of 100 px with a 24 px line height gives 4
			// lines.
			int lines = height / lineH;
			// The count is compared with the cached value so that setLines, which triggers a new
			// layout, is called only when the count really changes.
			if (this.lines != lines) {
				setLines(lines);
			}
		}
	}
	
	@Override
	public String toString() {
		return "[text]";
	}
}
