package com.pelvatix.base.di.component

import android.app.Activity
import android.content.Context
import com.trello.rxlifecycle2.LifecycleProvider

/**
 * One screen's component: the module components of every package depend on it for the context and
 * the lifecycle that presenters bind their requests to.
 */
interface ActivityComponent {
    fun activity(): Activity

    fun context(): Context

    fun lifecycleProvider(): LifecycleProvider<*>
}
