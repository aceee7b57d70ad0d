/*
 * Supplies images for Html.fromHtml image tags. Each call returns a LevelListDrawable with the
 * provider's placeholder at level 0 and starts loading the source. On success or failure the
 * result goes in at level 1, and the TextView's text is set again so the new size takes effect.
 * setView and setImageProvider must be called before the getter is used.
 */
package com.dorrobex.a.h.a.richtext.span;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

class HtmlImageGetter implements Html.ImageGetter {

    private TextView view;
    private ImageProvider imageProvider;
    private String source;

    void setView(TextView view) {
        this.view = view;
    }

    void setImageProvider(ImageProvider imageProvider) {
        this.imageProvider = imageProvider;
    }

    void setSource(String source) {
        this.source = source;
    }

    // The span keeps this holder; the loaded image (or the error image) replaces the placeholder in it.
    @Override
    public Drawable getDrawable(String src) {
        final LevelListDrawable holder = new LevelListDrawable();
        show(holder, imageProvider.getPlaceholder(), 0);
        imageProvider.loadImage(src, new ImageProvider.ImageCallback() {
            @Override
            public void onSuccess(Drawable drawable) {
                update(holder, drawable);
            }

            @Override
            public void onFailure() {
                update(holder, imageProvider.getErrorImage());
            }
        });
        return holder;
    }

    private void update(LevelListDrawable holder, Drawable drawable) {
        if (show(holder, drawable, 1)) {
            // Only a non-null image gets here; setting the same text again makes the TextView lay
            // out its spans anew with the holder's new bounds.
            view.setText(view.getText());
        }
    }

    private boolean show(LevelListDrawable holder, Drawable drawable, int level) {
        if (drawable == null) {
            return false;
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        int maxWidth = imageProvider.getMaxWidth();
        // Wider images shrink to maxWidth keeping their aspect, e.g. 800x600 with maxWidth 400
        // becomes 400x300; a maxWidth of 0 or less disables the cap.
        if (width > maxWidth && maxWidth > 0) {
            height = height * maxWidth / width;
            width = maxWidth;
        }
        // The range [level, level] lets setLevel pick exactly this drawable; bounds go on the
        // holder because the span measures the holder, not the image.
        holder.addLevel(level, level, drawable);
        holder.setBounds(0, 0, width, height);
        holder.setLevel(level);
        return true;
    }
}
