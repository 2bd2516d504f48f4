/*
 * Printable line of text paired with the font the parser chose.
 */
package com.pelvatix.mendianbao.v3.common.printer.receipt

import java.io.Serializable

data class Text(
    val font: TextFont,
    val content: String
) : PrintElement(), Serializable
