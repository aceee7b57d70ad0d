/*
 * A container that tracks every CheckBox beneath it, direct or nested inside child groups, so they
 * act as one form field and reset together. addView records boxes, recursing into added groups,
 * before the child is attached. The internal hierarchy listener then gives each box an id if it
 * has none and wires it to one shared checked-change listener. On removal it unwires the boxes and
 * forgets them. The checkBoxes list keeps insertion order, which getCheckBox, getCount and
 * getFormValue follow. A listener passed to setOnHierarchyChangeListener is chained after this
 * bookkeeping instead of replacing it.
 */
package com.dorrobex.view.checkbox;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dorrobex.a.component.ComponentUtils;
import com.dorrobex.event.KeyValue;
import com.dorrobex.a.h.a.view2.FormField;
import com.dorrobex.a.h.a.layout.ContainerLayout;

import java.util.ArrayList;

class CheckBoxGroupView extends ContainerLayout implements FormField{

    /**
     * A single instance shared by every box in the group.
     */
    private CompoundButton.OnCheckedChangeListener changeListener;

    private HierarchyChangeListener hierarchyListener;

    private ArrayList<CheckBox> checkBoxes;

    /**
     * Id of the box most recently toggled, or of the last box that was already checked when added;
     * -1 (View.NO_ID) means none yet.
     */
    private int checkedId = -1;

    private OnGroupCheckListener groupListener;

    public CheckBoxGroupView(Context context) {
        super(context);
        initialize();
    }

    @Override
    public int getFieldType() {
        return 2;
    }

    private void initialize() {
        changeListener = new CheckedChangeListener();
        hierarchyListener = new HierarchyChangeListener();
        // Calls super directly because this class's override only stores a delegate.
        super.setOnHierarchyChangeListener(hierarchyListener);
        checkBoxes = new ArrayList<>();
    }

    public CheckBox getCheckBox(int index){
        // Valid indexes are 0 to getCount()-1; others throw IndexOutOfBoundsException.
        return checkBoxes.get(index);
    }

    @Override
    public KeyValue getFormValue() {
        // Without a script id the group has no form key and yields null.
        final String id = ComponentUtils.getJsId(this);
        if(id == null){
            return null;
        }
        final ArrayList<String> values = new ArrayList<>();
        final int count = getCount();
        for (int i = 0; i < count; i++) {
            final CheckBox checkBox = getCheckBox(i);
            if(checkBox.isChecked()){
                // tag key holding the value of the check box
                final String value = (String)checkBox.getTag(2130968581);
                // A checked box with no tag value is reported as "on".
                values.add(value == null? "on" : value);
            }
        }
        // An empty selection gives null, not a KeyValue holding an empty list.
        return values.size() == 0? null : new KeyValue(id, values);
    }

    @Override
    public void resetValue() {
        // setChecked only notifies when the state changes, so the group listener gets one callback
        // for each box that was checked.
        for (CheckBox box : checkBoxes) {
            box.setChecked(false);
        }
    }

    public void setGroupListener(OnGroupCheckListener listener){
        this.groupListener = listener;
    }

    /**
     * Returns the last direct check box seen before the first nested group,
     * or the result of searching that group.
     */
    public static CheckBox findCheckBox(ViewGroup group){
        CheckBox checkBox = null;
        final int childCount = group.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = group.getChildAt(i);
            if(child instanceof CheckBox){
                checkBox = (CheckBox) child;
            }else if(child instanceof ViewGroup){
                checkBox = findCheckBox((ViewGroup) child);
                return checkBox;
            }
        }
        return checkBox;
    }

    private class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The id is recorded whether the box became checked or unchecked; the group listener,
            // if any, is then told.
            setCheckedId(buttonView.getId());
            if(groupListener != null){
                groupListener.onGroupCheck(CheckBoxGroupView.this, buttonView);
            }
        }
    }

    public interface OnGroupCheckListener{
        void onGroupCheck(CheckBoxGroupView group, CompoundButton buttonView);
    }

    private class HierarchyChangeListener implements ViewGroup.OnHierarchyChangeListener{

        /**
         * Set through setOnHierarchyChangeListener; it runs after the group's own handling of each
         * add and remove.
         */
        private ViewGroup.OnHierarchyChangeListener delegate;

        @Override
        public void onChildViewAdded(View parent, View child) {
            final CheckBox checkBox;
            if(parent == CheckBoxGroupView.this && child instanceof CheckBox){
                checkBox = (CheckBox) child;
                // Boxes without an id (View.NO_ID, -1) get their hash code so findViewById and
                // checkedId can refer to them.
                if(checkBox.getId() == -1){
                    checkBox.setId(checkBox.hashCode());
                }
                checkBox.setOnCheckedChangeListener(changeListener);
            }else if(parent == CheckBoxGroupView.this && child instanceof ViewGroup){
                // Nested groups only get listeners here; addView already recorded their boxes
                // through collectCheckBoxes.
                attachListeners((ViewGroup) child);
            }
            if(delegate != null){
                delegate.onChildViewAdded(parent, child);
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            final CheckBox checkBox;
            if(parent == CheckBoxGroupView.this && child instanceof CheckBox){
                checkBox = (CheckBox) child;
            }else if(parent == CheckBoxGroupView.this && child instanceof ViewGroup){
                // detachCheckBoxes clears every box at any depth. The box returned by findCheckBox
                // is then cleared again below, and ArrayList.remove of an absent element just
                // returns false.
                checkBox = findCheckBox((ViewGroup) child);
                detachCheckBoxes((ViewGroup) child);
            }else{
                checkBox = null;
            }
            if(checkBox != null){
                checkBox.setOnCheckedChangeListener(null);
                checkBoxes.remove(checkBox);
            }
            if(delegate != null){
                delegate.onChildViewRemoved(parent, child);
            }
        }
    }

    public int getCount(){
        return checkBoxes.size();
    }

    @Override
    public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener listener) {
        hierarchyListener.delegate = listener;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Boxes are recorded before super.addView fires onChildViewAdded, so the list already
        // holds a box when its listener is attached.
        if(child instanceof CheckBox){
            final CheckBox checkBox = (CheckBox) child;
            checkBoxes.add(checkBox);
            if(checkBox.isChecked()){
                // A new box that arrives checked first unchecks the previously recorded one.
                // Adding checked B after checked A unchecks A, which fires the shared listener for
                // A, and then records B's id.
                if(checkedId != -1){
                    setCheckedById(checkedId, false);
                }
                setCheckedId(checkBox.getId());
            }
        }else if(child instanceof ViewGroup){
            collectCheckBoxes((ViewGroup) child);
        }
        super.addView(child, index, params);
    }

    /**
     * Applies the direct-child wiring from onChildViewAdded to boxes at any depth.
     */
    private void attachListeners(ViewGroup parent){
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if(child instanceof CheckBox){
                final CheckBox checkBox = (CheckBox) child;
                if(checkBox.getId() == -1){
                    checkBox.setId(checkBox.hashCode());
                }
                checkBox.setOnCheckedChangeListener(changeListener);
            }else if(child instanceof ViewGroup){
                attachListeners((ViewGroup) child);
            }
        }
    }

    /**
     * The recursion appends nested boxes depth-first, in child order.
     */
    private void collectCheckBoxes(ViewGroup parent){
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if(child instanceof CheckBox){
                final CheckBox checkBox = (CheckBox) child;
                checkBoxes.add(checkBox);
                if(checkBox.isChecked()){
                    if(checkedId != -1){
                        setCheckedById(checkedId, false);
                    }
                    setCheckedId(checkBox.getId());
                }
            }else if(child instanceof ViewGroup){
                collectCheckBoxes((ViewGroup) child);
            }
        }
    }

    // a removed view's boxes leave the group
    private void detachCheckBoxes(ViewGroup parent){
        // Recurses like collectCheckBoxes so every box at any depth is unwired and dropped.
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if(child instanceof CheckBox){
                ((CheckBox) child).setOnCheckedChangeListener(null);
                checkBoxes.remove(child);
            }else if(child instanceof ViewGroup){
                detachCheckBoxes((ViewGroup) child);
            }
        }
    }

    private void setCheckedId(int id){
        this.checkedId = id;
    }

    private void setCheckedById(int id, boolean checked){
        // findViewById searches the whole subtree, so nested boxes are found; an unknown id or a
        // non-CheckBox match is ignored.
        final View view = findViewById(id);
        if(view != null && view instanceof CheckBox){
            CheckBox checkBox = (CheckBox) view;
            checkBox.setChecked(checked);
        }
    }

    @Override
    public String toString() {
        return "[checkbox-group]";
    }
}
