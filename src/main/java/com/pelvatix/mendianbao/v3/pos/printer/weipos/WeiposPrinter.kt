/*
 * Adapts a Weipos terminal printer to PrinterBase for 80 mm paper. initDevice initialises the
 * Weipos SDK and, when the SDK reports success, opens its printer and stores it through setDevice.
 * printJobs passes each batch and that device to PrintReceiptUseCase, which reports back to the
 * observer.
 */
package com.pelvatix.mendianbao.v3.pos.printer.weipos

import android.content.Context
import cn.weipass.pos.sdk.Printer
import cn.weipass.pos.sdk.Weipos
import cn.weipass.pos.sdk.impl.WeiposImpl
import com.pelvatix.mendianbao.v3.common.printer.ConnectionType
import com.pelvatix.mendianbao.v3.common.printer.PaperSize
import com.pelvatix.mendianbao.v3.common.printer.PrintObserver
import com.pelvatix.mendianbao.v3.common.printer.exception.PrintException
import com.pelvatix.mendianbao.v3.common.printer.impl.PrinterBase
import com.pelvatix.mendianbao.v3.common.printer.receipt.PrintJob
import com.pelvatix.mendianbao.v3.usecase.executor.PostExecutionThread
import com.pelvatix.mendianbao.v3.usecase.executor.UiThread
import com.pelvatix.mendianbao.v3.pos.printer.impl.PrintReceiptUseCase
import timber.log.Timber

/**
 * Printing fails, and the failed queue keeps the jobs, until initDevice's success callback has supplied
 * a device.
 */
class WeiposPrinter(
    postExecutionThread: PostExecutionThread = UiThread,
    queueCapacity: Int = 50,
    retryFailed: Boolean = true
) : PrinterBase(
    PaperSize.SIZE_80,
    queueCapacity,
    retryFailed
) {

    /**
     * Null until set; the only caller shown is onInitOk.
     */
    private var device: Printer? = null
    /**
     * Built once and reused for every batch sent to printJobs.
     */
    private val print = PrintReceiptUseCase(postExecutionThread)
    private val tag = WeiposPrinter::class.java.simpleName
    private val mode = ConnectionType.POS

    fun setDevice(device: Printer?) {
        this.device = device
    }

    /**
     * toMutableList gives the use case its own list rather than the caller's.
     */
    override fun printJobs(jobs: List<PrintJob>, observer: PrintObserver) {
        // Jobs sent while device is null fail, so the observer queues them for the next print.
        device?.let { print.execute(observer, PrintReceiptUseCase.PrintParams.create(it, jobs.toMutableList())) }
            ?: observer.onError(PrintException(jobs, cause = IllegalStateException("Weipos printer not initialised")))
    }

    fun getTag() = tag

    fun initDevice(context: Context) {
        // The backticks are needed because as is a Kotlin keyword.
        WeiposImpl.`as`().init(context, object : Weipos.OnInitListener {
            override fun onInitOk() {
                Timber.tag(getTag()).i("Weipos onInitOk")
                // Each successful init replaces device with the handle that openPrinter returns.
                setDevice(WeiposImpl.`as`().openPrinter())
            }

            // A failed init is only logged, so device keeps whatever value it had before.
            override fun onError(message: String) {
                Timber.tag(getTag()).e("Weipos init onError: %s", message)
            }

            override fun onDestroy() {
                Timber.tag(getTag()).i("Weipos onDestroy")
            }
        })
    }

    /**
     * Nothing is released here, and device keeps its handle.
     */
    override fun release() {}
}
