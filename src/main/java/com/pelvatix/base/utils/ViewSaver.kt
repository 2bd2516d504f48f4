package com.pelvatix.base.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.provider.MediaStore
import android.view.View

/**
 * Saves what a view shows as an image in the device's pictures.
 */
object ViewSaver {

    /** Draws the view at its laid-out size into a bitmap and adds it to the image store. */
    fun saveView(view: View): String? {
        val width = if (view.width > 0) view.width else 1
        val height = if (view.height > 0) view.height else 1
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return MediaStore.Images.Media.insertImage(view.context.contentResolver, bitmap,
                "qrcode_" + System.currentTimeMillis(), null)
    }
}
