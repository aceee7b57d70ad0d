/*
 * A pull-to-refresh container built on GravityLayout: a header hangs just above the top edge and a
 * footer just below the bottom. The view's own vertical scroll offset reveals them, negative for
 * the header and positive for the footer. Touch interception decides when a drag becomes a pull,
 * and touch events then move the offset with damping. On release, settle() either parks the
 * component at its trigger offset and starts a refresh, or scrolls back to 0. One Scroller drives
 * these animations and the programmatic triggers, and computeScroll reads the pulling and
 * animating flags to pick the sign of each scroll.
 */
package com.dorrobex.ui.refresh;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.dorrobex.core.RefererContract;

public abstract class PullRefreshLayout extends GravityLayout
{
	/**
	 * Because the field is static, every instance shares the value set by the most recent
	 * constructor: half of the platform's scaled touch slop.
	 */
	private static int touchSlop = 0;
	/**
	 * 下拉中
	 */
	private boolean pullingDown;
	/**
	 * 上拉中
	 */
	private boolean pullingUp;
	/**
	 * 头部滚动状态
	 */
	private boolean headerAnimating;
	/**
	 * 尾部滚动状态
	 */
	private boolean footerAnimating;
	private RefererContract appContext;
	private int lastTouchY;
	private Scroller scroller;
	private boolean customTouchHandling;
	/**
	 * 刷新中
	 */
	private boolean refreshing;

	private RefreshComponent header;
	private RefreshComponent footer;
	/**
	 * The scroll offset past which a pull counts as triggered: minus the trigger height for the
	 * header, plus it for the footer. While refreshing, the component is parked at this offset.
	 */
	private int headerHiddenOffset;
	private int footerHiddenOffset;
	/**
	 * 0 while the pull is short of the trigger offset, 1 once past it. The drag handlers only
	 * report crossings, so repeated moves on one side send no callback.
	 */
	private int headerState = 0;
	private int footerState = 0;
	private int headerHeight;
	private int footerHeight;
	/**
	 * Only 0 counts as horizontal in onScrollChanged; the initial 2 and any other value mean
	 * vertical.
	 */
	private int orientation = 2;
	/**
	 * Set once a component is in use. Until then, a released pull just scrolls back to 0 without
	 * refreshing.
	 */
	private boolean headerAttached;
	private boolean footerAttached;
	/**
	 * Kept so that a default header created later by attachHeader receives the value too.
	 */
	private Integer pendingHeaderValue;

	public PullRefreshLayout(Context context)
	{
		super(context);
		scroller = new Scroller(context, new DecelerateInterpolator());
		ViewConfiguration vConfig = ViewConfiguration.get(context);
		touchSlop = vConfig.getScaledTouchSlop()/2;

	}

	public PullRefreshLayout(RefererContract app)
	{
		this(app.getContext());
		appContext = app;
	}

	/**
	 * 0 为header, 其他为footer
	 */
	public void finishRefresh(int type) {
		if (type == 0) {
			finishHeaderRefresh();
		} else {
			finishFooterRefresh();
		}
	}

	/**
	 * 如果Scroller的位置不对,刷新或者关闭组件
	 */
	private void settle() {
		// Runs on release and at the end of a trigger animation. Example with a 65px trigger:
		// released at -100 (at or below -65), the header is parked at -65 and refreshes; released
		// at -40, it scrolls back to 0.
		int offset = getScrollY();
		if (pullingDown) {
			if (!headerAttached) {
				hideHeader();
			} else if (offset <= headerHiddenOffset) {
				showHeader();
			} else {
				hideHeader();
			}
		} else if (pullingUp) {
			if (!footerAttached) {
				hideFooter();
			} else if (offset >= footerHiddenOffset) {
				showFooter();
			} else {
				hideFooter();
			}
		}
	}

	/**
	 * 手指向上或向下滑动
	 * @param dy
	 */
	private void moveHeader(int dy) {
		int offset = getScrollY();
		// A finger moving down pulls at half speed: dy 20 moves the offset 10 further negative.
		// onHeaderDrag gets the offset from before this step.
		if (dy > 0) {
			int delta = (int) (dy * 0.5f);
			scrollBy(0, -delta);
			onHeaderDrag(offset);
		} else {
			// A finger moving up uses 0.7 and stops at 0 instead of passing it. Example: offset
			// -10, dy -20 give delta -14 and t 4, so scrollBy(0, 10) lands exactly on 0 and no
			// drag callback is sent.
			int delta = (int) (dy * 0.7f);
			int t = offset - delta;
			if (t >= 0) {
				scrollBy(0, -(delta + t));
				return;
			}
			scrollBy(0, -delta);
			onHeaderDrag(offset);
		}

	}
	/**
	 * 根据滚动位置和滚动增量分发滚动回调
	 * @param offset
	 * @param delta
	 */
	private void onScrollOffset(int offset, int delta) {
		// At offset 0 the direction of this step decides; otherwise the sign of the offset
		// decides, so the header side always goes to onScrollUp.
		if (offset == 0) {
			if (delta > 0) {
				onScrollUp(offset, delta);
			} else {
				onScrollDown(offset, delta);
			}
		} else if (offset < 0) {
			onScrollUp(offset, delta);
		} else {
			onScrollDown(offset, delta);
		}
	}
	/**
	 * 展示header
	 */
	private void showHeader() {
		// Animates from the current offset to headerHiddenOffset (from -100 with -65 the delta is
		// 35). Setting refreshing blocks new pulls and triggers until finishHeaderRefresh clears
		// it.
		refreshing = true;
		setHeaderState(0);
		int offset = getScrollY();
		int delta = headerHiddenOffset - offset;
		if (headerAttached) {
			header.onRefreshing();
		}
		scroller.startScroll(0, offset, 0, delta);
		postInvalidate();
		onHeaderShown();
	}
	/**
	 * 手指滑动时移动footer
	 * @param dy
	 */
	private void moveFooter(int dy) {
		int offset = getScrollY();
		// Mirrors moveHeader for positive offsets: a finger moving up pulls at half speed, and
		// moving down uses 0.7 and stops at 0.
		if (dy < 0) {
			int delta = (int) (dy * 0.5f);
			scrollBy(0, -delta);
			onFooterDrag(offset);
		} else {
			int delta = (int) (dy * 0.7f);
			int t = offset - delta;
			if (t <= 0) {
				scrollBy(0, -(delta + t));
				return;
			}
			scrollBy(0, -delta);
			onFooterDrag(offset);
		}
	}
	/**
	 * 展示footer
	 */
	private void showFooter() {
		refreshing = true;		
		setFooterState(0);
		int offset = getScrollY();
		int delta = offset - footerHiddenOffset;		
		if (footerAttached) {
			footer.onRefreshing();
		}
		// The Scroller runs in negated coordinates here, and computeScroll negates them back while
		// pullingUp. Example: offset 100 and footerHiddenOffset 44 give start -100, delta 56, end
		// -44, so the view settles at 44.
		scroller.startScroll(0, -offset, 0, delta);
		postInvalidate();
		onFooterShown();
	}

	protected void onHeaderShown() {
	}

	protected void onFooterShown() {
	}

	protected void onHeaderRefreshDone() {
	}

	protected void onFooterRefreshDone() {
	}

	private void onHeaderDrag(int offset) {
		if (headerAttached) {
			header.onPulling(offset);
			if (offset <= headerHiddenOffset
					&& isHeaderState(0)) {
				header.onDragging(1);
				setHeaderState(1);
				if (refreshing) {
					refreshing = false;
				}
			} else if (offset > headerHiddenOffset
					&& isHeaderState(1)) {
				header.onDragging(0);
				setHeaderState(0);
			}
		}
	}

	private void attachHeader(RefreshComponent header) {
		// Only the first call attaches anything; later calls return here even when given a
		// different component.
		if (this.header != null) {
			return;
		}
		if (header == null) {
			header = new RefreshView(appContext);
			if (pendingHeaderValue != null) {
				((RefreshView) header).setHeaderColor(pendingHeaderValue);
			}
		}
		this.header = header;
		int triggerHeight = header.getTriggerHeight();
		if (triggerHeight <= 0) {
			triggerHeight = RefreshComponent.DEFAULT_HEADER_HEIGHT;
		}
		// A trigger height of 0 or less falls back to DEFAULT_HEADER_HEIGHT, and the content
		// height falls back to the trigger height.
		headerHiddenOffset = -triggerHeight;
		headerHeight = header.getContentHeight();
		if (headerHeight <= 0) {
			headerHeight = triggerHeight;
		}
		GravityLayout.LayoutParams params = new GravityLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				headerHeight);
		// A negative top margin equal to its height puts the header just above the top edge, so it
		// shows only while getScrollY() is negative.
		params.topMargin = -headerHeight;
		params.gravity = Gravity.TOP;
		super.addView((View) this.header, params);
		// Lets the component drive the layout: state 0 finishes a header refresh, and state 2 runs
		// the same animation as a programmatic trigger.
		this.header.addStateListener(new StateListener() {

			@Override
			public void onStateChanged(int newState) {
				// 0 为正常状态, 2 为刷新中
				switch (newState) {
				case 0:
					PullRefreshLayout.this.finishRefresh(0);
					break;
				case 2:
					PullRefreshLayout.this.triggerHeader();
				}
			}
		});
	}

	private void hideHeader() {
		int offset = getScrollY();
		int delta = 0 - offset;
		scroller.startScroll(0, offset, 0, delta);
		postInvalidate();
	}

	private void onFooterDrag(int offset) {
		if (footerAttached) {
			footer.onPulling(offset);
			if (offset >= footerHiddenOffset
					&& isFooterState(0)) {
				footer.onDragging(1);
				setFooterState(1);
				if (refreshing) {
					refreshing = false;
				}
			} else if (offset < footerHiddenOffset
					&& isFooterState(1)) {
				footer.onDragging(0);
				setFooterState(0);
			}
		}
	}

	private void attachFooter(RefreshComponent footer) {
		if (this.footer != null) {
			return;
		}
		if (footer == null) {
			footer = new RefreshView2(appContext, 1);
		}
		this.footer = footer;
		int triggerHeight = footer.getTriggerHeight();
		if (triggerHeight <= 0) {
			triggerHeight = RefreshComponent.DEFAULT_FOOTER_HEIGHT;
		}
		footerHiddenOffset = triggerHeight;
		footerHeight = footer.getContentHeight();
		if (footerHeight <= 0) {
			footerHeight = triggerHeight;
		}
		GravityLayout.LayoutParams params = new GravityLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				footerHeight);
		// Mirrors the header: the footer hangs below the bottom edge and shows only at positive
		// scroll.
		params.bottomMargin = -footerHeight;
		params.gravity = Gravity.BOTTOM;
		super.addView((View) this.footer, params);
		this.footer.addStateListener(new StateListener() {

			@Override
			public void onStateChanged(int newState) {
				// 0 为正常状态, 2 为刷新中
				switch (newState) {
				case 0:
					PullRefreshLayout.this.finishRefresh(1);
					break;
				case 2:
					PullRefreshLayout.this.triggerFooter();
				}
			}
		});
	}

	private void hideFooter() {
		int offset = getScrollY();
		int delta = 0 - offset;
		// -delta equals offset, so the negated run goes from -offset to 0.
		scroller.startScroll(0, -offset, 0, -delta);
		postInvalidate();
	}

	private void setHeaderState(int state) {
		headerState = state;
	}

	private void setFooterState(int state) {
		footerState = state;
	}

	private void finishHeaderRefresh() {
		// Does nothing unless a refresh is running and the header is in use, so a second finish
		// call does nothing.
		if (refreshing && headerAttached) {
			header.onNormal();
			hideHeader();
			clearRefreshing();
			onHeaderRefreshDone();
		}
	}

	private boolean isHeaderState(int state) {
		return headerState == state;
	}

	private void finishFooterRefresh() {
		if (refreshing && footerAttached) {
			footer.onNormal();
			hideFooter();
			clearRefreshing();
			onFooterRefreshDone();
		}
	}

	private boolean isFooterState(int state) {
		return footerState == state;
	}

	private void clearRefreshing() {
		refreshing = false;
	}

	private void restoreParentClip() {
		if (isCustomTouchHandling()) {
			ViewGroup parent = (ViewGroup) getParent();
			// Assumes the parent is a ViewGroup.
			parent.setClipChildren(true);
		}
	}

	protected RefererContract getAppContext() {
		return appContext;
	}

	protected boolean isCustomTouchHandling() {
		return customTouchHandling;
	}

	public void triggerHeader() {
		attachHeader(null);
		// Runs only when idle: no trigger animation, no refresh, and the Scroller finished. It
		// scrolls to 1.5 times the trigger height, so when computeScroll ends the animation,
		// settle finds the offset past the trigger. Example: a 65px trigger gives delta 97, a
		// scroll to -97, then a park at -65.
		if (!headerAnimating && !refreshing && scroller.isFinished()) {
			headerAnimating = true;
			if (!headerAttached) {
				setCustomTouchHandling(true);
				header.onStart();
				headerAttached = true;
			}
			int delta = (int) (-headerHiddenOffset * 1.5f);
			scroller.startScroll(0, 0, 0, delta);
			postInvalidate();
		}
	}

	public void triggerFooter() {
		attachFooter(null);
		if (!footerAnimating && !refreshing && scroller.isFinished()) {
			footerAnimating = true;
			if (!footerAttached) {
				setCustomTouchHandling(true);
				footer.onStart();
				footerAttached = true;
			}
			// Same as the header trigger with positive offsets: a 44px trigger scrolls to 66 and
			// then parks at 44.
			int delta = (int) (footerHiddenOffset * 1.5f);
			scroller.startScroll(0, 0, 0, delta);
			postInvalidate();
		}
	}

	protected void onFooterPullStart() {
	}

	protected void onHeaderPullStart() {
	}

	protected abstract void onScrollUp(int offset, int delta);

	protected abstract void onScrollDown(int offset, int delta);

	@Override
	public void computeScroll() {
		// The pulling flags are checked before the animating ones, so the settle animation
		// overrides a trigger animation. Trigger animations run the Scroller upward from 0, so the
		// header one negates it and the footer one does not.
		if (scroller.computeScrollOffset()) {
			int distance = scroller.getCurrY();
			if (pullingDown) {
				scrollTo(0, distance);
			} else if (pullingUp) {
				scrollTo(0, -distance);
			} else if (headerAnimating) {
				scrollTo(0, -distance);
				onHeaderDrag(getScrollY());
			} else if (footerAnimating) {
				scrollTo(0, distance);
				onFooterDrag(getScrollY());
			}
			postInvalidate();
			// Reaching 0 ends the pull, so the next pull must be detected again by
			// onInterceptTouchEvent. While a component is parked during a refresh, the flag stays
			// set until the hide animation reaches 0.
			if (distance == 0) {
				pullingDown = false;
				pullingUp = false;
			}
		} else {
			// When a trigger animation ends, it is turned into a pull so that settle() treats it
			// like a released drag.
			if (headerAnimating) {
				headerAnimating = false;
				pullingDown = true;
				settle();
			}
			if (footerAnimating) {
				footerAnimating = false;
				pullingUp = true;
				settle();
			}
		}
	}

	protected abstract void onModeChanged(int newOrientation);

	protected void setCustomTouchHandling(boolean customTouchHandling) {
		this.customTouchHandling = customTouchHandling;
	}

	/**
	 * The new header's threshold comes from the current headerHiddenOffset, which is 0 unless
	 * setHeaderOffset ran first. If a header is already attached, attachHeader keeps that one and
	 * only the flags change.
	 */
	public final void enableDefaultHeader(boolean enable) {
		if (enable) {
			RefreshView defaultHeader = new RefreshView(appContext);
			defaultHeader.setThreshold(-headerHiddenOffset);
			attachHeader(defaultHeader);
			setHeaderAttached(true);
			setCustomTouchHandling(true);
		}
	}

	public final void setHeaderRefreshing(boolean enable) {
		if (enable) {
			triggerHeader();
		} else {
			finishRefresh(0);
		}
	}

	public final void setOrientation(int orientation) {
		int old = this.orientation;
		this.orientation = orientation;
		if (old != orientation) {
			onModeChanged(orientation);
		}
	}

	/**
	 * Overrides the value attachHeader derived from the trigger height (65 stores -65). An
	 * attachHeader call that comes later and attaches a header replaces it.
	 */
	public final void setHeaderOffset(int offset) {
		headerHiddenOffset = -offset;
	}

	public final void setHeaderValue(int value) {
		pendingHeaderValue = value;
		if (header instanceof RefreshView) {
			((RefreshView) header).setHeaderColor(value);
		}
	}

	public final void setHeader(RefreshComponent header) {
		attachHeader(header);
		setHeaderAttached(true);
	}

	public final void setFooter(RefreshComponent footer) {
		attachFooter(footer);
		setFooterAttached(true);
	}

	private void setHeaderAttached(boolean headerAttached) {
		this.headerAttached = headerAttached;
	}

	private void setFooterAttached(boolean footerAttached) {
		this.footerAttached = footerAttached;
	}

	protected abstract boolean canPullDown();

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		restoreParentClip();
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// With custom handling on, a pull claims the gesture by leaving intercept true, and the
		// rest of the gesture then goes to onTouchEvent.
		boolean intercept = true;
		if (!customTouchHandling) {
			intercept = super.onInterceptTouchEvent(event);
		} else {
			int action = event.getAction();
			int y = (int) event.getRawY();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				lastTouchY = y;
				intercept = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// dy is measured from the previous move, not from the down event, so one step must
				// exceed touchSlop. When a pull starts, lastTouchY is not updated, so the next
				// move in onTouchEvent also counts that step.
				int dy = y - lastTouchY;
				boolean validMove = Math.abs(dy) > touchSlop;
				if (dy > 0 && validMove) {
					if (canPullDown() && !refreshing) {
						pullingDown = true;
						onHeaderPullStart();
						break;
					}
				} else if (dy < 0 && validMove) {
					if (canPullUp() && !refreshing) {
						pullingUp = true;
						onFooterPullStart();
						break;
					}
				}
				lastTouchY = y;
				intercept = false;
				break;
			default:
				intercept = false;
			}
		}

		return intercept;
	}

	protected abstract boolean canPullUp();

	@Override
	protected final void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Passes x when horizontal, otherwise y, together with the change since the last scroll.
		onScrollOffset(isHorizontal() ? l : t,	isHorizontal() ? l - oldl : t - oldt);
	}

	public boolean isHorizontal() {
		return orientation == 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every event is consumed while custom handling is on.
		boolean consume = true;
		if (!customTouchHandling) {
			consume = super.onTouchEvent(event);
		} else {
			int y = (int) event.getRawY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastTouchY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				int dy = y - lastTouchY;
				if (pullingDown) {
					moveHeader(dy);
				} else if (pullingUp) {
					moveFooter(dy);
				}
				lastTouchY = y;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
				// Ending or cancelling any gesture runs settle, which does nothing unless a pull
				// flag is set.
				settle();
			}
		}
		return consume;
	}


}
