/*
 * Implemented by something that can advance to its next page on request.
 */
package com.dorrobex.core.component.ui.swiper.pager;

public interface AutoScrollHost {

    void scrollNext();
}
