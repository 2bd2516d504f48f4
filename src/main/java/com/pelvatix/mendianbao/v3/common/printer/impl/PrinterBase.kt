/*
 * Base printer that keeps a bounded queue of failed jobs and resends them. printWithOptions can
 * drain the queue ahead of the new job, passes the batch to the subclass's printJobs and wraps the
 * caller's listener in a QueueingObserver. When printing ends with a PrintException and
 * addToFailed is set, the unfinished jobs it carries go back into the queue through addFailedJobs,
 * which trims from the head. The queue is the only state these methods share.
 */
package com.pelvatix.mendianbao.v3.common.printer.impl

import com.pelvatix.mendianbao.v3.common.printer.PaperSize
import com.pelvatix.mendianbao.v3.common.printer.PrintListener
import com.pelvatix.mendianbao.v3.common.printer.PrintObserver
import com.pelvatix.mendianbao.v3.common.printer.PrintResult
import com.pelvatix.mendianbao.v3.common.printer.exception.PrintException
import com.pelvatix.mendianbao.v3.common.printer.receipt.PrintJob
import timber.log.Timber
import java.util.LinkedList

abstract class PrinterBase(
        open val pageSize: PaperSize,
        private val queueCapacity: Int,
        private val printFailed: Boolean) {

    companion object {
    }

    /**
     * Oldest jobs are at the head, so overflow in addFailedJobs drops the oldest first.
     */
    private val failedJobs = LinkedList<PrintJob>()

    val failedJobCount: Int get() = failedJobs.size

    abstract fun release()

    /**
     * Uses the constructor's printFailed setting and always re-queues failures.
     */
    open fun print(job: PrintJob, listener: PrintListener?) {
        printWithOptions(job, printFailed, true, listener)
    }

    fun printWithOptions(job: PrintJob, printFailed: Boolean, addToFailed: Boolean, listener: PrintListener?) {
        Timber.d("print(): printer = $this, printFailed = $printFailed, addToFailed = $addToFailed, failedJobCount = $failedJobCount")
        // Previously failed jobs are printed ahead of the new one
        val jobs = if (printFailed) {
            ArrayList<PrintJob>(failedJobCount + 1).apply {
                addAll(failedJobs)
                // The queue is emptied before printing, so jobs that fail again come back only
                // through the observer's onError.
                clearFailedJobs()
                add(job)
            }
        } else
            mutableListOf(job)

        printJobs(jobs, QueueingObserver(addToFailed, listener))
    }

    /**
     * Implementations must report the result to observer; only an error that is a PrintException
     * puts jobs back in the queue.
     */
    protected abstract fun printJobs(jobs: List<PrintJob>, observer: PrintObserver)

    fun clearFailedJobs() {
        failedJobs.clear()
    }

    fun addFailedJobs(jobs: List<PrintJob>) {
        // A capacity of zero or less turns queuing off, and the given jobs are dropped.
        if (queueCapacity <= 0) {
            Timber.d("addFailedJobs(): Queuing disabled, capacity is $queueCapacity")
            return
        }
        failedJobs.addAll(jobs)
        // Example: with capacity 50 and 48 jobs queued, adding 5 gives 53, so three pops remove
        // the three oldest and leave 50.
        while (failedJobs.size > queueCapacity) {
            Timber.d("addFailedTasks(): failedJobList.size = ${failedJobs.size}, popping")
            failedJobs.pop()
        }
    }

    private inner class QueueingObserver(private val addToFailed: Boolean,
                                         private val callback: PrintListener?) : PrintObserver() {
        override fun onSuccess(t: PrintResult) {
            super.onSuccess(t)
            callback?.onSuccess(t)
        }

        override fun onComplete() {
            super.onComplete()
            callback?.onComplete()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            Timber.d(e, "onError()")
            if (addToFailed && e is PrintException) {
                addFailedJobs(e.failedJobs)
            }
            callback?.onError(e)
        }
    }

}
