/*
 * Vertical panel in two rows. The bar holds cancel, title and confirm; the row below holds the
 * PickerColumns and a unit label. Data, selection, listener and text styling go to PickerColumns.
 * Visible-item count and cyclic mode go to each existing column one by one.
 */
package com.dorrobex.a.h.picker;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrobex.ui.refresh.LocaleStrings;

import java.util.List;

/**
 * 选择面板: 顶部 取消 / 标题 / 确定, 下方滚轮列与单位
 */
public class PickerPanel extends LinearLayout {

	private final PickerColumns columns;
	private final TextView titleView;
	private final TextView unitView;
	private final Button cancelButton;
	private final Button confirmButton;

	public PickerPanel(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setBackgroundColor(Color.WHITE);
		LinearLayout bar = new LinearLayout(context);
		cancelButton = new Button(context);
		// 按钮 id 即 PickerManager 分发的事件码
		cancelButton.setId(-1627127801);
		cancelButton.setText(LocaleStrings.cancel);
		titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER);
		confirmButton = new Button(context);
		confirmButton.setId(-1627127800);
		bar.addView(cancelButton);
		// Width 0 with weight 1 lets the title fill the space between the two buttons.
		bar.addView(titleView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		bar.addView(confirmButton);
		addView(bar, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout row = new LinearLayout(context);
		columns = new PickerColumns(context);
		unitView = new TextView(context);
		unitView.setGravity(Gravity.CENTER_VERTICAL);
		// The columns take all width the unit label leaves.
		row.addView(columns, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		row.addView(unitView, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		addView(row, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setUnit(String unit) {
		unitView.setText(unit);
	}

	public void setConfirmText(String text) {
		// The confirm button has no text until this is called; null or empty text falls back to
		// the localized OK string.
		confirmButton.setText(TextUtils.isEmpty(text) ? LocaleStrings.ok : text);
	}

	public void setOnConfirmListener(View.OnClickListener listener) {
		// One listener serves both buttons; it can tell them apart by the ids set in the
		// constructor.
		cancelButton.setOnClickListener(listener);
		confirmButton.setOnClickListener(listener);
	}

	public List<SelectedItem> getSelections() {
		return columns.getSelections();
	}

	public void setData(PickerData data) {
		columns.setData(data);
	}

	public void setSelected(List<Integer> indexes) {
		columns.setSelectedIndexes(indexes);
	}

	public void setListener(SelectionListener listener) {
		columns.setListener(listener);
	}

	public void setTextColor(int color) {
		columns.setTextColor(color);
	}

	public void setTextSize(int size) {
		columns.setTextSize(size);
	}

	public void setVisibleItems(int count) {
		// Reaches only the columns that exist at the moment of the call.
		for (int i = 0; i < columns.getColumnCount(); i++) {
			columns.getColumn(i).setVisibleItems(count);
		}
	}

	public void setCyclic(boolean cyclic) {
		for (int i = 0; i < columns.getColumnCount(); i++) {
			columns.getColumn(i).setCyclic(cyclic);
		}
	}
}
