/*
 * Uses reflection to replace the gesture listener inside an ItemTouchHelper's private gesture
 * detector with its own listener, keeping a reference to the old one. While enabled is true, the
 * new listener calls the old listener's onLongPress as soon as the detector reports a shown press,
 * which comes earlier than a long press. All other gesture callbacks reach the empty defaults of
 * SimpleOnGestureListener instead of the old listener. If a reflected field is missing, the
 * exception is printed and the helper's own listener stays in place.
 */
package com.pelvatix.receive.ui.touch;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.lang.reflect.Field;

public class LongPressDragHelper
{
    private GestureDetector.OnGestureListener originalListener;
    private LongPressGestureListener gestureListener;

    private boolean enabled = true;

    public LongPressDragHelper(ItemTouchHelper touchHelper)
    {
        gestureListener = new LongPressGestureListener();

        try
        {
            Field mGestureDetectorField = ItemTouchHelper.class.getDeclaredField("mGestureDetector");
            mGestureDetectorField.setAccessible(true);

            Object mGestureDetectorCompat = mGestureDetectorField.get(touchHelper);

            Field mImplField = GestureDetectorCompat.class.getDeclaredField("mImpl");
            mImplField.setAccessible(true);

            Object mGestureDetectorImpl = mImplField.get(mGestureDetectorCompat);

            Field mListenerField;
            // Object that holds the listener field: the impl itself, or its wrapped detector
            Object mDetectorObj = mGestureDetectorImpl;

            try
            {
                mListenerField = mGestureDetectorImpl.getClass().getDeclaredField("mListener");
            }
            catch (Exception e)
            {
                e.printStackTrace();
                mListenerField = null;
            }

            // When the impl has no mListener field of its own, the listener is looked up one level
            // deeper, on the object held in the impl's mDetector field.
            if (mListenerField == null)
            {
                Field mDetector = mGestureDetectorImpl.getClass().getDeclaredField("mDetector");
                mDetector.setAccessible(true);

                mDetectorObj = mDetector.get(mGestureDetectorImpl);
                mListenerField = mDetectorObj.getClass().getDeclaredField("mListener");
            }

            mListenerField.setAccessible(true);

            originalListener = (GestureDetector.OnGestureListener) mListenerField.get(mDetectorObj);

            // LongPressGestureListener forwards to originalListener, so the old listener has to be
            // read before this swap.
            mListenerField.set(mDetectorObj, gestureListener);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void setLongPressEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public class LongPressGestureListener extends GestureDetector.SimpleOnGestureListener
    {
        @Override
        public void onShowPress(MotionEvent e)
        {
            if (enabled)
            {
                originalListener.onLongPress(e);
            }
        }
    }
}
