/*
 * Declares show and hide, for everything or one page by position, plus reset.
 */
package com.dorrobex.ui.refresh;

interface Navigator {
    void show();

    void showPage(int position);

    void hide();

    void hidePage(int position);

    void reset();
}
