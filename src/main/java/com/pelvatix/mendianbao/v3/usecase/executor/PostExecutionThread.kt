package com.pelvatix.mendianbao.v3.usecase.executor

import io.reactivex.Scheduler

/**
 * Provides the [Scheduler] on which results are delivered.
 */
interface PostExecutionThread {
    /**
     * Scheduler on which use case observers receive their callbacks.
     */
    fun getScheduler(): Scheduler
}
