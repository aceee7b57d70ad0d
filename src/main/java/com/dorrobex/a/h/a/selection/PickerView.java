/*
 * Form field that opens a PickerManager popup when tapped and turns its selection callbacks into
 * script events. The script handler for this view is looked up each time the picker opens. The
 * popup's result code decides between a cancel, change or columnchange event. Data, range key,
 * multi-select flag and selected values from properties are held here or forwarded to the popup,
 * which is prepared from the current data on every open.
 */
package com.dorrobex.a.h.a.selection;

import android.view.View;

import com.dorrobex.core.RefererContract;
import com.dorrobex.event.EventDetail;
import com.dorrobex.event.KeyValue;
import com.dorrobex.a.h.a.layout.ContainerLayout;
import com.dorrobex.a.h.picker.PickerData;
import com.dorrobex.a.h.picker.PickerManager;
import com.dorrobex.a.h.picker.SelectedItem;
import com.dorrobex.a.h.a.view2.FormField;
import com.dorrobex.referer.script.JsObjectProxy;

import java.util.ArrayList;
import java.util.List;

public class PickerView extends ContainerLayout implements FormField {


    private RefererContract scope;
    private PickerManager pickerPopup;
    private JsObjectProxy eventHandler;
    private String rangeKey;
    private PickerData pickerData;
    private boolean multiSelect;

    public PickerView(RefererContract scope) {
        super(scope.getContext());
        this.scope = scope;
        init(scope);
    }

    private void init(RefererContract scope) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPicker();
            }
        });
        pickerPopup = new PickerManager();
        pickerPopup.setOnSelectListener(new PickerManager.OnSelectListener() {
            @Override
            public void onSelect(int code, List<SelectedItem> selectedList) {
                dispatchPickerEvent(code, selectedList);
            }
        });
    }

    private void dispatchPickerEvent(int code, List<SelectedItem> selectedList) {
        // No events go out until the picker has been opened, since that is where the handler is
        // resolved.
        if (eventHandler != null) {
            if (-1627127801 == code) {
                // picker cancel
                eventHandler.callWithoutArgs("cancel");
            } else if (-1627127800 == code) {
                // 确认事件
                Object value;
                // Multi-select reports a list of indexes in column order; single-select reports
                // only the first column's index as a number.
                if (multiSelect) {
                    List<Integer> indexes = new ArrayList<>();
                    for (SelectedItem item : selectedList) {
                        indexes.add(item.getSelectedIndex());
                    }
                    value = indexes;
                } else {
                    value = selectedList.get(0).getSelectedIndex();
                }
                EventDetail detail = new EventDetail();
                detail.putDetail("value", value);
                eventHandler.call("change", detail);
            } else {
                // 行切换事件
                SelectedItem selectedItem = selectedList.get(0);
                // Every code other than the two above is treated as a column change, reporting the
                // first item's index and column.
                EventDetail detail = new EventDetail();
                detail.putDetail("value", selectedItem.getSelectedIndex());
                detail.putDetail("column", selectedItem.getColumn());
                eventHandler.call("columnchange", detail);
            }
        }
    }

    private void openPicker() {
        // Looked up on each open, so the handler reflects the registry's current entry for this
        // view.
        eventHandler = scope.getTypeRegistry().getHandlerByObject(this);
        pickerPopup.prepare(getContext(), pickerData);
        pickerPopup.show();
    }

    @Override
    public KeyValue getFormValue() {
        return null;
    }


    public void setPickerData(PickerData pickerData) {
        this.pickerData = pickerData;
        // A range key set before the data is reapplied here, so the order in which the properties
        // arrive does not matter.
        if (rangeKey != null && this.pickerData != null) {
            this.pickerData.setRangeKey(rangeKey);
        }
        // An open popup is refreshed in place; a closed one picks up the data on its next open.
        if (this.pickerData != null && pickerPopup.isShowing()) {
            pickerPopup.setData(this.pickerData);
        }
    }

    public void setRangeKey(String rangeKey) {
        this.rangeKey = rangeKey;
        if (pickerData != null) {
            pickerData.setRangeKey(rangeKey);
        }
    }

    public void setValue(List<Integer> value) {
        pickerPopup.setSelected(value);
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    @Override
    public void resetValue() {

    }

    @Override
    public int getFieldType() {
        return 4;
    }

    @Override
    public String toString() {
        return "[picker]";
    }
}
