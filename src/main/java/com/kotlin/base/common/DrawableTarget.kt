package com.kotlin.base.common

import android.widget.ImageView
import com.bumptech.glide.f.a.c_2
import com.bumptech.glide.f.b.g
import com.bumptech.glide.load.resource.a.b_2

class DrawableTarget(private val imageView: ImageView) : g<b_2>() {

    /**
     * Sets the delivered resource on the wrapped view. The view is held for as long as this target
     * lives.
     */
    override fun a(resource: b_2, glideAnimation: c_2<in b_2>) {
        imageView.setImageDrawable(resource)
    }
}
