/*
 * Returns the BaseApplication it was built with, typed as a plain Context.
 */
package com.pelvatix.base.di.module

import android.content.Context

import com.pelvatix.base.common.BaseApplication

class ContextModule (private val context: BaseApplication){
    fun getContext(): Context {
        return context
    }
}
