/*
 * Lays out picker columns side by side and keeps one SelectedItem per column in step with what
 * each column shows. setData turns each column's items into labels and reuses existing column
 * views where it can. It creates or removes views so their count matches the data, and clamps any
 * kept selection into the new range. Change listeners installed on each column rewrite the
 * selections list and forward picks to the SelectionListener. Weight and text color are remembered
 * so that columns added later get the same look.
 */
package com.dorrobex.a.h.picker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorrobex.core.JsonParams;

import java.util.ArrayList;
import java.util.List;

public class PickerColumns extends LinearLayout {
	/**
	 * One entry per column, indexed by column position; null until setData has run with usable
	 * data, and replaced by a new list on each such call.
	 */
	private List<SelectedItem> selections;
	/**
	 * Zero means unset; addColumn only pushes a positive weight onto new columns.
	 */
	private float weight;
	/**
	 * Zero means unset, so addColumn leaves a new column's own color in place while this is 0.
	 */
	private int textColor;
	private SelectionListener listener;

	public PickerColumns(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Uses the labelKey value for JsonParams items when a key is given, otherwise the item's
	 * toString; items must not be null.
	 */
	private List<String> toLabels(List<Object> items, String labelKey) {
		List<String> labelList = new ArrayList<String>();
		for (Object item : items) {
			String label;
			if (!(item instanceof JsonParams) || labelKey == null) {
				label = item.toString();
			} else {
				label = ((JsonParams) item).optString(labelKey);
			}
			labelList.add(label);
		}
		return labelList;
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
	}

	private void bindOneColumn(PickerData pickerData) {
		List<String> columnItems = toLabels(pickerData.getItems(),
				pickerData.getLabelKey());
		// An empty list gets one blank label so index 0 stays valid for setIndex and get below.
		if (columnItems.size() == 0) {
			columnItems.add("");
		}
		// remove from the end the columns of earlier data
		for (int i = getColumnCount() - 1; i >= 1; i--) {
			removeColumn(i);
		}
		// Column 0 is reused when present so its scroll position survives new data.
		PickerColumn column = getColumn(0);
		int initialIndex;
		if (column == null) {
			column = new PickerColumn(getContext());
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			llp.weight = 1;
			column.setLayoutParams(llp);
			this.addColumn(column, 0);
			initialIndex = 0;
		} else {
			// Keeps the old pick but clamps it to the new last index; e.g. old index 7 with 4 new
			// items gives min(7, 3) = 3.
			initialIndex = Math.min(column.getSelectedIndex(), columnItems.size() - 1);
		}
		column.setItems(columnItems);
		column.setIndex(initialIndex);
		SelectedItem selectedItem = new SelectedItem(0);
		selectedItem.setText(columnItems.get(initialIndex));
		selectedItem.setSelectedIndex(initialIndex);
		// selections is fresh from setData, so this normally adds the first entry.
		if (selections.size() > 0) {
			selections.set(0, selectedItem);
		} else {
			selections.add(0, selectedItem);
		}
		final PickerColumns columns = this;
		// selections[0] is refreshed only while a listener is set, and the listener receives the
		// whole list.
		column.setColumnChangeListener(new ColumnChangeListener() {
			@Override
			public void onChange(PickerColumn column, String text, int index) {
				if (listener != null) {
					SelectedItem selectedItem = new SelectedItem(0);
					selectedItem.setText(text);
					selectedItem.setSelectedIndex(index);
					columns.selections.set(0, selectedItem);
					listener.onSelect(selections);
				}
			}
		});
	}

	/**
	 * Binds two or more columns: trims extra views from the right, then for each data column
	 * reuses or creates a view, clamps its index and records its selection.
	 */
	private void bindColumns(PickerData pickerData) {
		List<List<Object>> columns = pickerData.getColumns();
		final int columnSize = columns.size();
		final int columnCount = getColumnCount();
		if (columnCount > columnSize) {
			// remove from the end so that indexes stay valid
			for (int i = columnCount - 1; i >= columnSize; i--) {
				removeColumn(i);
			}
		}
		// Shared by every column listener created in this call and sized to this data's column
		// count.
		final String[] texts = new String[columnSize];
		final int[] indexes = new int[columnSize];
		for (int otherColumnIndex = 0; otherColumnIndex < columnSize; otherColumnIndex++) {
			List<Object> columnItems = columns.get(otherColumnIndex);
			// This writes the blank label into the caller's list, not into a copy.
			if (columnItems.size() == 0) {
				columnItems.add("");
			}
			List<String> itemsToBind = toLabels(columnItems,
					pickerData.getLabelKey());

			PickerColumn pCol = getColumn(otherColumnIndex);
			int initIndex;
			if (pCol == null) {
				pCol = new PickerColumn(getContext());
				// Width 0 with weight 1 splits the row equally among the columns.
				LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0,
						ViewGroup.LayoutParams.MATCH_PARENT);
				llp.weight = 1;
				pCol.setLayoutParams(llp);
				pCol.setTag(otherColumnIndex);
				this.addColumn(pCol, otherColumnIndex);
				initIndex = 0;
			} else {
				initIndex = Math.min(pCol.getSelectedIndex(), itemsToBind.size() - 1);
			}
			pCol.setItems(itemsToBind);
			pCol.setIndex(initIndex);
			String selectedText = itemsToBind.get(initIndex);

			SelectedItem selectedItem = new SelectedItem(otherColumnIndex);
			selectedItem.setText(selectedText);
			selectedItem.setSelectedIndex(initIndex);
			if (selections.size() > otherColumnIndex) {
				selections.set(otherColumnIndex, selectedItem);
			} else {
				selections.add(otherColumnIndex, selectedItem);
			}
			texts[otherColumnIndex] = selectedText;
			pCol.setColumnChangeListener(new ColumnChangeListener() {

				@Override
				public void onChange(PickerColumn where, String text, int index) {
					// Any column change re-reads every column's current text and index, so
					// selections mirrors all columns, not just the one moved.
					int j = getColumnCount();
					for (int i = 0; i < j; i++) {
						PickerColumn col = getColumn(i);
						if (col == null)
							continue;
						String selectedText = col.getSelectedText();
						int selectedIndex = col.getSelectedIndex();
						texts[i] = selectedText;
						indexes[i] = selectedIndex;

						SelectedItem selected = new SelectedItem(i);
						selected.setText(selectedText);
						selected.setSelectedIndex(selectedIndex);

						if (selections.size() > i) {
							selections.set(i, selected);
						} else {
							selections.add(i, selected);
						}
					}
					// Only the moved column's item goes to the listener, looked up by its child
					// position.
					if (listener != null) {
						int childIndex = indexOfChild(where);
						SelectedItem item = selections.get(childIndex);
						List<SelectedItem> separaterSelections = new ArrayList<SelectedItem>();
						separaterSelections.add(item);
						listener.onSelect(separaterSelections);
					}
				}
			});
		}
	}

	/**
	 * Returns the live list, so later changes show through; null before setData.
	 */
	public List<SelectedItem> getSelections() {
		return selections;
	}

	public void setWeight(float weight) {
		this.weight = weight;
		int count = getColumnCount();
		for (int i = 0; i < count; i++) {
			PickerColumn column = getColumn(i);
			if (column != null)
				column.setWeight(weight);
		}
	}

	public void setTextColor(int color) {
		textColor = color;
		int count = getColumnCount();
		for (int i = 0; i < count; i++) {
			PickerColumn column = getColumn(i);
			if (column != null)
				column.setTextColor(color);
		}
	}

	/**
	 * Null data or zero columns leaves views and selections untouched; exactly one column takes
	 * the simpler single-column path.
	 */
	public void setData(PickerData pickerData) {
		if (pickerData == null || pickerData.getColumnCount() == 0) {
			return;
		}
		selections = new ArrayList<SelectedItem>();
		if (pickerData.getColumnCount() > 1) {
			bindColumns(pickerData);
		} else {
			bindOneColumn(pickerData);
		}
	}

	public void addColumn(PickerColumn column, int index) {
		if (weight > 0) {
			column.setWeight(weight);
		}
		if (textColor != 0) {
			column.setTextColor(textColor);
		}
		super.addView(column, index);
	}

	public void setListener(SelectionListener listener) {
		this.listener = listener;
	}

	/**
	 * Needs setData to have run, since it writes into selections; positions without a column are
	 * skipped, and an entry changes only when its index differs.
	 */
	public final void setSelectedIndexes(List<Integer> indexes) {
		int size = indexes.size();
		for (int i = 0; i < size; i++) {
			PickerColumn column = getColumn(i);
			if (column == null)
				continue;
			int index = indexes.get(i);
			if (index != column.getSelectedIndex()) {
				column.setIndex(index);
				SelectedItem item = new SelectedItem(i);
				item.setText(column.getText(index));
				item.setSelectedIndex(index);
				selections.set(i, item);
			}
		}
	}

	/**
	 * With animate true this returns without touching the columns; otherwise each column's reset
	 * is called.
	 */
	public void resetColumns(boolean animate) {
		if (animate) {
			return;
		}
		int count = getColumnCount();
		for (int i = 0; i < count; i++) {
			PickerColumn column = getColumn(i);
			if (column == null)
				continue;
			column.reset();
		}
	}

	/**
	 * Index chosen in the first column, or 0 when there is no column.
	 */
	public int getSelectedIndex() {
		PickerColumn column = getColumn(0);
		if (column != null) {
			return column.getSelectedIndex();
		}
		return 0;
	}

	/**
	 * 设置字体大小
	 */
	public void setTextSize(int size) {
		int count = getColumnCount();
		for (int i = 0; i < count; i++) {
			PickerColumn column = getColumn(i);
			if (column == null)
				continue;
			column.setTextSize(size);
		}
	}

	public int getColumnCount() {
		return super.getChildCount();
	}

	/**
	 * Null for out-of-range positions or for children that are not PickerColumn, which callers
	 * skip.
	 */
	public PickerColumn getColumn(int index) {
		if (index < 0 || index >= getColumnCount()) {
			return null;
		}
		View column = this.getChildAt(index);
		if (column == null || !(column instanceof PickerColumn))
			return null;
		return (PickerColumn) column;
	}

	public void removeColumn(int index) {
		super.removeViewAt(index);
	}

}
