/*
 * Callback for taps on text links and on images, each image given with its list and index.
 */
package com.dorrobex.a.h.a.richtext.span;

import android.content.Context;

import java.util.List;

public interface LinkClickListener {
    void onLinkClick(Context context, String url);

    void onImageClick(Context context, List<String> images, int position);
}
