/*
 * Spinner that also reports re-selection of the position that is already selected, which Spinner
 * does not pass to its OnItemSelectedListener.
 */
package com.dorrobex.a.h.a.selection;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.Spinner;

class NotifyingSpinner extends Spinner {

    NotifyingSpinner(Context context) {
        super(context);
    }

    private void notifyItemSelected(int index) {
        AdapterView.OnItemSelectedListener listener = getOnItemSelectedListener();
        if (listener != null) {
            listener.onItemSelected(this, getSelectedView(), index, 0L);
        }
    }

    @Override
    public void setSelection(int position) {
        int current = getSelectedItemPosition();
        super.setSelection(position);
        // Spinner reports a changed position as usual, so only an unchanged one is reported here,
        // with id 0. With no listener set, nothing is called.
        if (current == position) {
            notifyItemSelected(position);
        }
    }

    @Override
    public void setSelection(int position, boolean animate) {
        int current = getSelectedItemPosition();
        super.setSelection(position, animate);
        if (current == position) {
            notifyItemSelected(position);
        }
    }
}
