/*
 * Exposes the image component under the "img" element type without changing any of its behaviour.
 */
package com.dorrobex.core.component.html.image;

import com.dorrobex.core.RefererContract;
import com.dorrobex.image2.ImageComponent;

public class ImageView2 extends ImageComponent {

    public ImageView2(RefererContract node) {
        super(node);
    }

    @Override
    public String getType() {
        return "img";
    }
}
