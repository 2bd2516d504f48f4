package com.pelvatix.base.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A column chart: one column per adapter index, its height scaled to the largest value, with the
 * index's label under it.
 */
public class ColumnarChartView extends View {
    private ValueAdapter valueAdapter;
    private final Paint columnPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColumnarChartView(Context context) {
        this(context, null);
    }

    public ColumnarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        columnPaint.setColor(Color.parseColor("#66B7F1"));
        labelPaint.setColor(Color.parseColor("#333333"));
        labelPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setValueAdapter(ValueAdapter valueAdapter) {
        this.valueAdapter = valueAdapter;
        invalidate();
    }

    public ValueAdapter getValueAdapter() {
        return valueAdapter;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (valueAdapter == null || valueAdapter.getCount() == 0) {
            return;
        }
        int count = valueAdapter.getCount();
        double max = 0;
        for (int i = 0; i < count; i++) {
            max = Math.max(max, valueAdapter.getBoxedValue(i));
        }
        float labelHeight = valueAdapter.showLabels() ? labelPaint.getTextSize() * 1.5f : 0;
        float slot = getWidth() / (float) count;
        float chartHeight = getHeight() - labelHeight;
        for (int i = 0; i < count; i++) {
            float left = slot * i + slot / 4;
            float height = max > 0 ? (float) (chartHeight * valueAdapter.getBoxedValue(i) / max) : 0;
            canvas.drawRect(left, chartHeight - height, left + slot / 2, chartHeight, columnPaint);
            if (valueAdapter.showLabels()) {
                canvas.drawText(valueAdapter.getLabel(i), slot * i + slot / 2, getHeight() - labelHeight / 4, labelPaint);
            }
        }
    }
}
