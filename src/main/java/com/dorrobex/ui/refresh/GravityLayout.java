/*
 * Stacks its children on top of one another, placing each inside the padded box by its own gravity
 * and margins, much like a frame layout. onMeasure sizes the container to the largest child plus
 * margins and padding. It then measures again any children that match the parent, now that the
 * container's own size is known. onLayout places each non-gone child from its measured size. The
 * generate and check overrides make sure every child carries this class's LayoutParams.
 */
package com.dorrobex.ui.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.dorrobex.flex.FlexContainer.FlexLayoutParams;

import java.util.ArrayList;

public class GravityLayout extends ViewGroup
{
	/**
	 * Holds the children whose width or height is MATCH_PARENT, collected in onMeasure only when
	 * either spec is not EXACTLY. It is cleared at the start of each pass, so it only holds
	 * children from the current pass.
	 */
	private final ArrayList<View> matchParentChildren = new ArrayList<View>(1);
	/**
	 * When true, GONE children are measured and count toward the container size, but
	 * layoutChildren still skips them.
	 */
	boolean includeGone = false;
	
	public GravityLayout(Context context)
	{
		super(context);
	}
	
	public LayoutParams createLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	protected LayoutParams copyLayoutParams(ViewGroup.LayoutParams layoutparams) {
		return new LayoutParams(layoutparams);
	}

	/**
	 * l/t/r/b are this view's bounds in its parent, so only their differences matter: the child
	 * box runs from padding to size minus padding. forceLeftGravity turns a RIGHT gravity into
	 * LEFT.
	 */
	void layoutChildren(int l, int t, int r, int b, boolean forceLeftGravity) {
		int count = getChildCount();
		int parentLeft = getPaddingLeft();
		int parentRight = r - l - getPaddingRight();
		int parentTop = getPaddingTop();
		int parentBottom = b - t - getPaddingBottom();

		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				LayoutParams lp = (LayoutParams) child.getLayoutParams();

				int width = child.getMeasuredWidth();
				int height = child.getMeasuredHeight();

				int childLeft;
				int childTop;
				int gravity = lp.gravity;
				// -1 means no gravity was set, so the child falls back to top-start.
				if (gravity == -1) {
					gravity = Gravity.TOP | Gravity.START;
				}

				int layoutDirection = getLayoutDirection();
				// START and END are resolved to LEFT and RIGHT for the current layout direction;
				// the vertical part is taken from the raw gravity because direction does not
				// affect it.
				final int absoluteGravity = Gravity.getAbsoluteGravity(gravity,
						layoutDirection);
				final int verticalGravity = gravity
						& Gravity.VERTICAL_GRAVITY_MASK;

				switch (absoluteGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
				case Gravity.CENTER_HORIZONTAL:
					// Centers the child in the free space, then shifts it by the margin
					// difference. Example: box 0..300, width 100, margins 10 and 0 give
					// (300-0-100)/2+0+10 = 110.
					childLeft = (parentRight - parentLeft - width) / 2
							+ parentLeft + lp.leftMargin - lp.rightMargin;
					break;
				case Gravity.RIGHT:
					// With forceLeftGravity set there is no break, so this case falls through to
					// the LEFT placement.
					if (!forceLeftGravity) {
						childLeft = parentRight - width - lp.rightMargin;
						break;
					}
				case Gravity.LEFT:
				default:
					childLeft = parentLeft + lp.leftMargin;
				}

				switch (verticalGravity) {
				case Gravity.TOP:
					childTop = parentTop + lp.topMargin;
					break;
				case Gravity.CENTER_VERTICAL:
					childTop = (parentBottom - parentTop - height) / 2
							+ parentTop + lp.topMargin - lp.bottomMargin;
					break;
				case Gravity.BOTTOM:
					childTop = parentBottom - height - lp.bottomMargin;
					break;
				// No vertical gravity, or any value not listed, is placed as TOP.
				default:
					childTop = parentTop + lp.topMargin;
				}

				child.layout(childLeft, childTop, childLeft + width, childTop
						+ height);
			}
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p)
	{
		return p instanceof LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return createDefaultLayoutParams();
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return createLayoutParams(attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(
			ViewGroup.LayoutParams p)
	{
		return copyLayoutParams(p);
	}

	@Override
	public boolean shouldDelayChildPressedState()
	{
		return false;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		layoutChildren(l, t, r, b, false /* no force left gravity */);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int count = getChildCount();

		int maxWidth = 0;
		int maxHeight = 0;
		int childState = 0;

		// A match-parent child can only get its final size once this container's size is fixed,
		// which is not yet known unless both specs are EXACTLY.
		boolean measureMatchParentChildren = View.MeasureSpec
				.getMode(widthMeasureSpec) != View.MeasureSpec.EXACTLY
				|| View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.EXACTLY;
		matchParentChildren.clear();

		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (includeGone || child.getVisibility() != GONE) {
				// Zero used width and height: children overlap instead of sharing space, so each
				// is measured against the whole spec.
				measureChildWithMargins(child, widthMeasureSpec, 0,
						heightMeasureSpec, 0);
				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				maxWidth = Math.max(maxWidth, child.getMeasuredWidth()
						+ lp.leftMargin + lp.rightMargin);
				maxHeight = Math.max(maxHeight, child.getMeasuredHeight()
						+ lp.topMargin + lp.bottomMargin);
				// Merges the too-small flags of all children so resolveSizeAndState can pass them
				// up to the parent.
				childState = combineMeasuredStates(childState,
						child.getMeasuredState());
				if (measureMatchParentChildren) {
					if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT
							|| lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
						matchParentChildren.add(child);
					}
				}
			}
		}

		// Account for padding too
		maxWidth += getPaddingLeft() + getPaddingRight();
		maxHeight += getPaddingTop() + getPaddingBottom();

		// Check against our minimum height and width
		maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());
		maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());

		// getMeasuredState reports height flags in the low bits, so childState is shifted back up
		// to the height position for the second call.
		setMeasuredDimension(
				resolveSizeAndState(maxWidth, widthMeasureSpec, childState),
				resolveSizeAndState(maxHeight, heightMeasureSpec,
						childState << View.MEASURED_HEIGHT_STATE_SHIFT));

		count = matchParentChildren.size();
		// Only runs when more than one match-parent child was collected; a single one keeps its
		// first measurement.
		if (count > 1) {
			for (int i = 0; i < count; i++) {
				final View child = matchParentChildren.get(i);
				final MarginLayoutParams lp = (MarginLayoutParams) child
						.getLayoutParams();

				final int childWidthMeasureSpec;
				if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
					// A match-parent dimension becomes an exact size: the measured container size
					// less padding and margins. Example: width 400, padding 8+8, margins 4+4 give
					// exactly 376.
					final int width = getMeasuredWidth()
							- getPaddingLeft() - getPaddingRight()
							- lp.leftMargin - lp.rightMargin;
					childWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
							width, View.MeasureSpec.EXACTLY);
				} else {
					// Other dimensions are measured again from the parent spec, with padding and
					// margins counted as used.
					childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec,
							getPaddingLeft() + getPaddingRight()
									+ lp.leftMargin + lp.rightMargin, lp.width);
				}

				final int childHeightMeasureSpec;
				if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
					final int height = getMeasuredHeight()
							- getPaddingTop() - getPaddingBottom()
							- lp.topMargin - lp.bottomMargin;
					childHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
							height, View.MeasureSpec.EXACTLY);
				} else {
					childHeightMeasureSpec = getChildMeasureSpec(
							heightMeasureSpec, getPaddingTop()
									+ getPaddingBottom() + lp.topMargin
									+ lp.bottomMargin, lp.height);
				}

				child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
			}
		}
	}

	/**
	 * Flex layout params with a gravity added. The copying constructor does not set gravity, so it
	 * keeps the field's initial -1, which means top-start.
	 */
	public static class LayoutParams extends FlexLayoutParams
	{
		public int gravity = -1;
		public LayoutParams(int width, int height) {
			super(width, height);
			this.gravity = -1;
		}

		public LayoutParams(Context c, AttributeSet attrs)
		{
			super(c, attrs);
			this.gravity = -1;
		}
		public LayoutParams(ViewGroup.LayoutParams source)
		{
			super(source);
		}
	}
	/**
	 * Children added without params fill the container in both directions.
	 */
	protected LayoutParams createDefaultLayoutParams()
	{
		return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}
}
