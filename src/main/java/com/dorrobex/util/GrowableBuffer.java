/*
 * An append-only byte buffer that reallocates as it fills and hands out a copy trimmed to the
 * bytes written.
 */
package com.dorrobex.util;

public final class GrowableBuffer {
	private byte[] data;
	private int count;

	public GrowableBuffer(int size) {
		if (size < 0) {
			throw new IllegalArgumentException(
					"Buffer capacity may not be negative");
		}
		data = new byte[size];
	}

	private void ensureCapacity(int capacity) {
		byte[] areaOld = data;
		// Grows to double the current length or the required size, whichever is larger; e.g.
		// length 8 holding 6 bytes plus a 5-byte write becomes 16.
		data = new byte[Math.max(data.length<<1, capacity)];
		System.arraycopy(areaOld, 0, data, 0, count);
	}

	public void write(byte[] buffer, int offset, int len) {
		if (buffer == null) {
			return;
		}
		// The offset + len < 0 test catches int overflow of the sum.
		if ((offset < 0) || (offset > buffer.length) || (len < 0)
				|| ((offset + len) < 0) || ((offset + len) > buffer.length)) {
			throw new IndexOutOfBoundsException();
		}

		if (len == 0) {
			return;
		}

		int newcount = count + len;
		if (newcount > data.length) {
			ensureCapacity(newcount);
		}
		System.arraycopy(buffer, offset, data, count, len);
		count = newcount;
	}

	public byte[] toByteArray() {
		byte[] newbuf = new byte[count];
		if (count > 0) {
			System.arraycopy(data, 0, newbuf, 0, count);
		}
		return newbuf;
	}
}
