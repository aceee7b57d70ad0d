/*
 * Holds one column's current pick: the column position fixed at construction, plus the chosen
 * index and its display text set afterwards.
 */
package com.dorrobex.a.h.picker;

public class SelectedItem {

	/**
	 * Selected index
	 */
	private int selectedIndex;

	private String text;

	private int column;

	public SelectedItem(int column) {
		this.column = column;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getColumn() {
		return column;
	}

}
