/*
 * Builds a picker panel inside a dialog once and then reuses it, forwarding both confirm clicks
 * and live column changes to one OnSelectListener. Title, unit, confirm text, cyclic mode, visible
 * rows and preset selection are read from fields when prepare first builds the panel.
 */
package com.dorrobex.a.h.picker;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.util.List;

/**
 * PickerView 管理类
 * 
 */

public class PickerManager {

	private PickerPanel pickerView;
	/** 选择事件监听 */
	private OnSelectListener listener;
	/** 对话框 */
	private PickerDialog dialog = null;
	/** 是否采用循环模式 */
	private boolean cyclic = false;
	/** 确认选择按钮提示语 */
	private String confirmText = "";
	/** 滚动条显示单位 */
	private String unit = "";
	/** 滚动条头提示 */
	private String title = "";

	/** 滚动条可显示元素个数 */
	private int visibleItems = 7;
	/** 打开前设置的选中项 */
	private List<Integer> selected;

	public interface OnSelectListener {
		/**
		 * 选择后事件回调
		 */
		void onSelect(int id, List<SelectedItem> selection);

	}

	private void dispatchSelect(int id, List<SelectedItem> selection) {
		if (listener != null) {
			listener.onSelect(id, selection);
		}
	}

	public void show() {
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}

	/**
	 * The first call builds and configures the panel and attaches it to a dialog; later calls only
	 * replace the data when some is given. show needs this to have run, since it does nothing
	 * without a dialog.
	 */
	public void prepare(final Context context, final PickerData data) {
		if (pickerView == null) {
			final PickerPanel panel = new PickerPanel(context);
			pickerView = panel;
			panel.setTitle(!TextUtils.isEmpty(title) ? title : "");
			panel.setUnit(!TextUtils.isEmpty(unit) ? unit : "");
			panel.setConfirmText(!TextUtils.isEmpty(confirmText) ? confirmText
					: "");
			panel.setOnConfirmListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// Hides before dispatching, and passes the clicked view's id as the event id.
					hide();
					int id = view.getId();
					dispatchSelect(id, panel.getSelections());
				}
			});
			if (data != null)
				panel.setData(data);
			panel.setTextColor(0xFF000000);
			panel.setTextSize(18);
			panel.setVisibleItems(visibleItems);
			panel.setCyclic(cyclic);
			if (selected != null)
				panel.setSelected(selected);
			panel.setListener(new SelectionListener() {
				@Override
				public void onSelect(List<SelectedItem> selection) {
					// Live column changes are reported under this fixed id rather than a view id.
					dispatchSelect(-1627127799, selection);
				}
			});
			if (dialog == null) {
				dialog = new PickerDialog(context);
				dialog.setContentView(panel);
			} else {
				dialog.dismiss();
				dialog.setContentView(panel);
			}
		} else if (data != null) {
			pickerView.setData(data);
		}
	}

	/**
	 * Needs prepare to have built the panel first.
	 */
	public void setData(PickerData data) {
		pickerView.setData(data);
	}

	public void setOnSelectListener(OnSelectListener l) {
		listener = l;
	}

	/**
	 * Stored for prepare to apply, and forwarded at once only when a dialog exists.
	 */
	public final void setSelected(List<Integer> indexes) {
		selected = indexes;
		if (dialog != null)
			pickerView.setSelected(indexes);
	}

	public void hide() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}
}
