/*
 * Lazily created single Bluetooth printer that prints receipts over an RFCOMM socket. connect
 * closes any current socket, then runs BluetoothConnectUseCase, stores the socket it emits and
 * records the outcome in the buluetooth_is_connected preference. printJobs, reached through
 * PrinterBase's print methods, sets the page size on the converter and hands the current socket
 * and jobs to PrintUseCase. Both use cases run on one JobExecutor and deliver on
 * postExecutionThread. release closes the socket and disposes both use cases.
 */
package com.pelvatix.mendianbao.v3.common.printer.impl.bluetooth

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import com.pelvatix.mendianbao.v3.common.printer.ConnectionType
import com.pelvatix.mendianbao.v3.common.printer.PaperSize
import com.pelvatix.mendianbao.v3.common.printer.PrintObserver
import com.pelvatix.mendianbao.v3.common.printer.converter.ReceiptConverter
import com.pelvatix.mendianbao.v3.common.printer.converter.impl.AlternativeReceiptConverter
import com.pelvatix.mendianbao.v3.common.printer.converter.impl.DefaultReceiptConverter
import com.pelvatix.mendianbao.v3.common.printer.impl.PrinterBase
import com.pelvatix.mendianbao.v3.common.printer.receipt.PrintJob
import com.pelvatix.mendianbao.v3.usecase.executor.JobExecutor
import com.pelvatix.mendianbao.v3.usecase.executor.PostExecutionThread
import com.pelvatix.mendianbao.v3.usecase.executor.ThreadExecutor
import com.pelvatix.mendianbao.v3.usecase.executor.UiThread
import com.kotlin.base.common.PreferenceStore
import io.reactivex.observers.DisposableObserver
import timber.log.Timber
import java.io.IOException

/**
 * Only the companion creates instances; the defaults give SIZE_80 paper, a failed-job queue of 50
 * and resending of failed jobs on every print.
 */
class BluetoothPrinter private constructor(private var device: BluetoothDevice? = null,
                       pageSize: PaperSize = PaperSize.SIZE_80,
                       private var converter: ReceiptConverter = DefaultReceiptConverter(),
                       postExecutionThread: PostExecutionThread = UiThread,
                       queueCapacity: Int = 50,
                       printFailed: Boolean = true) : PrinterBase(pageSize, queueCapacity, printFailed) {

    /**
     * Set only by connect's onNext and cleared by disconnect2; it may be null when printJobs runs.
     */
    private var socket: BluetoothSocket? = null
    private val threadExecutor: ThreadExecutor = JobExecutor()
    private val connectUseCase = BluetoothConnectUseCase(threadExecutor, postExecutionThread)
    /**
     * Shares converter with printJobs, so the page size set there applies to what this use case
     * converts.
     */
    private val printUseCase = PrintUseCase(converter, threadExecutor, postExecutionThread)
    private val connectionType: ConnectionType = ConnectionType.BLUETOOTH

    /**
     * Both the socket and the stored flag must report connected; if either is false, this is
     * false.
     */
    val isConnected: Boolean
        get() = (socket?.isConnected ?: false) && PreferenceStore.getBoolean("buluetooth_is_connected")

    /**
     * Opens the RFCOMM socket to the device in the background. Once it is open, jobs print over it
     * and the stored flag reads connected; a failed connect leaves the printer not connected.
     */
    fun connect(device: BluetoothDevice) {
        disconnect2()
        this.device = device
        // A Params delay of 0 starts the connect without waiting.
        connectUseCase.execute(object : DisposableObserver<BluetoothSocket>() {
            override fun onNext(t: BluetoothSocket) {
                socket = t
                PreferenceStore.putBoolean("buluetooth_is_connected", true)
            }

            override fun onError(e: Throwable) {
                PreferenceStore.putBoolean("buluetooth_is_connected", false)
                Timber.e(e, "connect(): Failed to open socket")
            }

            override fun onComplete() {}
        }, BluetoothConnectUseCase.Params(device, 0))
    }

    /**
     * With a null or closed socket, PrintUseCase fails with IllegalStateException, which
     * QueueingObserver does not re-queue.
     */
    override fun printJobs(jobs: List<PrintJob>, observer: PrintObserver) {
        converter.setPageSize(pageSize)
        printUseCase.execute(observer, PrintUseCase.Params(socket, jobs))
    }

    companion object {
        @get:JvmName("instance")
        val instance: BluetoothPrinter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            // A stored post_type of 0 selects DefaultReceiptConverter and any other value selects
            // AlternativeReceiptConverter, fixed for the life of the instance.
            if (PreferenceStore.getInt("post_type") == 0)
                BluetoothPrinter()
            else
                BluetoothPrinter(converter = AlternativeReceiptConverter())
        }

        fun getInstance(): BluetoothPrinter = instance
    }

    override fun release() {
        disconnect2()
        connectUseCase.dispose2()
        printUseCase.dispose2()
    }

    fun disconnect2() {
        socket?.apply {
            // Closes the socket only if it is connected, but the reference is cleared either way.
            if (isConnected)
                try {
                    close()
                    Timber.d("disconnect(): Socket closed")
                } catch (e: IOException) {
                    Timber.e("disconnect(): Failed to close socket")
                }
        }
        socket = null
    }

}
