/*
 * An ItemTouchHelper that adds no behaviour of its own.
 */
package com.pelvatix.receive.ui.touch;

import android.support.v7.widget.helper.ItemTouchHelper;

public class DragTouchHelper extends ItemTouchHelper
{
    public DragTouchHelper(Callback callback)
    {
        super(callback);
    }
}
