package com.pelvatix.mendianbao.v3.common.printer.converter.impl

import com.pelvatix.mendianbao.v3.common.printer.PaperSize
import com.pelvatix.mendianbao.v3.common.printer.converter.ReceiptConverter
import com.pelvatix.mendianbao.v3.common.printer.converter.ReceiptLine
import com.pelvatix.mendianbao.v3.common.printer.receipt.CodeBase
import com.pelvatix.mendianbao.v3.common.printer.receipt.Logo
import com.pelvatix.mendianbao.v3.common.printer.receipt.PaperCut
import com.pelvatix.mendianbao.v3.common.printer.receipt.PrintElement
import com.pelvatix.mendianbao.v3.common.printer.receipt.QrCode
import com.pelvatix.mendianbao.v3.common.printer.receipt.Text
import com.pelvatix.mendianbao.v3.common.printer.receipt.TextFont
import java.nio.charset.Charset

/**
 * ESC/POS for most receipt printers: the receipt starts with a reset; text is GB2312, sized by
 * GS ! and made bold by ESC E; bar codes (CODE128) and QR codes are drawn by the printer,
 * centred, QR modules sized to the paper; the logo is the one stored in the printer; a paper cut
 * feeds and cuts.
 */
open class DefaultReceiptConverter : ReceiptConverter {

    private var pageSize = PaperSize.SIZE_80

    override fun setPageSize(pageSize: PaperSize) {
        this.pageSize = pageSize
    }

    override fun convert(receipt: List<PrintElement>): List<ByteArray> =
            convert(receipt, null, null).flatMap { it.data.orEmpty() }

    override fun convert(receipt: List<PrintElement>,
                         barCodeAction: ((CodeBase) -> Unit)?,
                         qrCodeAction: ((CodeBase) -> Unit)?): List<ReceiptLine> =
            listOf(ReceiptLine(listOf(RESET))) + receipt.map { element ->
                when (element) {
                    is Text -> ReceiptLine(listOf(fontCommand(element.font), (element.content + "\n").toByteArray(GB2312)))
                    is Logo -> ReceiptLine(listOf(CENTER, byteArrayOf(0x1C, 0x70, 1, 0), LEFT))
                    is PaperCut -> ReceiptLine(listOf(byteArrayOf(0x1D, 0x56, 0x42, 0)))
                    is QrCode -> if (qrCodeAction != null) ReceiptLine(null, qrCodeAction, element) else ReceiptLine(qrCode(element.code))
                    is CodeBase -> if (barCodeAction != null) ReceiptLine(null, barCodeAction, element) else ReceiptLine(barCode(element.code))
                }
            }

    /**
     * GS ! takes the width and height multipliers less one, 1 to 8 each; ESC E turns bold on or off.
     */
    protected open fun fontCommand(font: TextFont): ByteArray = byteArrayOf(
            0x1D, 0x21, (((font.width - 1).coerceIn(0, 7) shl 4) or (font.height - 1).coerceIn(0, 7)).toByte(),
            0x1B, 0x45, if (font.bold == 1) 1 else 0)

    private fun barCode(code: String): List<ByteArray> {
        // CODE128 set A ends at '_'; a code with later characters, such as lowercase letters, takes set B.
        val set = if (code.any { it > '_' }) 'B' else 'A'
        val data = ("{$set$code").toByteArray(GB2312)
        return listOf(CENTER, byteArrayOf(0x1D, 0x48, 2, 0x1D, 0x6B, 73, data.size.toByte()), data, byteArrayOf(0x0A), LEFT)
    }

    /**
     * GS ( k: model 2, module size from the paper width (8 dots on 80 mm), error level M, store
     * the data, print it.
     */
    private fun qrCode(code: String): List<ByteArray> {
        val data = code.toByteArray(GB2312)
        val length = data.size + 3
        return listOf(CENTER,
                byteArrayOf(0x1D, 0x28, 0x6B, 4, 0, 0x31, 0x41, 0x32, 0),
                byteArrayOf(0x1D, 0x28, 0x6B, 3, 0, 0x31, 0x43, (pageSize.value / 10).toByte()),
                byteArrayOf(0x1D, 0x28, 0x6B, 3, 0, 0x31, 0x45, 0x31),
                byteArrayOf(0x1D, 0x28, 0x6B, (length and 0xFF).toByte(), (length shr 8).toByte(), 0x31, 0x50, 0x30),
                data,
                byteArrayOf(0x1D, 0x28, 0x6B, 3, 0, 0x31, 0x51, 0x30, 0x0A),
                LEFT)
    }

    companion object {
        private val GB2312: Charset = Charset.forName("GB2312")
        private val RESET = byteArrayOf(0x1B, 0x40)
        private val CENTER = byteArrayOf(0x1B, 0x61, 1)
        private val LEFT = byteArrayOf(0x1B, 0x61, 0)
    }
}
