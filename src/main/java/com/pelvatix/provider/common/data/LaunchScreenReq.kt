package com.pelvatix.provider.common.data

/**
 * Asks for the launch-screen ad that fits this screen and login type.
 */
data class LaunchScreenReq(
    val width: Int,
    val height: Int,
    val loginType: Int?,
    val platform: String,
    val screenType: String
)
