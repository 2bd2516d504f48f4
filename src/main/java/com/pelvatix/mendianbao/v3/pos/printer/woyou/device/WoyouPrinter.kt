/*
 * Starts and binds the Woyou print service when printing is enabled, then exposes a PosPrinter
 * through PrinterProvider once the binding connects. initialize must run first because it creates
 * the ServiceConnection. onServiceConnected wraps the binder and builds the printer, and
 * onServiceDisconnected drops the service and releases the printer. With printing disabled,
 * initialize stops the service and clears the printer instead.
 */
package com.pelvatix.mendianbao.v3.pos.printer.woyou.device

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import com.pelvatix.mendianbao.v3.common.printer.impl.PrinterBase
import com.pelvatix.mendianbao.v3.pos.PosDevice
import com.pelvatix.mendianbao.v3.pos.printer.woyou.PosPrinter
import com.pelvatix.mendianbao.v3.pos.provider.PrinterProvider
import timber.log.Timber
import woyou.aidlservice.jiuiv5.IWoyouService

class WoyouPrinter(
    private var printEnable: Boolean,
    private var magneticStripeCard: Boolean
) : PosDevice, PrinterProvider {
    /**
     * Set on connect and cleared on disconnect.
     */
    private var service: IWoyouService? = null
    /**
     * Assigned in initialize; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var serviceConnection: ServiceConnection
    /**
     * Null until the service connects and after printing is disabled. A disconnect releases the
     * printer but leaves the reference set.
     */
    override var printer: PrinterBase? = null

    companion object {
        private val TAG = WoyouPrinter::class.java.simpleName

        private val commandBytes = byteArrayOf(0x10, 0x14, 0x00, 0x00, 0x00)

        // 纸宽
        private const val paperWidth = 80
    }

    override fun initialize(context: Context) {
        serviceConnection = WoyouServiceConnection()
        val intent = Intent()
        // Setting the package makes the intent explicit, which Android requires for bindService.
        intent.setPackage("woyou.aidlservice.jiuiv5")
        intent.action = "woyou.aidlservice.jiuiv5.IWoyouService"
        if (printEnable) {
            // Starting the service as well as binding it keeps it running beyond this binding,
            // until stopService is called.
            context.startService(intent)
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        } else {
            context.stopService(intent)
            printer?.release()
            printer = null
        }
        Log.i("secScreen", "secScreen")
    }

    private inner class WoyouServiceConnection : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName) {
            Timber.v("onServiceDisconnected(): Service disconnected")
            service = null
            printer?.release()
        }

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            Timber.v("onServiceConnected(): Service connected")
            val iWoyouService = IWoyouService.Stub.asInterface(service)
            this@WoyouPrinter.service = iWoyouService
            // Every connection builds a fresh PosPrinter with default settings, replacing any
            // earlier instance.
            printer = PosPrinter(iWoyouService)
        }
    }
}
