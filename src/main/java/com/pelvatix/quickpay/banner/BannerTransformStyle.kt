package com.pelvatix.quickpay.banner

/**
 * How the banner turns its pages; DEFAULT slides them.
 */
enum class BannerTransformStyle {
    DEFAULT
}
