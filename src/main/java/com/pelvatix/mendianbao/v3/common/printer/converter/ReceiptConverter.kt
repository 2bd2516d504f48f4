package com.pelvatix.mendianbao.v3.common.printer.converter

import com.pelvatix.mendianbao.v3.common.printer.PaperSize
import com.pelvatix.mendianbao.v3.common.printer.receipt.CodeBase
import com.pelvatix.mendianbao.v3.common.printer.receipt.PrintElement

/**
 * Turns a receipt's print elements into the bytes a thermal printer takes (ESC/POS).
 */
interface ReceiptConverter {

    fun setPageSize(pageSize: PaperSize)

    /**
     * The receipt's bytes, in element order.
     */
    fun convert(receipt: List<PrintElement>): List<ByteArray>

    /**
     * One line an element. A bar code or QR code goes to its action, when one is given, instead of
     * being converted, for a printer whose own service draws codes.
     */
    fun convert(receipt: List<PrintElement>,
                barCodeAction: ((CodeBase) -> Unit)?,
                qrCodeAction: ((CodeBase) -> Unit)?): List<ReceiptLine>
}

/**
 * A converted element: its bytes, or the action that prints its item.
 */
class ReceiptLine(val data: List<ByteArray>?,
                  val action: ((CodeBase) -> Unit)? = null,
                  val item: CodeBase? = null)
