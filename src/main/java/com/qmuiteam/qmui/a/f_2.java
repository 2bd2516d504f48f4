/*
 * Resolves theme attributes of the given Context into a float, raw int data, a Drawable or a pixel
 * size, with each call standing alone and sharing no state.
 */
package com.qmuiteam.qmui.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * 从theme中获取属性的工具类
 *
 */
public class f_2 {

    /**
     * Passing true to resolveAttribute follows references, so an attribute that points at another
     * resource yields that resource's value.
     */
    public static float a(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.getFloat();
    }

    /**
     * Returns the raw data field as resolved, such as a colour or integer, with no unit
     * conversion.
     */
    public static int b(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.data;
    }

    /**
     * Uses a styled-attributes array so a drawable reference loads as a Drawable, and recycles the
     * array once the value is read.
     */
    public static Drawable c(Context context, int attr) {
        TypedArray ta = context.obtainStyledAttributes(new int[]{attr});
        Drawable value = ta.getDrawable(0);
        ta.recycle();
        return value;
    }

    /**
     * Converts the complex dimension data to whole pixels with the current display metrics, so a
     * 16dp attribute at density 2 gives 32.
     */
    public static int d(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int value = TypedValue.complexToDimensionPixelSize(typedValue.data, dm);
        return value;
    }

}
