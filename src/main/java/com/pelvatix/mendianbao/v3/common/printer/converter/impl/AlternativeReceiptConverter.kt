package com.pelvatix.mendianbao.v3.common.printer.converter.impl

import com.pelvatix.mendianbao.v3.common.printer.receipt.TextFont

/**
 * For printers that take no GS ! or ESC E: one ESC ! print mode byte sets double width, double
 * height and bold together. All else is as in DefaultReceiptConverter.
 */
class AlternativeReceiptConverter : DefaultReceiptConverter() {

    override fun fontCommand(font: TextFont): ByteArray {
        var mode = 0
        if (font.bold == 1) mode = mode or 0x08
        if (font.height > 1) mode = mode or 0x10
        if (font.width > 1) mode = mode or 0x20
        return byteArrayOf(0x1B, 0x21, mode.toByte())
    }
}
