/*
 * Exposes a nullable printer so callers can test whether one exists.
 */
package com.pelvatix.mendianbao.v3.pos.provider

import com.pelvatix.mendianbao.v3.common.printer.impl.PrinterBase

interface PrinterProvider {
    val printer: PrinterBase?
}
