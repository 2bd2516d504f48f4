/*
 * Draws a ring chart from an ItemSource, with a dot, a bent connector line and a two-line label
 * (item text over its percentage) for each slice. setAdapter turns item weights into ratios and
 * requests layout. onMeasure then rebuilds the slice angles, dot centres, connector paths and
 * label rectangles as lists indexed by item, and grows the height so every label fits.
 * dispatchDraw only reads those lists. Within one quadrant, each label is offset from the previous
 * one by coincideMargin. The view's size comes from the measured width alone.
 */
package com.pelvatix.base.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.pelvatix.base.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CircleView extends View {
    /**
     * 标签所在象限，从正上方顺时针划分
     */
    private static final int LINE_TYPE_TOP_RIGHT = 0;
    private static final int LINE_TYPE_BOTTOM_RIGHT = 1;
    private static final int LINE_TYPE_BOTTOM_LEFT = 2;
    private static final int LINE_TYPE_TOP_LEFT = 3;

    private Context context;

    /**
     * Pixel sizes read from attributes: polylineMargin is the gap from the circle edge to each dot
     * and pointRadius is the dot size. lineWidth is both the connector stroke and the gap between
     * a label's two text lines. heightDiff is the smallest vertical run of a connector.
     */
    private int polylineMargin, pointRadius, lineWidth, heightDiff;
    /**
     * radiusWeight is the share of the padded width used as the diameter; insideRadiusWeight is
     * the share of the radius left as the hole.
     */
    private float radiusWeight, insideRadiusWeight;
    /**
     * Vertical gap kept between a label and the previous label in the same quadrant.
     */
    private int coincideMargin;

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleView, defStyleAttr, defStyleAttr);
        polylineMargin = typedArray.getDimensionPixelSize(R.styleable.CircleView_cv_polyline_magin, dpToPxInt(context, 15));
        pointRadius = typedArray.getDimensionPixelSize(R.styleable.CircleView_cv_polyline_point_radius, dpToPxInt(context, 3));
        lineWidth = typedArray.getDimensionPixelSize(R.styleable.CircleView_cv_polyline_width, dpToPxInt(context, 1.5f));
        heightDiff = typedArray.getDimensionPixelSize(R.styleable.CircleView_cv_polyline_height_diff, dpToPxInt(context, 10));
        radiusWeight = typedArray.getFloat(R.styleable.CircleView_cv_circle_radius_weight, 0.5f);
        // Out-of-range values are replaced by the default, not clamped; e.g. 0.9 becomes 0.5, not
        // 0.8.
        if (radiusWeight < 0.2f || radiusWeight > 0.8f) {
            radiusWeight = 0.5f;
        }
        insideRadiusWeight = typedArray.getFloat(R.styleable.CircleView_cv_circle_inside_radius_weight, 0.55f);
        if (insideRadiusWeight < 0f || insideRadiusWeight > 1f) {
            insideRadiusWeight = 0.55f;
        }
        coincideMargin = typedArray.getDimensionPixelSize(R.styleable.CircleView_cv_coincide_magin, dpToPxInt(context, 2));
        typedArray.recycle();

        init(context);
    }

    /**
     * 画笔
     */
    private Paint fillPaint, circlePaint, labelPaint, linePaint;
    /**
     * 扇形矩形
     */
    private RectF bounds = new RectF();
    /**
     * Circle of innerRadius; dispatchDraw clips it out so the slices form a ring.
     */
    private Path holePath;
    /**
     * 标签矩形集合
     */
    private List<RectF> labelRects = new ArrayList<>();
    /**
     * 连接线集合
     */
    private List<Path> linePaths = new ArrayList<>();
    /**
     * 点坐标
     */
    private List<PointF> dotCenters = new ArrayList<>();

    /**
     * 数据源
     */
    private ItemSource adapter;

    /**
     * 百分比集合
     */
    private float[] ratios;
    /**
     * 扇形角度集合 0：起始角度 1：扫过角度
     */
    private List<Float[]> sliceAngles = new ArrayList<>();
    /**
     * 圆心
     */
    private int centerX, centerY;
    /**
     * 半径
     */
    private int radius;
    /**
     * 内部空白区域半径
     */
    private int innerRadius;
    /**
     * 纵向偏移
     */
    private int offsetY;

    private void init(Context context) {
        this.context = context;
        // Starts with an empty source, so onMeasure and dispatchDraw can run before setAdapter and
        // draw the grey ring.
        adapter = new ItemSource() {
            @Override
            public int getCount() {
                return 0;
            }

            @Override
            public int getItemType(int position) {
                return 0;
            }

            @Override
            public String getItemText(int position) {
                return null;
            }

            @Override
            public float getItemWeight(int position) {
                return 0;
            }
        };
        // A single full ratio; it is replaced only once an adapter with items is set.
        ratios = new float[]{1};

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        circlePaint = new Paint();
        circlePaint.setColor(Color.WHITE);
        circlePaint.setAntiAlias(true);
        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setStyle(Paint.Style.STROKE);
        holePath = new Path();
    }

    //region 设置适配器
    public void setAdapter(ItemSource adapter) {
        // Each ratio is a weight over the sum of all weights; e.g. weights 1 and 3 give 0.25 and
        // 0.75. A new layout is requested because label positions and the measured height depend
        // on the ratios. With zero items the old ratios stay and no layout is requested. Text
        // sizes and colours are set here, not in init.
        this.adapter = adapter;
        fillPaint.setTextSize(spToPx(context, 10));
        labelPaint.setTextSize(spToPx(context, 10));
        labelPaint.setColor(Color.parseColor("#333333"));
        circlePaint.setColor(Color.WHITE);
        if (adapter.getCount() > 0) {
            float total = 0;
            for (int i = 0; i < adapter.getCount(); i++) {
                total += adapter.getItemWeight(i);
            }
            ratios = new float[adapter.getCount()];
            for (int i = 0; i < adapter.getCount(); i++) {
                ratios[i] = adapter.getItemWeight(i) / total;
            }
            requestLayout();
            invalidate();
        }
    }
    //endregion

    //region 计算大小与矩形
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //测量自己的宽度
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Only the width is used: the centre sits at half the width on both axes, and the height
        // is later set from the width plus any label overflow. E.g. width 1000, no padding,
        // radiusWeight 0.5 and insideRadiusWeight 0.55 give radius 250 and innerRadius 137.
        centerX = centerY = width / 2;
        radius = (int) ((width - getPaddingLeft() - getPaddingRight()) * radiusWeight / 2);
        //中心圆的半径
        innerRadius = (int) (radius * insideRadiusWeight);
        holePath.reset();
        holePath.addCircle(centerX, centerY, innerRadius, Path.Direction.CCW);
        bounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        // All four lists are rebuilt on each measure and stay index-aligned with the adapter
        // items, which dispatchDraw relies on.
        sliceAngles.clear();
        labelRects.clear();
        dotCenters.clear();
        linePaths.clear();
        if (adapter.getCount() > 0) {
            //第一项从正上方开始
            float startAngle = 270;
            //区域角度
            float sweepAngle;
            //数据项本身的均分角度
            float dataSweepAngle;
            float middleAngle;
            //从正上方起算的累计角度，用于确定标签所在象限
            float startYAngle = 0;
            //上一个标签所在象限及其上下边界
            int lineType = -1;
            // labelTop and labelBottom hold the previous label's edges in the current quadrant.
            int labelTop = 0;
            int labelBottom = 0;
            Float[] angles;
            // Canvas angles run clockwise from the 3 o'clock direction, so the start of 270 is
            // straight up. E.g. a first item with ratio 0.25 spans 270–360 and its middle is 315,
            // so its dot lands up and to the right, 45° from vertical.
            for (int i = 0; i < adapter.getCount(); i++) {
                angles = new Float[2];
                //项目占总体的%数*360°弧度
                sweepAngle = 360 * ratios[i];
                //数据项本身的均分
                dataSweepAngle = 360 * ratios[i];
                angles[0] = startAngle;
                angles[1] = sweepAngle;
                //存起每项的 起始角度和区域角度
                sliceAngles.add(angles);
                //中心点角度
                middleAngle = angles[0] + (angles[1] / 2f);
                //下一个角度区域的开始位置
                startAngle += angles[1];
                // Keeps the middle angle within 0–360 so that one of the four branches below
                // applies.
                if (middleAngle > 360) {
                    middleAngle = middleAngle - 360;
                }
                //圆外连接线起点坐标
                float startX;
                float startY;
                float endX;
                float endY;
                float lineX;
                float lineY;
                //计算连接线起点x y坐标
                if (middleAngle <= 90) {
                    // Each branch places the dot at radius plus polylineMargin from the centre
                    // along the slice's middle angle, using sines of the angle within that
                    // quarter.
                    startX = (float) (centerX + Math.sin(toRadians(90 - middleAngle)) * (radius + polylineMargin));
                    startY = (float) (centerY + Math.sin(toRadians(middleAngle)) * (radius + polylineMargin));
                } else if (middleAngle <= 180) {
                    startX = (float) (centerX - Math.sin(toRadians(middleAngle - 90)) * (radius + polylineMargin));
                    startY = (float) (centerY + Math.sin(toRadians(180 - middleAngle)) * (radius + polylineMargin));
                } else if (middleAngle <= 270) {
                    startX = (float) (centerX - Math.sin(toRadians(270 - middleAngle)) * (radius + polylineMargin));
                    startY = (float) (centerY - Math.sin(toRadians(middleAngle - 180)) * (radius + polylineMargin));
                } else {
                    startX = (float) (centerX + Math.sin(toRadians(middleAngle - 270)) * (radius + polylineMargin));
                    startY = (float) (centerY - Math.sin(toRadians(360 - middleAngle)) * (radius + polylineMargin));
                }
                //从正上方顺时针起算的中心角度
                float tempAngle = startYAngle;
                // tempAngle is the same middle angle measured clockwise from straight up
                // (middleAngle minus 270, wrapped); it is 45 for the first 0.25 item above.
                tempAngle += dataSweepAngle / 2;
                //区域起始角度累加
                startYAngle += dataSweepAngle;
                PointF dotCenter = new PointF();
                //存起圆点坐标
                dotCenter.set(startX, startY);
                // A label's height is two text lines (item text, then percentage) separated by
                // lineWidth.
                dotCenters.add(dotCenter);
                //计算标签高度
                int labelHeight = getTextHeightInt(labelPaint) + getTextHeightInt(fillPaint) + lineWidth;
                //确定象限和连接线水平段的结束x，象限变化时不再参考上一个标签
                int type;
                // Right-hand quadrants run the connector to the right padding edge; left-hand ones
                // run it to the left padding edge.
                if (tempAngle <= 90) {
                    type = LINE_TYPE_TOP_RIGHT;
                    endX = width - getPaddingRight();
                } else if (tempAngle <= 180) {
                    type = LINE_TYPE_BOTTOM_RIGHT;
                    endX = width - getPaddingRight();
                } else if (tempAngle < 270) {
                    type = LINE_TYPE_BOTTOM_LEFT;
                    endX = getPaddingLeft();
                } else {
                    type = LINE_TYPE_TOP_LEFT;
                    endX = getPaddingLeft();
                }
                // Resetting both edges to 0 makes coincideSpace zero for the first label of a
                // quadrant. After any label it equals minus that label's height, so it only
                // signals that a previous label exists.
                if (lineType != type) {
                    labelTop = 0;
                    labelBottom = 0;
                }
                lineType = type;
                //计算宽度
                String labelText = adapter.getItemText(i);
                // Missing text is measured as empty, so the label width then comes from the
                // percentage alone.
                if (TextUtils.isEmpty(labelText)) {
                    labelText = "";
                }
                int labelWidth = measureTextWidth(labelText, labelPaint);
                String percentStr = formatPercent((double) (ratios[i] * 100)) + "%";
                // The label is as wide as the wider of its two lines. Labels whose dot lies left
                // of the centre start at the left padding; the others end at the right padding.
                if (labelWidth <= measureTextWidth(percentStr, fillPaint)) {
                    labelWidth = measureTextWidth(percentStr, fillPaint);
                }
                //计算标签矩形的left
                int labelLeft = startX < centerX ? getPaddingLeft() : width - getPaddingRight() - labelWidth;

                //同一象限内已有标签时，按上一个标签的位置错开，避免标签重叠
                int coincideSpace = labelTop - labelBottom;
                int lineHeightDiff;

                if (coincideSpace != 0) {
                    // Upper quadrants: the rise is chosen so that the elbow, which is the new
                    // label's vertical centre, sits labelHeight/2 plus coincideMargin above the
                    // previous label's top. This puts the new label above the previous one, and
                    // the rise is never less than heightDiff. E.g. previous top 100, labelHeight
                    // 40, margin 5 and dot y 180 give rise = 180 - (100 - 5 - 20) = 105, elbow at
                    // 75 and the new label at 55–95.
                    if (lineType == LINE_TYPE_TOP_RIGHT) {
                        //计算上一个标签上方与当前点y坐标的差值
                        //减去离开上方的边框
                        lineHeightDiff = (int) (startY - (labelTop - coincideMargin - labelHeight / 2));
                        if (startY - lineHeightDiff > startY - heightDiff) {
                            lineHeightDiff = heightDiff;
                        }
                    } else if (lineType == LINE_TYPE_BOTTOM_RIGHT) {
                        //计算上一个标签下方与当前点y坐标的差值
                        //减去离开下方的边框
                        lineHeightDiff = (int) (labelBottom + coincideMargin + labelHeight / 2 - startY);
                        // Lower quadrants mirror this: the new label's top lands coincideMargin
                        // below the previous label's bottom, again with a drop of at least
                        // heightDiff.
                        if (startY + lineHeightDiff < startY + heightDiff) {
                            lineHeightDiff = heightDiff;
                        }
                    } else if (lineType == LINE_TYPE_BOTTOM_LEFT) {
                        //左下方的标签 依次向下叠加
                        lineHeightDiff = (int) (labelBottom + coincideMargin + labelHeight / 2 - startY);
                        if (startY + lineHeightDiff < startY + heightDiff) {
                            lineHeightDiff = heightDiff;
                        }
                    } else {
                        //左上方的标签 依次向上叠加
                        lineHeightDiff = (int) (startY - (labelTop - coincideMargin - labelHeight / 2));
                        if (startY - lineHeightDiff > startY - heightDiff) {
                            lineHeightDiff = heightDiff;
                        }
                    }
                } else {
                    // For the first label of a quadrant, the default rise or drop is used.
                    lineHeightDiff = heightDiff;
                }
                //防止标签之间重合
                if (startY <= centerY) {
                    //在圆心上方的，连接线向上延伸
                    lineY = startY - lineHeightDiff;
                    // The direction follows which side of the centre the dot is on, and the label
                    // is centred vertically on the elbow.
                    labelTop = (int) (lineY - (labelHeight / 2));
                } else {
                    //在圆心下方的，连接线向下延伸
                    lineY = startY + lineHeightDiff;
                    labelTop = (int) (lineY - (labelHeight / 2));
                }

                //处理连接线
                //存起x y坐标点，后续画的时候用到
                if (lineType == LINE_TYPE_TOP_RIGHT) {
                    //上方的点 只画到上方留出空白
                    lineX = (float) (startX + Math.tan(toRadians(tempAngle)) * lineHeightDiff);
                    // The slanted segment continues along the ray from the centre through the dot.
                    // Moving lineHeightDiff vertically shifts it sideways by tan(angle from
                    // vertical) times that; e.g. 45° and 105 px gives 105 px. endY equals lineY,
                    // so the last segment runs horizontally out to endX.
                    endY = startY - lineHeightDiff;
                } else if (lineType == LINE_TYPE_BOTTOM_RIGHT) {
                    //下方的点 只画到下方留出空白
                    lineX = (float) (startX + Math.tan(toRadians(180 - tempAngle)) * lineHeightDiff);
                    endY = startY + lineHeightDiff;
                } else if (lineType == LINE_TYPE_BOTTOM_LEFT) {
                    //左下方的点
                    lineX = (float) (startX - Math.tan(toRadians(tempAngle - 180)) * lineHeightDiff);
                    endY = startY + lineHeightDiff;
                } else {
                    //左上方的点
                    lineX = (float) (startX - Math.tan(toRadians(360 - tempAngle)) * lineHeightDiff);
                    endY = startY - lineHeightDiff;
                }
                //标签矩形bottom
                labelBottom = labelTop + labelHeight;
                // The same rectangle sizes the height below and positions the text in
                // dispatchDraw, at the same index as its dot and connector.
                RectF labelRect = new RectF(labelLeft, labelTop, labelLeft + labelWidth, labelBottom);
                labelRects.add(labelRect);
                Path linePath = new Path();
                // Path: dot, then elbow, then padding edge.
                linePath.moveTo(startX, startY);
                linePath.lineTo(lineX, lineY);
                linePath.lineTo(endX, endY);
                linePaths.add(linePath);
            }
        }
        //获取标签中top和bottom 修正测量
        if (labelRects.size() > 0) {
            // Because top and bottom start at 0, the range always includes 0. Padding is folded
            // into each label's edges, and the values are rounded half away from zero.
            int top = 0;
            int bottom = 0;
            float tempTop;
            float tempBottom;
            for (int i = 0; i < labelRects.size(); i++) {
                RectF labelRect = labelRects.get(i);
                //取最小的top和最大的bottom
                tempTop = Math.min(labelRect.top - getPaddingTop(), top);
                tempBottom = Math.max(labelRect.bottom + getPaddingBottom(), bottom);
                top = (int) (tempTop >= 0 ? tempTop + 0.5f : tempTop - 0.5f);
                bottom = (int) (tempBottom + 0.5f);
            }
            int labelHeight = bottom - top;
            int addHeight = 0;
            offsetY = 0;
            // E.g. width 1000 with labels spanning -40 to 1020 gives addHeight 60 and a measured
            // size of 1000×1060. offsetY becomes 40, so dispatchDraw shifts everything down and
            // the top label is shown.
            if (labelHeight > width) {
                addHeight = labelHeight - width;
            }
            if (top < 0) {
                offsetY = Math.abs(top);
            }
            setMeasuredDimension(width, width + addHeight);
        } else {
            setMeasuredDimension(width, width);
        }
    }

    //角度度数转弧度
    private float toRadians(float angdeg) {
        // Multiplies by π/180.
        return (float) (angdeg * 0.017453292519943295);
    }
    //endregion

    //绘制
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        //偏移绘制 空出头部的空白区域
        canvas.translate(0, offsetY);
        //背景圆
        canvas.drawCircle(centerX, centerY, radius, circlePaint);
        // The white circle is drawn before clipping, so it shows through the hole. save/restore
        // limits the hole clip to the slices, leaving connectors and labels unclipped. The
        // translate by offsetY stays in effect for everything drawn.
        canvas.save();
        //中心圆
        canvas.clipPath(holePath, Region.Op.DIFFERENCE);
        // With no items, or before a measure has filled sliceAngles, one grey full circle is
        // drawn, which the clip turns into a ring.
        if (adapter.getCount() <= 0 || sliceAngles.size() <= 0) {
            //灰色 占满全部
            fillPaint.setColor(Color.parseColor("#F4F4F4"));
            canvas.drawArc(bounds, 0, 360, true, fillPaint);
        } else {
            Float[] angles;
            // This indexes sliceAngles by the adapter count, so onMeasure must have run since the
            // last setAdapter for the sizes to match.
            for (int i = 0; i < adapter.getCount(); i++) {
                angles = sliceAngles.get(i);
                // The item's type value is used directly as an ARGB colour for its slice,
                // connector and dot.
                fillPaint.setColor(adapter.getItemType(i));
                canvas.drawArc(bounds, angles[0], angles[1], true, fillPaint);
            }
        }
        canvas.restore();
        //标签
        if (adapter.getCount() > 0) {
            RectF labelRect;
            for (int i = 0; i < adapter.getCount(); i++) {
                //获得数据项的颜色值
                fillPaint.setColor(adapter.getItemType(i));
                linePaint.setColor(adapter.getItemType(i));
                //绘制连接线
                canvas.drawPath(linePaths.get(i), linePaint);
                //绘制圆点
                canvas.drawCircle(dotCenters.get(i).x, dotCenters.get(i).y, pointRadius, fillPaint);
                //绘制标签
                labelRect = labelRects.get(i);
                String dataText = adapter.getItemText(i);
                if (TextUtils.isEmpty(dataText)) {
                    // Items without text keep their dot and connector but get no label lines.
                    continue;
                }
                float textLeft = labelRect.left;
                // Right-side labels were placed flush to the right padding, so each text line is
                // right-aligned within the rectangle.
                if (labelRect.left > centerX) {
                    textLeft = labelRect.right - measureTextWidth(dataText, labelPaint);
                }
                // drawText takes a baseline, so adding the ascent (the negated font top) puts the
                // text's top at the rectangle's top.
                canvas.drawText(dataText, textLeft, labelRect.top + (getTextAscent(labelPaint)), labelPaint);
                //绘制百分比
                String userPercent = formatPercent(ratios[i] * 100) + "%";
                float percentTextLeft = labelRect.left;
                if (labelRect.left > centerX) {
                    percentTextLeft = labelRect.right - measureTextWidth(userPercent, fillPaint);
                }
                // The percentage line sits below the name line's full height plus lineWidth,
                // matching the labelHeight used in onMeasure.
                float percentTextY = labelRect.top + getTextHeight(labelPaint) + lineWidth + (getTextAscent(fillPaint));
                // fillPaint is shared: it switches to bold dark text here and is recoloured per
                // item on the next pass. The bold typeface stays set, so later measurements of the
                // percentage in onMeasure use bold widths.
                fillPaint.setTypeface(Typeface.DEFAULT_BOLD);
                fillPaint.setColor(Color.parseColor("#333333"));
                canvas.drawText(userPercent,
                        percentTextLeft,
                        percentTextY,
                        fillPaint);
            }
        }
    }

    //sp 转px
    private float spToPx(Context context, float sp) {
        // scaledDensity also applies the user's font-size setting, unlike density.
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    //dp 转px
    private float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    //dp 转px 四舍五入取整
    private int dpToPxInt(Context context, float dp) {
        // Rounds to the nearest pixel; e.g. 1.5 dp at density 2.75 gives 4.125 + 0.5, which
        // becomes 4.
        return (int) (dpToPx(context, dp) + 0.5f);
    }

    //画笔高度
    private float getTextHeight(Paint paint) {
        Paint.FontMetrics fontMetrics;
        fontMetrics = paint.getFontMetrics();
        // Full line height from the font's top extent to its bottom extent, used for label
        // spacing.
        return fontMetrics.bottom - fontMetrics.top;
    }

    private int getTextHeightInt(Paint paint) {
        Paint.FontMetricsInt fontMetricsInt;
        fontMetricsInt = paint.getFontMetricsInt();
        return fontMetricsInt.bottom - fontMetricsInt.top;
    }

    //画笔高度 上边部分
    private float getTextAscent(Paint paint) {
        // Distance from the baseline up to the font's top, as a positive value.
        return -paint.getFontMetrics().top;
    }

    //画笔返回长度
    private int measureTextWidth(String text, Paint paint) {
        int widths = 0;
        float[] temp = new float[1];
        // Sums per-character widths. The compound += on an int truncates after each step, so three
        // 5.6 px characters total 15 rather than 16.8.
        for (int i = 0; i < text.length(); i++) {
            char charAt = text.charAt(i);
            paint.getTextWidths(String.valueOf(charAt), temp);
            widths += temp[0];
        }
        return widths;
    }

    //百分比 2位小数
    private String formatPercent(double p) {
        // Always two decimals, e.g. 25 gives "25.00". DecimalFormat rounds half-even and uses the
        // default locale's decimal separator.
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(p);
    }
}
