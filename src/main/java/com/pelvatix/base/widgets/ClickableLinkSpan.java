/*
 * A clickable text span that passes taps to an optional listener and draws its text in a hex
 * color, which is "#B28850" unless the three-argument constructor supplies one, with underlining
 * off unless requested.
 */
package com.pelvatix.base.widgets;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ClickableLinkSpan extends ClickableSpan {

    private View.OnClickListener clickListener;
    private String colorHex = "#B28850";
    private boolean underlined = false;

    public ClickableLinkSpan(String colorHex, boolean underlined, View.OnClickListener onClickListener) {
        this.colorHex = colorHex;
        this.underlined = underlined;
        this.clickListener = onClickListener;
    }

    public ClickableLinkSpan(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    @Override
    public void onClick(View widget) {
        if (clickListener != null) {
            clickListener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Color.parseColor throws IllegalArgumentException on a malformed string, so a colorHex
        // given to the three-argument constructor must be parseable, such as "#B28850" or
        // "#80B28850".
        ds.setColor(Color.parseColor(colorHex));
        ds.setUnderlineText(underlined);
    }

}
