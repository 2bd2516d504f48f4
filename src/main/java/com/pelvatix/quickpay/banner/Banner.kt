/*
 * A FrameLayout holding a ViewPager whose pages are ImageViews, one per image, filled through the
 * image loader; each page reports taps by its position. Setters store values and return the banner
 * for chaining. start() installs a new adapter and schedules the first automatic turn after the
 * delay. Each turn moves one page ahead, wraps at the end and posts itself again.
 */
package com.pelvatix.quickpay.banner

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.pelvatix.quickpay.banner.listener.BannerClickListener
import com.pelvatix.quickpay.banner.loader.BaseImageLoader

/**
 * The home banner: one page an image, shown through the image loader, turned every delay time
 * and tapped through the click listener. start() builds the pages from what was set.
 */
class Banner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val pager = ViewPager(context)
    private var imageLoader: BaseImageLoader? = null
    private var listener: BannerClickListener? = null
    private var images: List<Any> = emptyList()
    private var delayTime = 2000L
    private var bannerStyle = 1
    private var indicatorGravity = 0
    private var transformStyle = BannerTransformStyle.DEFAULT

    /**
     * Turning stops, without rescheduling, whenever there are fewer than two images. With 3
     * images, page 2 turns to (2+1)%3 = 0.
     */
    private val turn = object : Runnable {
        override fun run() {
            if (images.size > 1) {
                pager.currentItem = (pager.currentItem + 1) % images.size
                postDelayed(this, delayTime)
            }
        }
    }

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setImageLoader(loader: BaseImageLoader): Banner = apply { imageLoader = loader }

    fun setOnBannerClickListener(listener: BannerClickListener): Banner = apply { this.listener = listener }

    fun setImages(images: List<Any>): Banner = apply { this.images = images }

    fun setBannerStyle(style: Int): Banner = apply { bannerStyle = style }

    fun setBannerAnimation(style: BannerTransformStyle): Banner = apply { transformStyle = style }

    /**
     * Only turns posted after the change use the new delay; a turn already queued keeps the old
     * one.
     */
    fun setDelayTime(millis: Int): Banner = apply { delayTime = millis.toLong() }

    fun setIndicatorGravity(gravity: Int): Banner = apply { indicatorGravity = gravity }

    fun start(): Banner {
        // Removing any pending turn first keeps repeated start() calls from running two turn loops
        // at once.
        removeCallbacks(turn)
        pager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = images.size

            override fun isViewFromObject(view: View, page: Any): Boolean = view === page

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val image = ImageView(container.context)
                image.scaleType = ImageView.ScaleType.CENTER_CROP
                // The loader field is read when a page is made and the listener field when it is
                // tapped, so a null loader leaves the image empty.
                imageLoader?.displayImage(container.context, images[position], image)
                image.setOnClickListener { listener?.onBannerClick(position) }
                container.addView(image)
                return image
            }

            override fun destroyItem(container: ViewGroup, position: Int, page: Any) {
                container.removeView(page as View)
            }
        }
        postDelayed(turn, delayTime)
        return this
    }
}
