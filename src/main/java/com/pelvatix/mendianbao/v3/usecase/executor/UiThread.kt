package com.pelvatix.mendianbao.v3.usecase.executor

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * MainThread (UI Thread) implementation based on a [Scheduler]
 * which will execute actions on the Android UI thread
 */

object UiThread : PostExecutionThread {
    /**
     * The main-thread scheduler is fetched once and returned on every call, so results are
     * delivered on the Android UI thread.
     */
    private val mainScheduler: Scheduler = AndroidSchedulers.mainThread()

    override fun getScheduler(): Scheduler {
        return mainScheduler
    }
}
