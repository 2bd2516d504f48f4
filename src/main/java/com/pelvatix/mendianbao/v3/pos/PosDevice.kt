/*
 * Contract for POS hardware that must be set up with a Context.
 */
package com.pelvatix.mendianbao.v3.pos

import android.content.Context

interface PosDevice {
    fun initialize(context: Context)
}
