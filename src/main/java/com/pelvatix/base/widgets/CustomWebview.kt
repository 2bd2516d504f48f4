package com.pelvatix.base.widgets

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The WebView that the content dialog's layout holds.
 */
class CustomWebview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs)
