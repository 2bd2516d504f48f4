package com.kotlin.base.common

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.g_2
import com.bumptech.glide.load.b.b_2
import com.bumptech.glide.load.resource.bitmap.e_2
import com.pelvatix.base.R
import com.pelvatix.base.widgets.RoundedCornersTransformation

object ImageLoader {


    /**
     * 加载图片
     */
    fun loadImage(context: Context, imageUrl: String, imageView: ImageView) {
        g_2.b(context).a(imageUrl).a().a(imageView)
    }

    fun loadImageDefault(context: Context, imageUrl: String, imageView: ImageView) {
        g_2.b(context).a(imageUrl).b().a(imageView)
    }

    /**
     * 加载圆角图片
     */
    fun loadRoundedImage(context: Context, imageUrl: String, imageView: ImageView, resId: Int) {
        // Two requests target the same view, and the rounded one is issued second.
        g_2.b(context).a(imageUrl)
                .b()
                .a(imageView)

        g_2.b(context).a(imageUrl)
                .d()
                .a(resId)
                .b(resId)
                .a(e_2(context), RoundedCornersTransformation(context, 15))
                .a(b_2.SOURCE)
                .c()
                .a(imageView)
    }

    fun loadRoundedImageLarge(context: Context, imageUrl: String, imageView: ImageView, resId: Int) {
        g_2.b(context).a(imageUrl)
                .d()
                .a(resId)
                .b(resId)
                .a(e_2(context), RoundedCornersTransformation(context, 30))
                .a(b_2.SOURCE)
                .c()
                .a(imageView)
    }

    fun loadRoundedImageSmall(context: Context, imageUrl: String, imageView: ImageView, resId: Int) {
        // Casting to Any makes overload resolution choose a parameter that accepts Any instead of
        // String.
        g_2.b(context).a(imageUrl as Any)
                .a(resId)
                .b(resId)
                .a(e_2(context), RoundedCornersTransformation(context, 4))
                .a(imageView)
    }

    /**
     * 加载图片，带占位图
     */
    fun loadImageWithPlaceholder(context: Context, imageUrl: String, imageView: ImageView) {
        // The result goes to DrawableTarget, which sets it on imageView as a drawable.
        val target = DrawableTarget(imageView)

        g_2.b(context).a(imageUrl)
                .a(R.drawable.icon_back)
                .b(R.drawable.default_loading)
                .a()
                .a(target)
    }
}
