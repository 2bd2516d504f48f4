/*
 * Writes print jobs to a connected Bluetooth socket as an Observable of PrintResult. Each copy of
 * each job is converted to byte chunks, written and flushed, then reported with its copy number,
 * and finished jobs leave a working list. An unusable socket ends in IllegalStateException and a
 * write failure in a PrintException holding the unfinished jobs. Both failures clear the
 * buluetooth_is_connected preference.
 */
package com.pelvatix.mendianbao.v3.common.printer.impl.bluetooth

import android.bluetooth.BluetoothSocket
import com.pelvatix.mendianbao.v3.common.printer.PrintResult
import com.pelvatix.mendianbao.v3.common.printer.converter.ReceiptConverter
import com.pelvatix.mendianbao.v3.common.printer.exception.PrintException
import com.pelvatix.mendianbao.v3.common.printer.receipt.PrintJob
import com.pelvatix.mendianbao.v3.usecase.UseCase
import com.pelvatix.mendianbao.v3.usecase.executor.PostExecutionThread
import com.pelvatix.mendianbao.v3.usecase.executor.ThreadExecutor
import com.kotlin.base.common.PreferenceStore
import timber.log.Timber
import io.reactivex.Observable
import java.io.IOException

class PrintUseCase(
        private val converter: ReceiptConverter,
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread) : UseCase<PrintResult, PrintUseCase.Params>(
        threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable2(params: Params): Observable<PrintResult> {
        return Observable.create {
            val socket = params.socket
            if (socket == null || !socket.isConnected) {
                if (!it.isDisposed) {
                    it.onError(IllegalStateException("Printer not connected, socket = $socket"))
                }
                PreferenceStore.putBoolean("buluetooth_is_connected", false)
                return@create
            }
            // A copy, so removing finished jobs leaves the caller's list untouched.
            val jobs: MutableList<PrintJob> = params.jobs.toMutableList()
            Timber.d("buildUseCaseObservable(): Job count = ${jobs.size}")
            try {
                socket.outputStream.let { out ->
                    val iterator = jobs.iterator()
                    while (iterator.hasNext()) {
                        val job = iterator.next()
                        Timber.d("buildUseCaseObservable(): Printing $job")
                        // Example: copies 2 emits PrintResult(job, 1) then PrintResult(job, 2);
                        // copies 0 writes nothing, and the job is still removed.
                        for (i in 1..job.copies) {
                            // Lines are converted again for every copy.
                            converter.convert(job.lines).forEach { bytes ->
                                out.write(bytes)
                                out.flush()
                            }
                            it.onNext(PrintResult(job, i))
                        }
                        // The job leaves the list only after all its copies are written, so a failure keeps it
                        iterator.remove()
                    }
                }
                it.onComplete()
            } catch (e: IOException) {
                PreferenceStore.putBoolean("buluetooth_is_connected", false)
                if (!it.isDisposed) {
                    // If jobs A, B and C fail during B, the exception carries [B, C], which
                    // PrinterBase may queue for the next print.
                    it.onError(PrintException(jobs, cause = e))
                }
            }
        }
    }

    /**
     * socket may be null; buildUseCaseObservable2 then errors instead of writing.
     */
    class Params(val socket: BluetoothSocket?, val jobs: List<PrintJob>)

}
