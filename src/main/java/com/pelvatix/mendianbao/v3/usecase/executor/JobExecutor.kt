/*
 * Runs use-case work on one worker thread with a bounded queue of queueCapacity tasks. When the
 * queue is full, the default DiscardOldestPolicy silently drops the oldest waiting task so that it
 * can accept the new one.
 */
package com.pelvatix.mendianbao.v3.usecase.executor

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class JobExecutor constructor(keepAliveTime:Long=60, queueCapacity:Int=10, rejectedExecutionHandler:RejectedExecutionHandler = ThreadPoolExecutor.DiscardOldestPolicy()) :ThreadExecutor {

    companion object {
        private val TAG = JobExecutor::class.java.simpleName
    }

    private val threadPoolExecutor: ThreadPoolExecutor

    init {
        val workQueue = LinkedBlockingQueue<Runnable>(queueCapacity)

        this.threadPoolExecutor = ThreadPoolExecutor(1, 1, keepAliveTime, TimeUnit.SECONDS, workQueue, rejectedExecutionHandler)
    }

    override fun execute(command: Runnable) {
        this.threadPoolExecutor.execute(command)
    }
}
