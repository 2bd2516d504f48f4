/*
 * Draws the adapter's points straight onto the canvas on each onDraw. It finds a value range that
 * includes zero and draws three grid lines with y labels. It then spaces the points evenly across
 * the width and joins each one to the one before it. setAdapter asks for the redraw, and nothing
 * is cached between draws.
 */
package com.pelvatix.base.widgets.lineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain income line: a y axis with three labelled values (lowest, middle, highest), one point a
 * day or month joined by straight lines, and each point's x label under it.
 */
public class IncomeLineView extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IncomeLineAdapter adapter;

    public IncomeLineView(Context context) {
        this(context, null);
    }

    public IncomeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.rgb(0x2F, 0x80, 0xED));
        linePaint.setStrokeWidth(2 * density);
        axisPaint.setColor(Color.LTGRAY);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(10 * density);
    }

    public void setAdapter(IncomeLineAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) {
            return;
        }
        // Starting both at 0 keeps zero in range: values 20 and 80 give min 0 and max 80.
        float min = 0f;
        float max = 0f;
        for (int i = 0; i < count; i++) {
            min = Math.min(min, adapter.getItem(i).getValue());
            max = Math.max(max, adapter.getItem(i).getValue());
        }
        // A flat range would divide by zero below; all zeros become 0 to 1.
        if (max == min) {
            max = min + 1;
        }
        float text = textPaint.getTextSize();
        // The left margin is sized from the label for max plus one text height.
        float left = textPaint.measureText(adapter.getYLabel((int) max)) + text;
        float top = text;
        float bottom = getHeight() - 2 * text;
        // Points are spread over the plot width: 5 points over 400 pixels lie 100 apart; a single
        // point sits at the left margin.
        float step = count > 1 ? (getWidth() - left - text) / (count - 1) : 0;
        for (int line = 0; line <= 2; line++) {
            float value = min + (max - min) * line / 2;
            float y = bottom - (bottom - top) * line / 2;
            canvas.drawLine(left, y, getWidth(), y, axisPaint);
            canvas.drawText(adapter.getYLabel((int) value), 0, y, textPaint);
        }
        float lastX = 0;
        float lastY = 0;
        for (int i = 0; i < count; i++) {
            IncomeEntity point = adapter.getItem(i);
            float x = left + step * i;
            // Maps the value in a straight line from bottom (min) to top (max): with min 0 and max
            // 80, a value of 40 lands halfway up.
            float y = bottom - (bottom - top) * (point.getValue() - min) / (max - min);
            if (i > 0) {
                canvas.drawLine(lastX, lastY, x, y, linePaint);
            }
            canvas.drawCircle(x, y, linePaint.getStrokeWidth() * 1.5f, linePaint);
            canvas.drawText(adapter.getXLabel(point), x, getHeight() - text / 2, textPaint);
            lastX = x;
            lastY = y;
        }
    }
}
