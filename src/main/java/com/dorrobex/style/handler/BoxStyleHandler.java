/*
 * Applies box styles to an Android view: a box shadow, border radii, and border widths and colors,
 * all drawn through the background drawable obtained from ViewShadows. process hands the attribute
 * map to extractBoxStyles, which applies the shadow first, gathers every border property into one
 * BorderStyle, applies radii before widths, and returns a copy of the attributes. Where a border
 * width goes depends on the view's FlexNode: containers get flex-layout borders plus drawable
 * insets, while other views get their padding shifted by the width change. Both border paths end
 * with a call to updateDrawable.
 */
package com.dorrobex.style.handler;

import android.os.Build;
import android.view.View;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.style.BorderStyle;
import com.dorrobex.css.parser.ColorParser;
import com.dorrobex.style.CssParser;
import com.dorrobex.style.CssValue;
import com.dorrobex.core.style.shadow.ViewShadows;
import com.dorrobex.ui.component.style.DimensionUtil;
import com.dorrobex.ui.drawable.BlurShadowDrawable;
import com.dorrobex.ui.drawable.BackgroundDrawable;
import com.dorrobex.image2.ImageWidget;
import com.dorrobex.layout.flex.FlexNode;

class BoxStyleHandler extends StyleHandler {
    public BoxStyleHandler(RefererContract rc) {
        super(rc);
    }

    @Override
    public final JsonParams process(View view, JsonParams attrs) {
        return extractBoxStyles(view, attrs);
    }

    /**
     * The shadow is applied first, then every border key is collected in one pass, so radii go in
     * before widths whatever the key order in attrs.
     */
    protected JsonParams extractBoxStyles(View view, JsonParams attrs) {
        if (attrs.has("boxShadow")) applyBoxShadow(view, attrs.getValue("boxShadow"));

        // The result starts as a full copy, so every key stays in the returned map, border keys
        // included; the loop only decides which keys also feed the BorderStyle.
        JsonParams post = attrs.copy();
        BorderStyle bs = null;
        for (String p : attrs.keys())
            if (BorderStyle.isBorderProperty(p)) {
                // Created on the first border key only, so a map without border properties skips
                // the whole border step below.
                if (bs == null) bs = new BorderStyle();
                bs.putExtra(p, attrs.getValue(p));
            } else
                post.put(p, attrs.getValue(p));

        // The else below pairs with isUniform, not hasLengths: uniform lengths set one radius,
        // mixed ones go per corner, and no lengths skip radii entirely.
        if (bs != null) {
            // Apply border-radius 先于 border
            if (bs.hasLengths()) if (bs.isUniform())
                applyBorderRadius(view, bs.getUniformLength());
            else
                applyCornerRadius(view, bs);
            // Skipped when isEmpty reports true, even if radii were applied just above.
            if (!bs.isEmpty()) applyBorder(view, bs);
        }

        return post;
    }

    /**
     * Reads a space-separated shadow and stores it on the view's shadow drawable, with the token
     * count deciding each token's meaning. Five or more tokens give h, v, blur, spread and color,
     * and any further tokens are ignored. Four give h, v, blur and color. Three give h and v, then
     * a color if ColorParser.isColor accepts the third token, else a blur. With fewer than three
     * the view is left untouched. For example "2 4 red" sets h to parsePixels("2") and v to
     * parsePixels("4"), leaves blur and spread at 0, and takes the parsed red as the color.
     */
    private void applyBoxShadow(View view, Object boxShadow) {
        String[] args = CssParser.splitCssTokens(boxShadow.toString());
        if (args.length <= 2) return;
        int hShadow = 0;
        int vShadow = 0;
        int blur = 0;
        int spread = 0;
        // Kept when a three-token shadow holds a blur instead of a color; it is also passed to
        // parseColor as the fallback.
        int color = ColorParser.DEFAULT_COLOR;
        if (args.length > 4) {
            hShadow = parsePixels(args[0]);
            vShadow = parsePixels(args[1]);
            blur = parsePixels(args[2]);
            spread = parsePixels(args[3]);
            color = ColorParser.parseColor(args[4], color);
        } else if (args.length > 3) {
            hShadow = parsePixels(args[0]);
            vShadow = parsePixels(args[1]);
            blur = parsePixels(args[2]);
            color = ColorParser.parseColor(args[3], color);
        } else if (args.length > 2) {
            hShadow = parsePixels(args[0]);
            vShadow = parsePixels(args[1]);
            String blurOrColor = args[2];
            if (ColorParser.isColor(blurOrColor)) {
                color = ColorParser.parseColor(blurOrColor, color);
            } else {
                blur = parsePixels(blurOrColor);
            }
        }
        // The drawable gets the offsets, blur and color, while spread is passed as its solid blur
        // radius; the FlexNode flag then records that the view has a shadow.
        BlurShadowDrawable bsd = ViewShadows.obtain(view, true);
        bsd.set(hShadow, vShadow, blur, color);
        bsd.setSolidBlurRadius(spread);
        getViewState(view).setHasShadow(true);
    }

    /**
     * Reports whether any stored inset differs from the new uniform width. {2,2,2,2} against 2
     * gives false, {2,0,2,2} against 2 gives true, and an empty array gives false.
     */
    private static boolean hasChanged(int[] old, int now) {
        for (int o : old)
            if (now != o) return true;
        return false;
    }

    /**
     * For flex containers, each width goes both to the drawable insets and to the FlexNode
     * borders, so layout and drawing use the same value; other views are handed to applyPadding. A
     * width is converted with toPixels and written only when it differs from the current inset,
     * while a color is set whenever one is given.
     */
    private void applyBorder(View view, BorderStyle bs) {
        FlexNode flexNode = getViewState(view);
        if (!flexNode.isContainer()) {
            applyPadding(view, bs);
            return;
        }
        BackgroundDrawable sdb = ViewShadows.obtain(view, true);
        int[] outline = sdb.getInsets();
        // In shorthand form the left value stands for all four sides: one width updates every
        // inset and flex border, and one color every edge.
        if (bs.isShorthand()) {
            BorderStyle.BorderValue v = bs.getLeftValue();
            Float width = v.getWidth();
            // "none" forces the width to 0 so the border is removed; a null width means nothing
            // was given for the side, and it is left as it is.
            if (v.isNone()) width = 0f;
            if (width != null) {
                int px = toPixels(width);
                if (hasChanged(outline, px)) {
                    sdb.setInsets(px);
                    flexNode.setBorderAll(px);
                }
            }
            Integer color = v.getColor();
            if (color != null) sdb.setEdgeColors(color);
        } else {
            // The per-side form handles left, top, right and bottom in turn, matching indices 0 to
            // 3 of the array from getInsets.
            BorderStyle.BorderValue v = bs.getLeftValue();
            Float width = v.getWidth();
            if (v.isNone()) width = 0f;
            if (width != null) {
                int old = outline[0];
                int px = toPixels(width);
                if (px != old) {
                    sdb.setInsetAt(0, (float) px);
                    flexNode.setBorderLeft(px);
                }
            }
            Integer color = v.getColor();
            if (color != null) sdb.setColorAt(0, color);

            v = bs.getTopValue();
            width = v.getWidth();
            if (v.isNone()) width = 0f;
            if (width != null) {
                int old = outline[1];
                int px = toPixels(width);
                if (px != old) {
                    sdb.setInsetAt(1, (float) px);
                    flexNode.setBorderTop(px);
                }
            }
            color = v.getColor();
            if (color != null) sdb.setColorAt(1, color);

            v = bs.getRightValue();
            width = v.getWidth();
            if (v.isNone()) width = 0f;
            if (width != null) {
                int old = outline[2];
                int px = toPixels(width);
                if (px != old) {
                    sdb.setInsetAt(2, (float) px);
                    flexNode.setBorderRight(px);
                }
            }
            color = v.getColor();
            if (color != null) sdb.setColorAt(2, color);

            v = bs.getBottomValue();
            width = v.getWidth();
            if (v.isNone()) width = 0f;
            if (width != null) {
                int old = outline[3];
                int px = toPixels(width);
                if (px != old) {
                    sdb.setInsetAt(3, (float) px);
                    flexNode.setBorderBottom(px);
                }
            }
            color = v.getColor();
            if (color != null) sdb.setColorAt(3, color);
        }
        // Runs once at the end, whether or not any width or color changed.
        sdb.updateDrawable();
    }

    /**
     * For views that are not flex containers, the border is shown through padding. Each changed
     * side loses its old inset and gains the new width, so any padding the view already had is
     * kept. For example, left padding 10 with an old inset of 2 and a new width of 5 becomes 10 -
     * 2 + 5 = 13.
     */
    private void applyPadding(View view, BorderStyle bs) {
        BackgroundDrawable sdb = ViewShadows.obtain(view, true);
        int old_left = view.getPaddingLeft();
        int old_top = view.getPaddingTop();
        int old_right = view.getPaddingRight();
        int old_bottom = view.getPaddingBottom();
        int new_left = old_left;
        int new_top = old_top;
        int new_right = old_right;
        int new_bottom = old_bottom;

        boolean changed = false;
        // The old insets are read before any setter runs, so the subtractions below remove the
        // width that was last added to the padding.
        int[] outline = sdb.getInsets();
        if (bs.isShorthand()) {
            BorderStyle.BorderValue v = bs.getLeftValue();
            Float width = v.getWidth();
            if (v.isNone()) width = 0f;
            if (width != null) {
                int px = toPixels(width);
                if (hasChanged(outline, px)) {
                    changed = true;
                    sdb.setInsets(px);

                    // Each side subtracts its own old inset, because per-side use may have left
                    // the four insets unequal before this shorthand makes them equal.
                    new_left -= outline[0];
                    new_top -= outline[1];
                    new_right -= outline[2];
                    new_bottom -= outline[3];

                    new_left += px;
                    new_top += px;
                    new_right += px;
                    new_bottom += px;
                }
            }
            Integer color = v.getColor();
            if (color != null) sdb.setEdgeColors(color);
        } else {
            BorderStyle.BorderValue v = bs.getLeftValue();
            Float width = v.getWidth();
            if (v.isNone()) width = 0f;
            if (width != null) {
                int old = outline[0];
                int px = toPixels(width);
                if (px != old) {
                    changed = true;
                    sdb.setInsetAt(0, (float) px);

                    new_left -= old;
                    new_left += px;
                }
            }
            Integer color = v.getColor();
            if (color != null) sdb.setColorAt(0, color);

            v = bs.getTopValue();
            width = v.getWidth();
            if (v.isNone()) width = 0f;
            if (width != null) {
                int old = outline[1];
                int px = toPixels(width);
                if (px != old) {
                    changed = true;
                    sdb.setInsetAt(1, (float) px);

                    new_top -= old;
                    new_top += px;
                }
            }
            color = v.getColor();
            if (color != null) sdb.setColorAt(1, color);

            v = bs.getRightValue();
            width = v.getWidth();
            if (v.isNone()) width = 0f;
            if (width != null) {
                int old = outline[2];
                int px = toPixels(width);
                if (px != old) {
                    changed = true;
                    sdb.setInsetAt(2, (float) px);

                    new_right -= old;
                    new_right += px;
                }
            }
            color = v.getColor();
            if (color != null) sdb.setColorAt(2, color);

            v = bs.getBottomValue();
            width = v.getWidth();
            if (v.isNone()) width = 0f;
            if (width != null) {
                int old = outline[3];
                int px = toPixels(width);
                if (px != old) {
                    changed = true;
                    sdb.setInsetAt(3, (float) px);

                    new_bottom -= old;
                    new_bottom += px;
                }
            }
            color = v.getColor();
            if (color != null) sdb.setColorAt(3, color);
        }

        // Skipped when no width changed, which leaves the view's padding untouched.
        if (changed) view.setPadding(new_left, new_top, new_right, new_bottom);
        sdb.updateDrawable();
    }

    /**
     * Sets four separate corner radii, and a corner with no value stays 0. A value of type 3 is
     * used as given, while any other type is converted with toPixels. An ImageWidget also gets a
     * clip, but setClipRect takes the corners in top-left, top-right, bottom-right, bottom-left
     * order, unlike setCornerRadii.
     */
    private void applyCornerRadius(View view, BorderStyle bs) {
        BackgroundDrawable sdb = ViewShadows.obtain(view, true);
        CssValue tl = bs.getTopLeftRadius();
        CssValue tr = bs.getTopRightRadius();
        CssValue bl = bs.getBottomLeftRadius();
        CssValue br = bs.getBottomRightRadius();
        float radiusTopLeft = 0;
        float radiusTopRight = 0;
        float radiusBottomLeft = 0;
        float radiusBottomRight = 0;
        if (tl != null) {
            radiusTopLeft = 3 == tl.getType() ?
                    tl.floatValue() :
                    toPixels(tl.floatValue());
        }
        if (tr != null) {
            radiusTopRight = 3 == tr.getType() ?
                    tr.floatValue() :
                    toPixels(tr.floatValue());
        }
        if (bl != null) {
            radiusBottomLeft = 3 == bl.getType() ?
                    bl.floatValue() :
                    toPixels(bl.floatValue());
        }
        if (br != null) {
            radiusBottomRight = 3 == br.getType() ?
                    br.floatValue() :
                    toPixels(br.floatValue());
        }
        sdb.setCornerRadii(radiusTopLeft, radiusTopRight, radiusBottomLeft, radiusBottomRight);
        if (view instanceof ImageWidget)
            ((ImageWidget)view).setClipRect(radiusTopLeft, radiusTopRight, radiusBottomRight, radiusBottomLeft);
    }

    /**
     * Sets one radius for all corners, converted as in applyCornerRadius. On API 21 and later the
     * view is also clipped to an outline built by DimensionUtil.createOutlineProvider with that
     * radius.
     */
    private void applyBorderRadius(View view, CssValue cv) {
        BackgroundDrawable sdb = ViewShadows.obtain(view, true);
        float radius = 3 == cv.getType() ?
                cv.floatValue() :
                toPixels(cv.floatValue());
        sdb.setCornerRadii(radius);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && cv != null) {
            view.setClipToOutline(true);
            view.setOutlineProvider(DimensionUtil.createOutlineProvider(radius));
        }
    }
}
