package com.pelvatix.mendianbao.v3.common.printer.exception

import com.pelvatix.mendianbao.v3.common.printer.receipt.PrintJob

/**
 * The exception class that will be thrown if print job failed, can be used by the printer
 * to store the failed jobs and retry later
 */
class PrintException(val failedJobs: List<PrintJob>,
                     message: String = "Print Failed",
                     cause: Throwable
) : RuntimeException(message, cause)
