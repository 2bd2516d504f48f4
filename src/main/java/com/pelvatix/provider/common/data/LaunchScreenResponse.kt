package com.pelvatix.provider.common.data

import java.io.Serializable

/**
 * The launch-screen ad: its image, the link a tap opens, and whether that link needs a login.
 */
data class LaunchScreenResponse(
    val photoURL: String?,
    val linkUrl: String?,
    val needLogin: Boolean
) : Serializable
