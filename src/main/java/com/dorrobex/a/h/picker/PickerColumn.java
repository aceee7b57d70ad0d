/*
 * A wheel of strings scrolled by touch. A drag moves offset directly. Release hands the distance
 * to the nearest item to a ScrollTask, run every 10 ms on a daemon Timer. The main-looper handler
 * redraws on message 1000 and settles on 3000, reporting a changed index to the
 * ColumnChangeListener. In cyclic mode offset is unbounded and indices wrap with floorMod;
 * otherwise offset stays within the item range.
 */
package com.dorrobex.a.h.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 滚轮: 拖动松手后由 ScrollTask 平滑滚到最近的一项, 停下后通知选中项的改变
 */
public class PickerColumn extends View {

	/**
	 * Bound to the main looper, so whichever thread sends 1000 (redraw) or 3000 (scroll done), the
	 * view is touched on the UI thread.
	 */
	final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1000) {
				invalidate();
			} else if (msg.what == 3000) {
				onScrollFinished();
			}
		}
	};
	/** 滚动距离: 第 i 项居中时为 i * itemHeight */
	volatile int offset;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private List<String> items = new ArrayList<String>();
	private ColumnChangeListener listener;
	private Timer timer;
	private ScrollTask task;
	private int selectedIndex;
	private int itemHeight;
	/**
	 * Measured height is itemHeight * visibleItems, and onDraw covers this many rows plus one on
	 * each side.
	 */
	private int visibleItems = 7;
	private boolean cyclic;
	private int textColor = 0xFF000000;
	private float lastY;

	public PickerColumn(Context context) {
		super(context);
		paint.setTextAlign(Paint.Align.CENTER);
		setTextSize(18);
	}

	public void setItems(List<String> items) {
		this.items = items;
		invalidate();
	}

	public void setIndex(int index) {
		// Cancels a running scroll task before jumping; the listener is not notified of this
		// change.
		stopScroll();
		selectedIndex = index;
		offset = index * itemHeight;
		invalidate();
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public String getSelectedText() {
		return getText(selectedIndex);
	}

	public String getText(int index) {
		return items.get(index);
	}

	public void setColumnChangeListener(ColumnChangeListener listener) {
		this.listener = listener;
	}

	public void setWeight(float weight) {
		((LinearLayout.LayoutParams) getLayoutParams()).weight = weight;
		requestLayout();
	}

	public void setTextColor(int color) {
		textColor = color;
		invalidate();
	}

	public void setTextSize(int size) {
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
		// Rows are twice the text size, e.g. 18sp at density 2 gives 36px text and 72px rows;
		// offset is recomputed so the selected item stays centred.
		itemHeight = (int) (paint.getTextSize() * 2);
		offset = selectedIndex * itemHeight;
		requestLayout();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void reset() {
		setIndex(0);
	}

	void stopScroll() {
		if (task != null) {
			task.cancel();
			task = null;
		}
	}

	private void smoothScroll() {
		// Nearest item: offset 250 with rows of 72 gives 3.47, rounded to 3, so the task gets 216
		// - 250 = -34.
		int index = Math.round((float) offset / itemHeight);
		if (!cyclic) {
			index = Math.max(0, Math.min(items.size() - 1, index));
		}
		stopScroll();
		task = new ScrollTask(this, index * itemHeight - offset);
		if (timer == null) {
			// Created on first use and reused; true makes its thread a daemon.
			timer = new Timer(true);
		}
		timer.scheduleAtFixedRate(task, 0, 10);
	}

	private void onScrollFinished() {
		if (items.isEmpty()) {
			return;
		}
		// floorMod wraps negative cyclic offsets, e.g. offset -72, rows of 72, 10 items: round(-1)
		// = -1, floorMod gives 9.
		int index = Math.floorMod(Math.round((float) offset / itemHeight), items.size());
		if (index != selectedIndex) {
			selectedIndex = index;
			if (listener != null) {
				listener.onChange(this, getSelectedText(), index);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			stopScroll();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving up gives a positive dy and raises offset; subtracting only the
			// truncated dy from lastY keeps the fractional remainder for the next move.
			int dy = (int) (lastY - event.getY());
			lastY -= dy;
			offset += dy;
			if (!cyclic) {
				offset = Math.max(0, Math.min((items.size() - 1) * itemHeight, offset));
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			smoothScroll();
			break;
		}
		// Consumes every event so the wheel keeps receiving the whole gesture.
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(itemHeight * visibleItems, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int size = items.size();
		if (size == 0) {
			return;
		}
		int center = getHeight() / 2;
		// first is the row at the top of the scroll and shift its partial remainder, e.g. offset
		// 100 with rows of 72: first 1, shift 28, so row 1 is drawn 28px above centre.
		int first = Math.floorDiv(offset, itemHeight);
		int shift = offset - first * itemHeight;
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Moves the baseline so each row's glyphs are centred vertically on y.
		float baseline = -(fm.ascent + fm.descent) / 2;
		// One extra row beyond each half, e.g. 7 visible rows draw i from -4 to 4, so rows sliding
		// in are already painted.
		for (int i = -visibleItems / 2 - 1; i <= visibleItems / 2 + 1; i++) {
			int index = cyclic ? Math.floorMod(first + i, size) : first + i;
			if (index < 0 || index >= size) {
				continue;
			}
			int y = center + i * itemHeight - shift;
			paint.setColor(textColor);
			// Only the row within half a row of the centre is drawn fully opaque.
			paint.setAlpha(Math.abs(y - center) < itemHeight / 2 ? 255 : 100);
			canvas.drawText(items.get(index), getWidth() / 2f, y + baseline, paint);
		}
	}
}
