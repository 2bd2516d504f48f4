package com.pelvatix.quickpay.banner.listener

/**
 * Hears a tap on a banner page, by the page's position in the images.
 */
interface BannerClickListener {
    fun onBannerClick(position: Int)
}
