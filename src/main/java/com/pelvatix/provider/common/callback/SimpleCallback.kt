/*
 * Single no-argument callback that is invoked to report a confirmation.
 */
package com.pelvatix.provider.common.callback

interface SimpleCallback {
    fun onConfirm()
}
