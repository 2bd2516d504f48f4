/*
 * ImageView that rounds its top corners by drawing itself into an offscreen bitmap, erasing
 * everything outside a rounded rectangle, and copying the result to the real canvas. A new bitmap
 * is created and recycled on every draw.
 */
package com.pelvatix.base.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ImageView
import com.pelvatix.base.R
import org.jetbrains.anko.dimen

/**
 * Description 圆角ImageView
 */
class RoundRectImageView : ImageView {

    val radius: Float = context.dimen(R.dimen.common_radius).toFloat()
    /**
     * Path x/y radius pairs for top-left, top-right, bottom-right and bottom-left; only the top
     * two are rounded.
     */
    private val cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    override fun draw(canvas: Canvas) {
        var bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        var bufferCanvas = Canvas(bitmap)
        if (bitmap.isRecycled) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bufferCanvas = Canvas(bitmap)
        }
        // super.draw paints the background and image into the buffer, not the screen.
        super.draw(bufferCanvas)
        clipRoundRect(bufferCanvas)
        val paint = Paint()
        paint.xfermode = null
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        bitmap.recycle()
    }

    private fun clipRoundRect(canvas: Canvas) {
        val paint = Paint()
        paint.isAntiAlias = true// 抗锯齿
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

        val path = Path()
        path.addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), cornerRadii, Path.Direction.CW)
        // The inverse fill covers the area outside the rounded shape, and CLEAR makes those pixels
        // transparent.
        path.fillType = Path.FillType.INVERSE_WINDING
        canvas.drawPath(path, paint)
    }

}
