/*
 * Applies background-related style keys to a view through the BackgroundDrawable that
 * ViewShadows.obtain(view, true) gives for it. process walks the keys and routes background,
 * backgroundColor, backgroundImage, backgroundRepeat, backgroundPosition and backgroundSize to
 * their own methods. Other keys are put into the copy it returns to the next handler. The
 * background shorthand is split into tokens, from which color, image URL, repeat mode and position
 * are each extracted. Images load through the host's image loader and are set in its callback, and
 * parse errors are printed and otherwise ignored.
 */
package com.dorrobex.style.handler;

import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.image.ImageLoader.DrawableListener;
import com.dorrobex.image.ImageLoader;
import com.dorrobex.image.ImageLoader.ImageOptions;
import com.dorrobex.css.parser.ColorParser;
import com.dorrobex.style.CssParseException;
import com.dorrobex.style.CssParser;
import com.dorrobex.style.CssValue;
import com.dorrobex.css.parser.Gradient;
import com.dorrobex.core.style.parser.BackgroundParser;
import com.dorrobex.core.style.shadow.ViewShadows;
import com.dorrobex.css.parser.CssSplitter;
import android.graphics.drawable.GradientDrawable;
import com.dorrobex.ui.drawable.BackgroundDrawable;

import java.util.Set;

class BackgroundStyle extends StyleHandler {
    public BackgroundStyle(RefererContract context) {
        super(context);
    }

    private void applyPosition(View view, CssValue horizontal, CssValue vertical) {
        BackgroundDrawable layerBase = getBackgroundHandler(view);
        layerBase.setPosition(horizontal, vertical);
    }

    /**
     * A value that fails to parse leaves the current drawable in place.
     */
    private void applyGradient(View view, String value) {
        try {
            Gradient gradient = ColorParser.parseGradient(value);
            GradientDrawable drawable = new GradientDrawable(gradient.orientation, gradient.colors);
            getBackgroundHandler(view).setDrawable(drawable);
        } catch (CssParseException e) {
            e.printStackTrace();
        }
    }

    private void applyColor(View view, String value) {
        try {
            // A null value sets Color.TRANSPARENT.
            int color = (value != null) ? ColorParser.parse(value) : Color.TRANSPARENT;

            BackgroundDrawable bg = getBackgroundHandler(view);
            bg.setColor(color);

            // Redraws only while the host is not destroyed.
            if (isAttached()) {
                view.invalidate();
            }
        } catch (CssParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every setter goes through this helper, so they all act on the drawable ViewShadows.obtain
     * returns for the view.
     */
    private static BackgroundDrawable getBackgroundHandler(View view) {
        return ViewShadows.obtain(view, true);
    }

    /**
     * An empty value does nothing. A single token that is a color or a gradient is applied alone,
     * and the method returns. Otherwise each extractor scans all tokens on its own, so a value
     * combining url(...), repeat-x and a color sets the image, the tiling and the color
     * separately.
     */
    private void applyBackgroundShorthand(View view, JsonParams attrs) {
        String raw = attrs.optString("background");
        if (CssParser.isEmpty(raw)) {
            return;
        }

        String[] units = CssParser.splitCssTokens(raw);
        if (units.length == 1) {
            String value = units[0];
            if (isColorValue(value)) {
                // 颜色的简写
                applyColor(view, value);
                return;
            } else if (BackgroundParser.isGradient(value)) {
                // 渐变色的简写
                this.applyGradient(view, value);
                return;
            }
        }

        // With no color token, null reaches applyColor, which sets the background to transparent.
        String color = BackgroundParser.extractColor(units);
        if (color != null) {
            applyColor(view, color);
        } else {
            applyColor(view, color);
        }

        // background = url(xxx), url(xxy) #b1c1e4;
        String url = BackgroundParser.extractImage(units);
        // The image loads only when the set carries a source id. The host config resolves the URL
        // against that source, and a null result skips loading.
        String sourceId = attrs.getSource();
        if (sourceId != null && url != null) {
            url = getContext().getConfig().resolve(sourceId, url);
            if (url != null) {
                applyImage(view, url);
            }
        }

        // background = repeat-x
        String repeat = BackgroundParser.extractRepeat(units);
        if (repeat != null) {
            applyRepeat(view, repeat);
        }

        // background = 10px 20px, 10px 20px ;
        CssValue[] position = BackgroundParser.extractPosition(units);
        if (position != null) {
            applyPosition(view, position[0], position[1]);
        }
    }

    /**
     * repeat-x tiles only across and repeat-y only down, passing null for the other axis, while
     * repeat tiles both. no-repeat and any other value return before setTile, so earlier tiling
     * stays.
     */
    private void applyRepeat(View view, String value) {
        Shader.TileMode tileX, tileY;

        switch (value) {
            case "repeat-x":
                tileX = Shader.TileMode.REPEAT;
                tileY = null;
                break;
            case "repeat-y":
                tileX = null;
                tileY = Shader.TileMode.REPEAT;
                break;
            case "repeat":
                tileX = Shader.TileMode.REPEAT;
                tileY = Shader.TileMode.REPEAT;
                break;
            case "no-repeat":
                // nothing to do
                return;
            default:
                // 忽略其他所有值
                return;
        }

        getBackgroundHandler(view).setTile(tileX, tileY);
    }

    private boolean isColorValue(String value) {
        return ColorParser.isColor(value);
    }

    private void applyBackgroundColor(View view, JsonParams attrs) {
        String value = attrs.optString("backgroundColor");
        applyColor(view, value);
    }

    /**
     * Requests the image at wrap-content size with no thumbnail. The drawable is set in the loader
     * callback, not in this method.
     */
    private void applyImage(View view, String value) {
        ImageOptions imageOptions = ImageLoader.request(value);
        imageOptions.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        imageOptions.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        imageOptions.thumbnail = false;
        getContext().getImageLoader().loadImage(imageOptions, new DrawableListener() {
            @Override
            public void onDrawable(Drawable drawable) {
                getBackgroundHandler(view).setDrawable(drawable);
            }
        });
    }

    /**
     * A gradient is drawn directly. Otherwise the parenthesized part becomes the URL, resolved
     * only when the set has a source; if extractParenthesized returns null, nothing loads.
     */
    private void applyBackgroundImage(View view, JsonParams attrs) {
        String value = attrs.optString("backgroundImage");
        if (BackgroundParser.isGradient(value)) {
            this.applyGradient(view, value);
        } else {
            String imageUrl = CssSplitter.extractParenthesized(value);
            if (imageUrl != null) {
                if (attrs.getSource() != null) imageUrl = getContext().getConfig().resolve(attrs.getSource(), imageUrl);
                this.applyImage(view, imageUrl);
            }
        }
    }

    private void applyBackgroundRepeat(View view, JsonParams attrs) {
        String repeat = attrs.optString("backgroundRepeat");
        if (repeat != null) {
            applyRepeat(view, repeat);
        }
    }

    private void applyBackgroundPosition(View view, JsonParams attrs) {
        String value = attrs.optString("backgroundPosition");
        if (value != null) {
            CssValue[] cssValues = CssParser.parseValue(value).asArray();

            if (value != null) {
                // A single value leaves the vertical position null, so "10px" gives (10px, null).
                applyPosition(view,
                        cssValues[0],
                        cssValues.length > 1 ? cssValues[1] : null
                );
            }
        }
    }

    private void applyBackgroundSize(View view, JsonParams attrs) {
        BackgroundDrawable layerBase = getBackgroundHandler(view);
        String value = attrs.optString("backgroundSize");
        if (value != null) {
            CssValue[] cssValues = CssParser.parseValue(value).asArray();

            // One value passes null as the second size; with two or more values, only the first
            // two are used.
            if (1 == cssValues.length) {
                layerBase.setSize(cssValues[0], null);
            } else {
                layerBase.setSize(cssValues[0], cssValues[1]);
            }
        }
    }

    private JsonParams applyBackground(View view, JsonParams attrs) {
        // Starts from a copy of attrs. Keys matching a case skip the put below, while any other
        // key is put into the copy again with its value.
        JsonParams unapplied = attrs.copy();
        Set<String> keys = attrs.keys();

        for (String key : keys) {
            switch (key) {
                case "background":
                    applyBackgroundShorthand(view, attrs);
                    continue;
                case "backgroundColor":
                    applyBackgroundColor(view, attrs);
                    continue;
                case "backgroundImage":
                    applyBackgroundImage(view, attrs);
                    continue;
                case "backgroundRepeat":
                    applyBackgroundRepeat(view, attrs);
                    continue;
                case "backgroundPosition":
                    applyBackgroundPosition(view, attrs);
                    continue;
                case "backgroundSize":
                    applyBackgroundSize(view, attrs);
                    continue;
            }

            unapplied.put(key, attrs.getValue(key));
        }

        return unapplied;
    }

    @Override
    public JsonParams process(View view, JsonParams attrs) {
        return this.applyBackground(view, attrs);
    }
}
