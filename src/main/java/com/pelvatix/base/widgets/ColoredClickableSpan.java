package com.pelvatix.base.widgets;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable span drawn in a fixed color with underlining turned off; its click handler does
 * nothing.
 */
public class ColoredClickableSpan extends ClickableSpan {

  private String linkColor = "#B48A48";
  private boolean underline = false;

  public ColoredClickableSpan() {

  }

  @Override
  public void updateDrawState(TextPaint paint) {//设置文字颜色
    // parseColor runs on every redraw, so linkColor must stay a valid color string or drawing
    // throws.
    paint.setColor(Color.parseColor(linkColor));
    paint.setUnderlineText(underline);//去除下划线
  }

  @Override
  public void onClick(View widget) {
  }

}
