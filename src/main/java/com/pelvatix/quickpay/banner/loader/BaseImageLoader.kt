package com.pelvatix.quickpay.banner.loader

import android.content.Context
import android.widget.ImageView

/**
 * Loads one banner page's image into the view the banner made for it.
 */
abstract class BaseImageLoader {
    abstract fun displayImage(context: Context, path: Any, imageView: ImageView)
}
