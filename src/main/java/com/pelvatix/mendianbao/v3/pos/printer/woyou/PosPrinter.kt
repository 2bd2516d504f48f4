/*
 * Adapts a bound Woyou print service to PrinterBase for 80 mm paper and forwards each batch of
 * jobs to PrintUseCase, which converts the lines and drives the service. Only the service has no
 * default, which is why WoyouPrinter's connection callback can build it from the binder alone.
 */
package com.pelvatix.mendianbao.v3.pos.printer.woyou

import com.pelvatix.mendianbao.v3.common.printer.ConnectionType
import com.pelvatix.mendianbao.v3.common.printer.PaperSize
import com.pelvatix.mendianbao.v3.common.printer.PrintObserver
import com.pelvatix.mendianbao.v3.common.printer.impl.PrinterBase
import com.pelvatix.mendianbao.v3.common.printer.converter.ReceiptConverter
import com.pelvatix.mendianbao.v3.common.printer.converter.impl.DefaultReceiptConverter
import com.pelvatix.mendianbao.v3.common.printer.receipt.PrintJob
import com.pelvatix.mendianbao.v3.usecase.executor.PostExecutionThread
import com.pelvatix.mendianbao.v3.usecase.executor.UiThread
import woyou.aidlservice.jiuiv5.IWoyouService

class PosPrinter(
    service: IWoyouService,
    converter: ReceiptConverter = DefaultReceiptConverter(),
    postExecutionThread: PostExecutionThread = UiThread,
    queueCapacity: Int = 50,
    retryFailed: Boolean = true
) : PrinterBase(
    PaperSize.SIZE_80,
    queueCapacity,
    retryFailed
) {

    /**
     * One use case per printer, sharing the same service and converter across batches.
     */
    private val print = PrintUseCase(service, converter, postExecutionThread)
    private val mode = ConnectionType.POS

    override fun printJobs(jobs: List<PrintJob>, observer: PrintObserver) {
        // No availability check is needed because the service is supplied at construction.
        print.execute(observer, PrintUseCase.PrintParams(jobs))
    }

    override fun release() {}
}
