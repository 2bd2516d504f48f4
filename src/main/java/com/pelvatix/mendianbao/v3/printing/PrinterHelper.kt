/*
 * Sends a receipt command either to the POS device's built-in printer or to the shared Bluetooth
 * printer, and takes the number of copies from the "billNum" preference. With the default of two
 * copies, the first copy prints at once. The second copy is sent from a background thread after a
 * delay that depends on the device model reported by getPrinterType. Any other count is sent as a
 * single job with that many copies. When the Bluetooth printer is not connected, the job is handed
 * to addFailedJobs instead of being printed.
 */
package com.pelvatix.mendianbao.v3.printing

import android.os.Build
import android.widget.Toast
import timber.log.Timber
import com.pelvatix.base.common.BaseApplication
import com.pelvatix.mendianbao.v3.common.printer.PrintListener
import com.pelvatix.mendianbao.v3.common.printer.PrintResult
import com.pelvatix.mendianbao.v3.common.printer.impl.bluetooth.BluetoothPrinter
import com.pelvatix.mendianbao.v3.common.printer.receipt.PrintJob
import com.pelvatix.mendianbao.v3.pos.PosManager
import com.pelvatix.mendianbao.v3.pos.PosModel
import com.kotlin.base.common.PreferenceStore

object PrinterHelper {

    private val toastListener = ToastPrintListener()
    fun isPrinterConnected(): Boolean {
        return BluetoothPrinter.getInstance().isConnected
    }

    fun print(cmd: String, usePosPrinter: Boolean, printListener: PrintListener) {
        // A stored 0 is treated as unset and becomes 2. For example, billNum 3 skips the two-copy
        // path and prints one job with 3 copies.
        val printCount = if ((PreferenceStore.getInt("billNum") != 0)) {
            PreferenceStore.getInt("billNum")
        } else {
            2
        }
        if (printCount == 2) {
            val job = PrintJob.create(cmd, 1)
            if (usePosPrinter) {
                // Because of the safe call, nothing is printed and the listener gets no callback
                // when the POS manager has no printer.
                PosManager.getInstance().printer?.print(job, printListener)
            } else {
                if (isPrinterConnected()) {
                    BluetoothPrinter.getInstance().print(job, printListener)
                } else {
                    BluetoothPrinter.getInstance().addFailedJobs(listOf(job))
                }
            }
            try {
                // The second copy is printed on its own thread with the same listener, so the
                // listener may hear from both jobs.
                val thread = DelayedPrintThread(cmd, usePosPrinter, printListener)
                thread.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            val job = PrintJob.create(cmd, printCount)
            if (usePosPrinter) {
                PosManager.getInstance().printer?.print(job, printListener)
            } else {
                if (isPrinterConnected()) {
                    BluetoothPrinter.getInstance().print(job, printListener)
                } else {
                    BluetoothPrinter.getInstance().addFailedJobs(listOf(job))
                }
            }
        }
    }

    private class ToastPrintListener : PrintListener {
        override fun onComplete() {

        }

        override fun onError(throwable: Throwable) {
            Timber.d("****打印异常：${throwable.message}")
            Toast.makeText(BaseApplication.context, "打印失败", Toast.LENGTH_SHORT).show()
        }

        override fun onSuccess(result: PrintResult) {

        }
    }

    private class DelayedPrintThread(
        private val cmd: String,
        private val usePosPrinter: Boolean,
        private val printListener: PrintListener
    ) : Thread() {
        override fun run() {
            super.run()
            // Type 1 waits 4 seconds, type 2 waits 10 seconds, and type 0 prints the second copy
            // at once. The sleep blocks only this thread.
            if (getPrinterType() == 1) {
                sleep(4000)
            } else if (getPrinterType() == 2) {
                sleep(10000)
            }
            val job = PrintJob.create(cmd, 1)
            if (usePosPrinter) {
                PosManager.getInstance().printer?.print(job, printListener)
            } else {
                if (isPrinterConnected()) {
                    BluetoothPrinter.getInstance().print(job, printListener)
                } else {
                    BluetoothPrinter.getInstance().addFailedJobs(listOf(job))
                }
            }
        }
    }

    /**
     * Groups device models read from Build.MODEL. Values 1 and 2 choose the delay for the second
     * copy, and 0 means no delay.
     */
    fun getPrinterType(): Int {
        when (PosModel.fromValue(Build.MODEL)) {
            PosModel.SUMMI_V1, PosModel.SUMMI_V2, PosModel.SUMMI_V2_PRO -> {
                return 1
            }
            PosModel.WANGPOS_NET5, PosModel.WPOS_ONE_PLUS -> {
                return 2
            }
            else -> return 0
        }
    }
}
