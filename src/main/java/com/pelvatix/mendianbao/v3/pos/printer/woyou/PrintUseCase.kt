/*
 * Turns print jobs into calls on the Woyou AIDL service inside an RxJava Observable, run through
 * UseCase with a JobExecutor and the given post-execution thread. For each copy of each job, the
 * converter turns the job's lines into output lines. A PrintResult is emitted after every copy,
 * and completion follows the last job.
 */
package com.pelvatix.mendianbao.v3.pos.printer.woyou

import com.pelvatix.mendianbao.v3.common.printer.PrintResult
import com.pelvatix.mendianbao.v3.common.printer.converter.ReceiptConverter
import com.pelvatix.mendianbao.v3.common.printer.receipt.PrintJob
import com.pelvatix.mendianbao.v3.usecase.UseCase
import com.pelvatix.mendianbao.v3.usecase.executor.JobExecutor
import com.pelvatix.mendianbao.v3.usecase.executor.PostExecutionThread
import woyou.aidlservice.jiuiv5.IWoyouService
import io.reactivex.Observable

class PrintUseCase(
    private val service: IWoyouService,
    private val converter: ReceiptConverter,
    postExecutionThread: PostExecutionThread
) : UseCase<PrintResult, PrintUseCase.PrintParams>(
    JobExecutor(),
    postExecutionThread
) {

    /**
     * Two jobs with 2 and 1 copies emit three results and then onComplete. An exception thrown by
     * the service inside create reaches the subscriber as onError.
     */
    override fun buildUseCaseObservable2(params: PrintParams): Observable<PrintResult> {
        return Observable.create<PrintResult> { emitter ->
            params.jobs.forEach { job ->
                (1..job.copies).forEach { index ->
                    converter.convert(
                        job.lines,
                        {
                            // The converter invokes this for items that carry a code, and the
                            // fixed numbers are passed to the service unchanged.
                            service.printBarCode(
                                it.code,
                                8,
                                300,
                                140,
                                0,
                                null
                            )
                        },
                        null
                    ).let {
                        // A line that has an action but a null item prints nothing: the let still
                        // yields Unit, so the raw-data branch is skipped.
                        it.forEach { line ->
                            // A line with an action runs it; only lines without one send their raw bytes
                            line.action?.let { receiptAction ->
                                invokeIfNotNull(receiptAction, line.item) { action, item -> action(item) }
                            } ?: line.data?.forEach { bytes -> service.sendRAWData(bytes, null) }
                        }
                    }
                    // index counts copies from 1, so copies = 3 emits indices 1, 2 and 3.
                    emitter.onNext(PrintResult(job, index))
                }
            }
            emitter.onComplete()
        }
    }

    /**
     * Runs execute with both values smart-cast to non-null, and does nothing if either value is
     * null.
     */
    fun <P1, P2> invokeIfNotNull(p1: P1?, p2: P2?, execute: (P1, P2) -> Unit) {
        if (p1 != null && p2 != null) {
            execute.invoke(p1, p2)
        }
    }

    /**
     * Marked internal, so only code in the same module can read jobs.
     */
    class PrintParams(internal val jobs: List<PrintJob>)
}
