package com.pelvatix.base.di.component

import android.content.Context

/**
 * The app-wide component: the application context.
 */
interface AppComponent {
    fun context(): Context
}
