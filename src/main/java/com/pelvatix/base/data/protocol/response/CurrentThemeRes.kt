package com.pelvatix.base.data.protocol.response

/**
 * The theme the app shows now; empty when there is none.
 */
data class CurrentThemeRes(
    val themeConfig: String?
)
