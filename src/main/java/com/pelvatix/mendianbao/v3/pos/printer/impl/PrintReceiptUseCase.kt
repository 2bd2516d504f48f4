/*
 * Prints queued receipt jobs on a Weipos SDK printer as an RxJava stream. For each job and each
 * copy, buildUseCaseObservable2 prints every line by its element type, then feeds, cuts and ends
 * the page and emits one PrintResult. A job leaves the shared list only after all its copies
 * print. The helpers turn font fields into SDK enums and the logo bitmap into PNG bytes.
 */
package com.pelvatix.mendianbao.v3.pos.printer.impl

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import cn.weipass.pos.sdk.IPrint
import cn.weipass.pos.sdk.Printer
import com.pelvatix.mendianbao.v3.common.printer.PrintResult
import com.pelvatix.mendianbao.v3.common.printer.receipt.BarCode
import com.pelvatix.mendianbao.v3.common.printer.receipt.Logo
import com.pelvatix.mendianbao.v3.common.printer.receipt.PrintElement
import com.pelvatix.mendianbao.v3.common.printer.receipt.PrintJob
import com.pelvatix.mendianbao.v3.common.printer.receipt.QrCode
import com.pelvatix.mendianbao.v3.common.printer.receipt.Text
import com.pelvatix.mendianbao.v3.usecase.UseCase
import com.pelvatix.mendianbao.v3.usecase.executor.JobExecutor
import com.pelvatix.mendianbao.v3.usecase.executor.PostExecutionThread
import com.kotlin.base.common.PreferenceStore
import io.reactivex.Observable
import java.io.ByteArrayOutputStream
import java.io.File

class PrintReceiptUseCase(postExecutionThread: PostExecutionThread) :
    UseCase<PrintResult, PrintReceiptUseCase.PrintParams>(JobExecutor(), postExecutionThread) {
    private val logoFileName = "shopLogo.png"

    override fun buildUseCaseObservable2(params: PrintParams): Observable<PrintResult> {
       return Observable.create {
            emitter ->
            val jobList = params.tasks
            val wPrinter = params.printer
            val jobIterator = jobList.iterator()
            while (jobIterator.hasNext()) {
                val task = jobIterator.next()
                val copies = task.copies
                // Copy numbers start at 1. A copies value of 0 or less gives an empty range, so
                // nothing prints and nothing is emitted, yet the job is still removed below.
                for (c in 1..copies) {
                    task.lines.forEach {
                        // Branches are tried in order, so the PrintElement branch only catches
                        // elements matching none of the four types above, and each such element
                        // prints one blank line.
                        when (it) {
                            is BarCode -> {
                                wPrinter.printBarCode(it.code, 400, 100, 73)
                            }
                            is QrCode -> {
                                wPrinter.printQrCode(it.code, 250, IPrint.Gravity.CENTER)
                            }
                            is Text -> {
                                // The font's height picks the size, and only bold 1 prints bold.
                                wPrinter.printText("${it.content}\n", Printer.FontFamily.SONG, toPrinterFontSize(it.font.height), toPrinterFontStyle(it.font.bold == 1))
                            }
                            is Logo -> {
                                val fileUrl = Environment.getExternalStorageDirectory().toString() + "/shopLogo/" + PreferenceStore.instance.getString("LogoName")
                                val file = File(fileUrl)
                                // inSampleSize 2 decodes at half width and half height, so a 400
                                // by 200 image becomes 200 by 100.
                                val options = BitmapFactory.Options().apply {
                                    inSampleSize = 2
                                }
                                val bitmap = BitmapFactory.decodeFile(fileUrl, options)
                                // A missing file or an image that fails to decode is skipped, and
                                // the rest of the receipt still prints.
                                when (file.exists() && bitmap != null) {
                                    true -> {
                                      wPrinter.printImage(toPngBytes(bitmap), IPrint.Gravity.CENTER)
                                    }
                                    else -> {
                                    }
                                }
                            }
                            is PrintElement -> {
                                wPrinter.feedLine()
                            }
                        }
                    }
                    wPrinter.feedLine()
                    wPrinter.feedLine()
                    wPrinter.feedLine()
                    wPrinter.feedLine()
                    wPrinter.feedLine()
                    wPrinter.cutPaper()
                    wPrinter.printEnd()
                    // c is the 1-based copy number, so a job with 2 copies emits (job, 1) and then
                    // (job, 2).
                    emitter.onNext(PrintResult(task, c))
                }
                // Removal goes through the iterator so the list can change mid-loop. A print call
                // that throws becomes onError, which leaves the failing job and all later jobs in
                // the list, even if some copies of the failing job already printed.
                jobIterator.remove()
            }
            emitter.onComplete()
        }

    }

    /**
     * Maps the font height: 0 gives SMALL, 1 gives MEDIUM, and any other value, such as 2 or -1,
     * gives LARGE.
     */
    private fun toPrinterFontSize(size: Int): Printer.FontSize {
        return when (size) {
            0 -> Printer.FontSize.SMALL
            1 -> Printer.FontSize.MEDIUM
            else -> Printer.FontSize.LARGE
        }
    }

    private fun toPrinterFontStyle(bold: Boolean): Printer.FontStyle {
        return when (bold) {
            true -> Printer.FontStyle.BOLD
            else -> Printer.FontStyle.NORMAL
        }
    }


    /**
     * PNG is lossless, so the quality argument 100 does not change the bytes produced.
     */
    fun toPngBytes(bm:Bitmap): ByteArray {
        val b:ByteArray
        val os = ByteArrayOutputStream()
        bm.compress(Bitmap.CompressFormat.PNG, 100, os)
        b = os.toByteArray()
        return b
    }

    /**
     * Only create builds it. The given list itself is stored rather than a copy, which is how
     * removals during printing reach the caller.
     */
    class PrintParams private constructor(internal val printer: Printer, internal val tasks: MutableList<PrintJob>) {
        companion object FACTORY {
            fun create(printer: Printer, tasks: MutableList<PrintJob>): PrintParams
                    = PrintParams(printer, tasks)

        }
    }
}
