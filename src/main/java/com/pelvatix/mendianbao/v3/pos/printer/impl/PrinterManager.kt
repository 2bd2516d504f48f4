/*
 * Owns one Weipos printer for the POS device and calls its initDevice from initialize only when
 * printing was enabled at construction; otherwise the printer object exists but stays
 * uninitialized.
 */
package com.pelvatix.mendianbao.v3.pos.printer.impl

import android.content.Context
import com.pelvatix.mendianbao.v3.pos.PosDevice
import com.pelvatix.mendianbao.v3.pos.provider.PrinterProvider
import com.pelvatix.mendianbao.v3.pos.printer.weipos.WeiposPrinter

class PrinterManager(printerEnable: Boolean, magneticStripeCardEnable: Boolean) : PosDevice, PrinterProvider {
    override val printer: WeiposPrinter = WeiposPrinter()
    private var printerEnabled = printerEnable
    private var magneticStripeCardEnabled = magneticStripeCardEnable
    override fun initialize(context: Context) {
        if (printerEnabled) {
            printer.initDevice(context)
        }
    }
}
