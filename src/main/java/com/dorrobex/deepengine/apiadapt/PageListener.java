/*
 * Callback given the index and name of the selected page.
 */
package com.dorrobex.deepengine.apiadapt;

public interface PageListener {

    void onPageSelected(int index, String name);
}
