/*
 * Builds flat rounded-rectangle drawables in code, and pressed-state selectors from two such
 * drawables, so buttons need no XML shape files.
 */
package com.veldeza.cookhouse.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableUtil {
    public static GradientDrawable generateDrawable(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setGradientType(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public static StateListDrawable generateSelector(Drawable unSelected, Drawable selected) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, selected);
        // The empty state set matches every state and StateListDrawable uses the first entry that
        // matches, so this entry must come after the pressed one.
        drawable.addState(new int[]{}, unSelected);
        return drawable;
    }
}
