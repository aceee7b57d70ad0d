/*
 * Holds a gradient's direction as an Android GradientDrawable orientation together with its ARGB
 * color stops, mapping CSS "to ..." keywords to orientations.
 */
package com.dorrobex.css.parser;

import android.graphics.drawable.GradientDrawable;

import java.util.Hashtable;

public class Gradient {
    static Hashtable<String, GradientDrawable.Orientation> orientations = new Hashtable<>();
    static{
        // The keys contain no spaces because ColorParser.parseGradient receives its arguments with
        // spaces removed.
        orientations.put("tobottom", GradientDrawable.Orientation.TOP_BOTTOM);
        orientations.put("totop", GradientDrawable.Orientation.BOTTOM_TOP);
        orientations.put("toright", GradientDrawable.Orientation.LEFT_RIGHT);
        orientations.put("toleft", GradientDrawable.Orientation.RIGHT_LEFT);
        orientations.put("tobottomright", GradientDrawable.Orientation.TL_BR);
        orientations.put("tobottomleft", GradientDrawable.Orientation.TR_BL);
        orientations.put("totopright", GradientDrawable.Orientation.BL_TR);
        orientations.put("totopleft", GradientDrawable.Orientation.BR_TL);
    }

    public GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
    public int[] colors;
    public Gradient(){
        // Defaults to a single stop of 0, which is transparent in ARGB.
        this(new int[1]);
    }
    public Gradient(int[] colors){
        this.colors = colors;
    }
    public void setOrientation(String orientation){
        // An unknown name leaves the current orientation in place, TOP_BOTTOM by default.
        GradientDrawable.Orientation found = orientations.get(orientation);
        if(found != null){
            this.orientation = found;
        }
    }
    public void setColors(int[] colors){
        // Stores the caller's array itself, so later changes to that array show through.
        this.colors = colors;
    }
}
