/*
 * Receipt element carrying QR code data, exposed through the inherited code property.
 */
package com.pelvatix.mendianbao.v3.common.printer.receipt

import java.io.Serializable

data class QrCode(
    private val qrcode: String
) : CodeBase(code = qrcode), Serializable
