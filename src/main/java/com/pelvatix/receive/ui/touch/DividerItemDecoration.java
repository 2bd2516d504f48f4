/*
 * Draws solid-colour divider lines between RecyclerView items. getItemOffsets reserves size pixels
 * after each child: below it in vertical mode, or to its right otherwise. onDraw then paints a
 * rectangle of that thickness into the reserved gap, reusing one Paint and one Rect for every
 * child. The only factory, create, always chooses vertical mode.
 */
package com.pelvatix.receive.ui.touch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration
{
    private int orientation;
    private int size = 1;
    private Rect bounds = new Rect(0, 0, 0, 0);
    private Paint paint = new Paint();

    private DividerItemDecoration(Context context, int orientation, int color, int size)
    {
        this.orientation = orientation;
        // A size of zero or less keeps the default of one pixel, so a divider is at least one
        // pixel thick.
        if(size > 0)
        {
            this.size = size;
        }

        paint.setColor(color);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state)
    {
        super.onDraw(c, parent, state);

        if (orientation == LinearLayoutManager.VERTICAL)
        {
            drawVertical(c, parent);
        }
        else
        {
            drawHorizontal(c, parent);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent)
    {
        // The line spans the parent's width inside its padding and starts just below the child's
        // bottom margin. With a child bottom of 100, a margin of 4 and a size of 2, the rect runs
        // from top 104 to bottom 106.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++)
        {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + size;

            bounds.set(left, top, right, bottom);
            c.drawRect(bounds, paint);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent)
    {
        // Mirrors drawVertical across the axes: the strip runs the padded height of the parent and
        // starts at the child's right edge plus its right margin.
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++)
        {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            final int left = child.getRight() + params.rightMargin;
            final int right = left + size;

            bounds.set(left, top, right, bottom);
            c.drawRect(bounds, paint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        super.getItemOffsets(outRect, view, parent, state);

        if (orientation == LinearLayoutManager.VERTICAL)
        {
            // Every item, the last one included, gets size pixels of space at its bottom edge,
            // which drawVertical fills.
            outRect.set(0, 0, 0, size);
        }
        else
        {
            outRect.set(0, 0, size, 0);
        }
    }

    public static DividerItemDecoration create(Context context, int color, int size)
    {
        return new DividerItemDecoration(context, LinearLayoutManager.VERTICAL, color, size);
    }
}
