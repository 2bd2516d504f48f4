/*
 * Picks a device driver from the Android build model and serves it through a process-wide
 * singleton. init must run first, because it sets posType and device, which isReady, getPosType
 * and printer read later. The printer is present only when the chosen device also implements
 * PrinterProvider.
 */
package com.pelvatix.mendianbao.v3.pos

import android.content.Context
import android.os.Build
import com.pelvatix.mendianbao.v3.common.printer.impl.PrinterBase
import com.pelvatix.mendianbao.v3.pos.provider.PrinterProvider
import com.pelvatix.mendianbao.v3.pos.printer.woyou.device.WoyouPrinter
import com.pelvatix.mendianbao.v3.pos.printer.impl.PrinterManager

class PosManager {

    /**
     * Set by init: 1 for the first model group, 2 for the second, 0 for any other model.
     */
    private var posType = 0

    private var device: PosDevice? = null

    fun init(context: Context) {
        when (PosModel.fromValue(Build.MODEL)) {
            PosModel.SUMMI_V1,
            PosModel.SUMMI_V2,
            PosModel.SUMMI_V2_PRO,
            PosModel.SUMMI_P1_4G,
            PosModel.SUMMI_P2 -> {
                posType = 1
                device = WoyouPrinter(printEnable = true, magneticStripeCard = true)
            }

            PosModel.WANGPOS_NET5,
            PosModel.WPOS_ONE_PLUS -> {
                posType = 2
                device = PrinterManager(printerEnable = true, magneticStripeCardEnable = true)
            }

            else -> {
                posType = 0
                device = null
            }
        }
        device?.initialize(context)
    }

    fun isReady(): Boolean {
        return device != null
    }

    val printer: PrinterBase?
        get() = (device as? PrinterProvider)?.printer

    fun getPosType() = posType

    companion object {
        /**
         * JvmName lets Java call instance(), and getInstance returns the same lazily created
         * object.
         */
        @get:JvmName("instance")
        val instance: PosManager by lazy(LazyThreadSafetyMode.NONE) { PosManager() }

        fun getInstance(): PosManager = instance
    }
}
