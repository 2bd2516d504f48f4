/*
 * Wraps Glide request chains that load a URL into an ImageView with different scaling, corner
 * radius, caching and placeholder settings. Each method starts a new request from
 * Glide.with(context). The rounded variants pass CenterCrop before RoundedCornersTransformation,
 * so the corners are cut from the bitmap after it has been cropped to the view. The variants
 * differ in the radius argument (15, 30 or 4) and in whether they decode as a bitmap.
 */
package com.kotlin.base.common

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.pelvatix.base.R
import com.pelvatix.base.widgets.RoundedCornersTransformation

object ImageLoader {
    val instance: ImageLoader get() = this


    /**
     * 加载图片
     */
    fun loadImage(context: Context, imageUrl: String, imageView: ImageView) {
        // centerCrop fills the view and trims the overflow, while loadImageDefault's fitCenter
        // shows the whole image and may leave empty bands.
        Glide.with(context).load(imageUrl).centerCrop().into(imageView)
    }

    fun loadImageDefault(context: Context, imageUrl: String, imageView: ImageView) {
        Glide.with(context).load(imageUrl).fitCenter().into(imageView)
    }

    /**
     * 加载圆角图片
     */
    fun loadRoundedImage(context: Context, imageUrl: String, imageView: ImageView, resId: Int) {
        Glide.with(context).load(imageUrl)
                .fitCenter()
                .into(imageView)

        // asBitmap decodes a still bitmap, so animated sources show a single frame.
        // DiskCacheStrategy.SOURCE caches the original data rather than the transformed result.
        // dontAnimate makes the placeholder swap without a fade.
        Glide.with(context).load(imageUrl)
                .asBitmap()
                .placeholder(resId)
                .error(resId)
                .transform(CenterCrop(context), RoundedCornersTransformation(context, 15))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .into(imageView)
    }

    fun loadRoundedImageLarge(context: Context, imageUrl: String, imageView: ImageView, resId: Int) {
        Glide.with(context).load(imageUrl)
                .asBitmap()
                .placeholder(resId)
                .error(resId)
                .transform(CenterCrop(context), RoundedCornersTransformation(context, 30))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .into(imageView)
    }

    fun loadRoundedImageSmall(context: Context, imageUrl: String, imageView: ImageView, resId: Int) {
        // The cast to Any makes Glide pick its generic model overload instead of the String one.
        // Without asBitmap or SOURCE caching, this variant uses Glide's default decoding and disk
        // cache.
        Glide.with(context).load(imageUrl as Any)
                .placeholder(resId)
                .error(resId)
                .transform(CenterCrop(context), RoundedCornersTransformation(context, 4))
                .into(imageView)
    }

    /**
     * 加载图片，带占位图
     */
    fun loadImageWithPlaceholder(context: Context, imageUrl: String, imageView: ImageView) {
        // Loading into DrawableTarget means its callbacks set the drawables on the view: icon_back
        // is shown while loading and default_loading on error.
        val target = DrawableTarget(imageView)

        Glide.with(context).load(imageUrl)
                .placeholder(R.drawable.icon_back)
                .error(R.drawable.default_loading)
                .centerCrop()
                .into(target)
    }
}
