/*
 * Lets the banner load each image through the shared ImageLoader, so it gets its placeholder.
 */
package com.pelvatix.base.widgets

import android.content.Context
import android.widget.ImageView
import com.pelvatix.quickpay.banner.loader.BaseImageLoader
import com.kotlin.base.common.ImageLoader

/**
 * Description 图片加载器
 */
class BannerImageLoader : BaseImageLoader() {
    override fun displayImage(context: Context, path: Any, imageView: ImageView) {
        // Any path value is passed on as its toString() text.
        ImageLoader.loadImageWithPlaceholder(context, path.toString(), imageView)
    }
}
