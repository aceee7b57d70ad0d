/*
 * Form field container that wraps a NotifyingSpinner at its natural size and forwards adapter,
 * selection and listener calls to it. A tap anywhere on the container opens the spinner. After
 * each layout change, the drop-down list is sized to the container's width.
 */
package com.dorrobex.a.h.a.selection;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SpinnerAdapter;

import com.dorrobex.event.KeyValue;
import com.dorrobex.a.h.a.layout.ContainerLayout;
import com.dorrobex.flex.FlexContainer.FlexLayoutParams;
import com.dorrobex.a.h.a.view2.FormField;

public class SelectView extends ContainerLayout implements FormField {

    /**
     * The only child; every select operation reaches the platform widget through it.
     */
    private NotifyingSpinner spinner;

    public SelectView(Context context) {
        super(context);
        setup(context);
    }

    private void setup(Context context) {
        setFlexDirection(2);
        setAlignItems(0);
        spinner = new NotifyingSpinner(context);
        FlexLayoutParams lp = new FlexLayoutParams(FlexLayoutParams.WRAP_CONTENT, FlexLayoutParams.WRAP_CONTENT);
        spinner.setLayoutParams(lp);
        addView(spinner);
        // Forwarding clicks lets the whole container, not only the spinner's own bounds, open the
        // drop-down.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSpinner();
            }
        });
    }

    private void clickSpinner(){
        spinner.performClick();
    }

    @Override
    public KeyValue getFormValue() {
        return null;
    }

    @Override
    public void resetValue() {

    }

    /**
     * 设置spinner选中项
     */
    public void setSelection(int position, boolean animate) {
        spinner.setSelection(position, animate);
    }

    /**
     * 设置选中事件的监听
     */
    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        spinner.setOnItemSelectedListener(listener);
    }

    /**
     * 绑定adapter
     */
    public void setAdapter(SpinnerAdapter adapter) {
        spinner.setAdapter(adapter);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        // Applies only when size or position changed and the width is positive; e.g. a container
        // laid out from 0 to 600 px gets a 600 px drop-down.
        if (changed) {
            // 下拉列表与控件同宽
            if (width > 0) {
                spinner.setDropDownWidth(width);
            }
        }

    }

    @Override
    public int getFieldType() {
        return 4;
    }

    public SpinnerAdapter getAdapter() {
        return spinner.getAdapter();
    }

    /**
     * Lets SelectPropertySetter detach and restore the listener around selections that should not
     * notify.
     */
    public AdapterView.OnItemSelectedListener getOnItemSelectedListener() {
        return spinner.getOnItemSelectedListener();
    }

    @Override
    public String toString() {
        return "[select]";
    }
}
