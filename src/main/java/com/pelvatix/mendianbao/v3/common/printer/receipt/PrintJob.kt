package com.pelvatix.mendianbao.v3.common.printer.receipt

import java.io.Serializable

open class PrintJob(val lines: List<PrintElement>, val copies: Int) : Serializable {
    companion object {
        /**
         * Lets Java call PrintJob.create directly; copies is passed through unchanged.
         */
        @JvmStatic
        fun create(content: String, copies: Int) = parseReceipt(content, copies)
    }
}
