/*
 * Glide target that puts each drawable from a load's lifecycle straight into the wrapped
 * ImageView: the placeholder when loading starts, the decoded GlideDrawable on success and the
 * error drawable on failure.
 */
package com.kotlin.base.common

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget

class DrawableTarget(private val imageView: ImageView) : SimpleTarget<GlideDrawable>() {

    override fun onResourceReady(resource: GlideDrawable, glideAnimation: GlideAnimation<in GlideDrawable>) {
        imageView.setImageDrawable(resource)
    }

    override fun onLoadStarted(placeholder: Drawable?) {
        imageView.setImageDrawable(placeholder)
    }

    /**
     * A null errorDrawable clears the view's image instead of keeping the placeholder.
     */
    override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) {
        imageView.setImageDrawable(errorDrawable)
    }
}
