/*
 * Clipboard listener whose change callback does nothing at all.
 */
package com.pelvatix.appreciation.ui.activity

import android.content.ClipboardManager

class ClipboardChangeListener() : ClipboardManager.OnPrimaryClipChangedListener {
    override fun onPrimaryClipChanged() {
    }
}
