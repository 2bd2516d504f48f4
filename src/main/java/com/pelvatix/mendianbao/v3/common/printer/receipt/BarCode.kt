/*
 * Receipt element carrying barcode data, exposed through the inherited code property.
 */
package com.pelvatix.mendianbao.v3.common.printer.receipt

import java.io.Serializable

data class BarCode(
    private val barcode: String
) : CodeBase(code = barcode), Serializable
