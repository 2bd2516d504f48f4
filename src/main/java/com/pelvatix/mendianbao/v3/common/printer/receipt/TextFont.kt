/*
 * Width, height and bold values for a text line, parsed from font tag digits or taken from the
 * default.
 */
package com.pelvatix.mendianbao.v3.common.printer.receipt

import java.io.Serializable

data class TextFont(
    val width: Int,
    val height: Int,
    val bold: Int
) : Serializable {
    companion object {
        private val TEXT_1X1 = TextFont(1, 1, 0)
        private val TEXT_1X1_BOLD = TextFont(1, 1, 1)
        private val TEXT_1X2 = TextFont(1, 2, 0)
        private val TEXT_1X2_BOLD = TextFont(1, 2, 1)
        private val TEXT_2X2_BOLD = TextFont(2, 2, 1)

        /**
         * Gives the 1x1 non-bold font.
         */
        fun defaultFont() = TEXT_1X1
    }
}
