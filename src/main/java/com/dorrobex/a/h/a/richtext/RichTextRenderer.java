/*
 * Turns an HTML string into styled text on a TextView through a RichTextBuilder. setHtml makes a
 * fresh builder, and bind then attaches an image provider and a link listener and renders into the
 * view, so setHtml must come first. Images load asynchronously through the scope's ImageLoader,
 * with a width limit taken from the view's padding. Link and image clicks are only logged.
 */
package com.dorrobex.a.h.a.richtext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrobex.core.RefererContract;
import com.dorrobex.a.component.ComponentUtils;
import com.dorrobex.a.h.a.richtext.span.ImageProvider;
import com.dorrobex.a.h.a.richtext.span.LinkClickListener;
import com.dorrobex.a.h.a.richtext.span.RichTextBuilder;
import com.dorrobex.referer.task.ScreenUtils;
import com.dorrobex.image.ImageLoader;
import com.dorrobex.util.StringUtils;

import java.util.List;

class RichTextRenderer {
    private final RefererContract scope;
    private final ImageLoader imageLoader;
    private RichTextBuilder builder;
    /**
     * Set by bind before rendering, because the image width limit reads its padding.
     */
    private TextView textView;
    private String html;

    RichTextRenderer(RefererContract scope) {
        this.scope = scope;
        this.imageLoader = this.scope.getImageLoader();
    }

    private class ImageProviderImpl implements ImageProvider {
        @Override
        public Drawable getPlaceholder() {
            // No placeholder or error drawable is supplied; both getters return null.
            return null;
        }

        @Override
        public void loadImage(String src, final ImageCallback callback) {
            // Empty sources and bind keys fail at once, without any load request.
            if (StringUtils.isEmpty(src)
                    || ComponentUtils.isBindKey(src)) {
                callback.onFailure();
                return;
            }
            ImageLoader.ImageOptions options
                    = ImageLoader.request(src);
            options.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            options.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            options.thumbnail = false;
            imageLoader.loadImage(options, new ImageLoader.DrawableListener() {
                @Override
                public void onDrawable(Drawable drawable) {
                    callback.onSuccess(drawable);
                }

                @Override
                public void onDrawableError(Drawable errorDrawable) {
                    callback.onFailure();
                }
            });
        }

        @Override
        public Drawable getErrorImage() {
            return null;
        }

        @Override
        public int getMaxWidth() {
            return RichTextRenderer.this.getMaxImageWidth();
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    private class LinkClickHandler implements LinkClickListener {

        @Override
        public void onLinkClick(Context context, String url) {
            Log.d("acw", "onLinkClick, url: " + url);
        }

        @Override
        public void onImageClick(Context context, List<String> urls, int position) {
            Log.d("acw", "onImageClick, position: " + position + ", url: " + urls.get(position));
        }
    }

    /**
     * Screen width minus horizontal padding, e.g. 1080 - 32 - 32 = 1016 pixels; it needs textView,
     * so it only works once bind has run.
     */
    private int getMaxImageWidth() {
        return ScreenUtils.screenWidth
                - textView.getPaddingLeft()
                - textView.getPaddingRight();
    }

    /**
     * Requires setHtml first, because the builder it renders with is created there.
     */
    void bind(TextView view) {
        textView = view;

        builder.setImageProvider(new ImageProviderImpl());
        builder.setClickListener(new LinkClickHandler());
        builder.render(view);
    }

    /**
     * Each call discards the previous builder together with its provider and listener.
     */
    void setHtml(String html) {
        this.html = html;

        builder = RichTextBuilder.of(html);
    }

}
