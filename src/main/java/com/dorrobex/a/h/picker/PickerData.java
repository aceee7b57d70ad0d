/*
 * Builds picker columns from the value under key. Each list entry of the range becomes a copied
 * column; if no entry is a list, a non-empty range becomes a single column.
 */
package com.dorrobex.a.h.picker;

import com.dorrobex.core.JsonParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择器数据: 一列 (range 为普通数组) 或多列 (range 为数组的数组)
 */
public class PickerData {

	private final List<List<Object>> columns = new ArrayList<List<Object>>();
	private String rangeKey;

	public static PickerData fromParams(JsonParams params, String key) {
		PickerData data = new PickerData();
		Object value = params.getValue(key);
		if (value instanceof List) {
			List<Object> range = (List<Object>) value;
			for (Object item : range) {
				if (item instanceof List) {
					data.columns.add(new ArrayList<Object>((List<Object>) item));
				}
			}
			// When any entry is a list, non-list entries are dropped; a value that is not a List
			// leaves no columns.
			if (data.columns.isEmpty() && !range.isEmpty()) {
				data.columns.add(new ArrayList<Object>(range));
			}
		}
		return data;
	}

	public void setRangeKey(String rangeKey) {
		this.rangeKey = rangeKey;
	}

	/**
	 * Returns the key stored by setRangeKey.
	 */
	public String getLabelKey() {
		return rangeKey;
	}

	public int getColumnCount() {
		return columns.size();
	}

	public List<List<Object>> getColumns() {
		return columns;
	}

	public List<Object> getItems() {
		// Requires at least one column; with none, get(0) throws IndexOutOfBoundsException.
		return columns.get(0);
	}
}
