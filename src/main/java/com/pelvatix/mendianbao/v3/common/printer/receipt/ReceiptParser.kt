/*
 * Turns tagged receipt text into a PrintJob by splitting it on newlines and mapping each line to
 * exactly one PrintElement. The checks run in order, so a line containing a logo tag wins over any
 * font or QR tag, and any line with no known tag becomes Text in the default font.
 */
package com.pelvatix.mendianbao.v3.common.printer.receipt

fun parseReceipt(content: String, copies: Int): PrintJob {
    val lines = content.split("\n")
        .map { line ->
            when {
                line.contains("<Logo-") -> {
                    Logo
                }

                line.startsWith("<HLLFONT-PAPERCUT>") -> {
                    PaperCut
                }

                line.startsWith("<HLLFONT-") -> {
                    // The tag "<HLLFONT-w-h-b>" holds width, height and bold as single digits
                    val fontWidthText = line[9]
                    val fontHeightText = line[11]
                    val fontBoldText = line[13]
                    // Subtracting '0' turns each digit character into its number, so
                    // "<HLLFONT-2-2-1>" gives TextFont(2, 2, 1).
                    val textFont = TextFont(
                        fontWidthText - '0',
                        fontHeightText - '0',
                        fontBoldText - '0'
                    )
                    when {
                        line.startsWith("<HLLFONT-1-1-0><BARCODE-10>{A") -> {
                            // Only the text after the fixed barcode prefix is kept.
                            val barcode = line.replace("<HLLFONT-1-1-0><BARCODE-10>{A", "")
                            BarCode(barcode)
                        }

                        else -> {
                            try {
                                // The text starts after the 15-character font tag; if substring
                                // throws, the whole line is kept instead.
                                Text(textFont, line.substring(15))
                            } catch (e: Exception) {
                                Text(textFont, line)
                            }
                        }
                    }
                }

                line.startsWith("<QR-CODE>") -> {
                    QrCode(line.replace("<QR-CODE>", ""))
                }

                else -> {
                    Text(TextFont.defaultFont(), line)
                }
            }
        }

    return PrintJob(lines, copies)
}
