package com.pelvatix.mendianbao.v3.pos.printer.impl

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import cn.weipass.a.a.j
import cn.weipass.a.a.l
import com.pelvatix.mendianbao.v3.common.printer.PrintResult
import com.pelvatix.mendianbao.v3.common.printer.receipt.ImageElement
import com.pelvatix.mendianbao.v3.common.printer.receipt.LogoElement
import com.pelvatix.mendianbao.v3.common.printer.receipt.PrintElement
import com.pelvatix.mendianbao.v3.common.printer.receipt.PrintJob
import com.pelvatix.mendianbao.v3.common.printer.receipt.QrCodeElement
import com.pelvatix.mendianbao.v3.common.printer.receipt.TextElement
import com.pelvatix.mendianbao.v3.usecase.UseCase
import com.pelvatix.mendianbao.v3.usecase.executor.JobExecutor
import com.pelvatix.mendianbao.v3.usecase.executor.PostExecutionThread
import com.kotlin.base.common.PreferenceStore
import io.reactivex.Observable
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Prints every job in the params list, emitting one PrintResult per printed copy, then completes.
 */
class PrintReceiptUseCase(postExecutionThread: PostExecutionThread) :
    UseCase<PrintResult, PrintReceiptUseCase.PrintParams>(JobExecutor(), postExecutionThread) {
    private val logoFileName = "shopLogo.png"

    override fun buildUseCaseObservable2(params: PrintParams): Observable<PrintResult> {
       return Observable.create {
            emitter ->
            val jobList = params.tasks
            val wPrinter = params.printer
            val jobIterator = jobList.iterator()
            // A job leaves the caller's list only after all its copies print, so an error mid-run
            // leaves the current and later jobs in the list.
            while (jobIterator.hasNext()) {
                val task = jobIterator.next()
                val copies = task.copies
                // Zero or negative copies give an empty range: nothing prints and nothing is
                // emitted, yet the job is still removed.
                for (c in 1..copies) {
                    task.elements.forEach {
                        when (it) {
                            is ImageElement -> {
                                wPrinter.a(it.path, 400, 100, 73)
                            }
                            is QrCodeElement -> {
                                wPrinter.a(it.content, 250, j.a_2.CENTER)
                            }
                            is TextElement -> {
                                // Only style weight 2 counts as bold; every other weight prints
                                // normal.
                                wPrinter.a("${it.text}\n", l.a_2.SONG, toPrinterFontSize(it.style.size), toPrinterFontStyle(it.style.weight == 2))
                            }
                            is LogoElement -> {
                                // The logo path comes from external storage plus the "LogoName"
                                // preference; a missing file or undecodable image skips the logo
                                // without any result or error.
                                val fileUrl = Environment.getExternalStorageDirectory().toString() + "/shopLogo/" + PreferenceStore.instance.getString("LogoName")
                                val file = File(fileUrl)
                                val options = BitmapFactory.Options().apply {
                                    // Decodes at half width and height, e.g. an 800x400 file
                                    // becomes a 400x200 bitmap.
                                    inSampleSize = 2
                                }
                                val bitmap = BitmapFactory.decodeFile(fileUrl, options)
                                when (file.exists() && bitmap != null) {
                                    true -> {
                                      wPrinter.a(toPngBytes(bitmap), j.a_2.CENTER)
                                    }
                                    else -> {
                                    }
                                }
                            }
                            is PrintElement -> {
                                wPrinter.a()
                            }
                        }
                    }
                    wPrinter.a()
                    wPrinter.a()
                    wPrinter.a()
                    wPrinter.a()
                    wPrinter.a()
                    wPrinter.b()
                    wPrinter.c()
                    // c counts copies from 1, so a job with 3 copies emits results numbered 1, 2,
                    // 3.
                    emitter.onNext(PrintResult(task, c))
                }
                jobIterator.remove()
            }
            emitter.onComplete()
        }

    }

    /**
     * Sizes 0 and 1 map to small and medium; any other value, negatives included, prints large.
     */
    private fun toPrinterFontSize(size: Int): l.b_2 {
        return when (size) {
            0 -> l.b_2.SMALL
            1 -> l.b_2.MEDIUM
            else -> l.b_2.LARGE
        }
    }

    private fun toPrinterFontStyle(bold: Boolean): l.c_2 {
        return when (bold) {
            true -> l.c_2.BOLD
            else -> l.c_2.NORMAL
        }
    }


    fun toPngBytes(bm:Bitmap): ByteArray {
        val b:ByteArray
        val os = ByteArrayOutputStream()
        // PNG is lossless, so the quality value has no effect; the whole bitmap is held in memory
        // as bytes.
        bm.compress(Bitmap.CompressFormat.PNG, 100, os)
        b = os.toByteArray()
        return b
    }

    /**
     * Built only through create; the task list is mutable because printing empties it.
     */
    class PrintParams private constructor(internal val printer: l, internal val tasks: MutableList<PrintJob>) {
        companion object FACTORY {
            fun create(printer: l, tasks: MutableList<PrintJob>): PrintParams
                    = PrintParams(printer, tasks)

        }
    }
}
