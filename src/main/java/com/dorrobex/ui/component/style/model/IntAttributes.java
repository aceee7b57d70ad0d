package com.dorrobex.ui.component.style.model;

import android.util.SparseArray;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class IntAttributes {
	private static final int NO_COLOR = 0x00000001;
	private final SparseArray<Integer> values = new SparseArray<>();

	public Integer get(int index, Integer defaultValue) {
		return values.get(index, defaultValue);
	}

	// returns whether the value changed
	public boolean put(int index, Integer value) {
		if (value.equals(values.get(index))) {
			return false;
		}
		values.put(index, value);
		return true;
	}

	/**
	 * a serialized Res_png_9patch chunk that stretches the area between the
	 * two x divs and the two y divs, with no padding and 9 NO_COLOR regions
	 */
	public static byte[] buildNinePatchChunk(int yStart, int xEnd, int yEnd, int xStart) {
		ByteBuffer buffer = ByteBuffer.allocate(84).order(ByteOrder.nativeOrder());
		buffer.put((byte) 1);
		buffer.put((byte) 2);
		buffer.put((byte) 2);
		buffer.put((byte) 9);
		// xDivs/yDivs offsets, padding left/right/top/bottom, colors offset
		for (int i = 0; i < 7; i++) {
			buffer.putInt(0);
		}
		buffer.putInt(xStart);
		buffer.putInt(xEnd);
		buffer.putInt(yStart);
		buffer.putInt(yEnd);
		for (int i = 0; i < 9; i++) {
			buffer.putInt(NO_COLOR);
		}
		return buffer.array();
	}
}
