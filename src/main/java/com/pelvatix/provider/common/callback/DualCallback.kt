/*
 * Reports which of two actions was chosen, primary or secondary.
 */
package com.pelvatix.provider.common.callback

interface DualCallback {
    fun onPrimary()

    fun onSecondary()
}
