/*
 * Timer task that eases a picker column toward a target by moving its offset a tenth of the
 * remaining distance per run, then stops the column's scroll.
 */
package com.dorrobex.a.h.picker;

import java.util.TimerTask;

final class ScrollTask extends TimerTask {
	final PickerColumn column;
	int startValue;
	int remaining;
	int step;

	ScrollTask(PickerColumn column, int startValue) {
		this.column = column;
		this.startValue = startValue;
		this.remaining = Integer.MAX_VALUE;
		this.step = 0;
	}

	@Override
	public final void run() {
		if (this.remaining == Integer.MAX_VALUE) {
			this.remaining = this.startValue;
		}

		// The step is 10% of what remains, at least ±1; e.g. 25 remaining gives a step of 2,
		// leaving 23, and runs continue until 0 remains.
		this.step = (int) ((float) this.remaining * 0.1F);
		if (this.step == 0) {
			if (this.remaining < 0)
				this.step = -1;
			else {
				this.step = 1;
			}
		}

		if (Math.abs(this.remaining) <= 0) {
			this.column.stopScroll();
			this.column.handler.sendEmptyMessage(3000);
			return;
		}
		this.column.offset += this.step;
		this.column.handler.sendEmptyMessage(1000);

		this.remaining -= this.step;
	}
}
