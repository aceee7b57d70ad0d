/*
 * Exposes a "checkbox-group" component built on CheckBoxGroupView. Listening for "change" installs
 * or clears a group listener on the view; every other event goes to the base class. When any box
 * toggles, the listener collects the tag values of all currently checked boxes, in group order. It
 * sends them as the "value" detail of a "change" call on the script object bound to the group.
 */
package com.dorrobex.view.checkbox;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.a.component.ViewComponent;
import com.dorrobex.event.EventDetail;
import com.dorrobex.referer.script.JsObjectProxy;

import java.util.ArrayList;

public class CheckBoxGroupManager extends ViewComponent {


    public CheckBoxGroupManager(RefererContract context) {
        super(context);
    }

    @Override
    public String getType() {
        return "checkbox-group";
    }

    public CheckBoxGroupView createGroupView(JsonParams json){
        return new CheckBoxGroupView(getContext());
    }

    /**
     * The event argument is not read; enabled alone decides whether a listener is set or cleared.
     * The view holds one listener, so setting replaces any earlier one.
     */
    protected void bindChangeListener(CheckBoxGroupView view, String event, boolean enabled){
        if(!enabled){
            view.setGroupListener(null);
        }else{
            view.setGroupListener(new CheckBoxGroupView.OnGroupCheckListener() {
                @Override
                public void onGroupCheck(CheckBoxGroupView group, CompoundButton buttonView) {
                    // If no script object is bound to the group, the toggle produces no event.
                    final JsObjectProxy holder = getJsHolderOfObject(group);
                    if(holder != null){
                        // Reports the whole checked set, not just the toggled box. With boxes
                        // valued "a", "b", "c" and "a" and "c" checked, the detail is ["a","c"].
                        final ArrayList<String> checkedItem = new ArrayList<>();
                        int childCount = group.getCount();
                        for (int i = 0; i < childCount; i++) {
                            final CheckBox checkBox = group.getCheckBox(i);
                            if(checkBox.isChecked()){
                                // tag key holding the value of the check box
                                String value = (String) checkBox.getTag(2130968581);
                                // A checked box with no tag value adds an empty string here,
                                // whereas the view's getFormValue reports "on".
                                checkedItem.add(value == null? "" : value);
                            }
                        }
                        final EventDetail detail = new EventDetail();
                        detail.putDetail("value", checkedItem);
                        holder.call("change", detail);
                    }
                }
            });
        }
    }

    @Override
    public void listen(String id, Object foundView, String event, boolean enabled) {
        // The cast throws ClassCastException for any view that is not a CheckBoxGroupView.
        handleListen(id,(CheckBoxGroupView)foundView, event, enabled);
    }

    public void handleListen(String id, CheckBoxGroupView foundView, String event, boolean enabled){
        if("change".equals(event)){
            bindChangeListener(foundView, event, enabled);
        }else{
            super.listen(id, foundView, event, enabled);
        }
    }

    @Override
    public View createView(JsonParams json) {
        return createGroupView(json);
    }
}
