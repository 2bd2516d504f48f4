package com.pelvatix.base.data.net.response

/**
 * A shop's receipt settings: autoPrint 1 prints each paid trade at once, 0 does not; printSetup is
 * the JSON of which receipt rows to print, or empty for the fixed receipt.
 */
data class TicketQuerySettingResponse(
    val autoPrint: Int?,
    val printSetup: String?
)
