/*
 * Callback contract for taps and long presses on a list row, identified by its index.
 */
package com.dorrobex.a.h.a.grid;

import android.view.View;

public interface ItemClickListener {

    void onItemClick(View parent, View view, int index);

    void onItemLongClick(View view, int index);
}
