/*
 * Gathers what MineHomeView.showHome renders for one load: message, banners, trading volume,
 * settle data, settle authorization and loan rights. loanQueryRightRes is nullable, so a Home can
 * be built without a loan-right result.
 */
package com.pelvatix.mine.data.model

import com.pelvatix.home.data.protocol.response.AdBanner
import com.pelvatix.home.data.protocol.response.Message
import com.pelvatix.home.data.protocol.response.MethodResData
import com.pelvatix.provider.common.data.LoanQueryRightRes
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleAuthCheck

data class Home(
        var msg: Message,
        val banners: List<AdBanner>,
        var tradingVolume: MethodResData,
        var settle: Settle,
        var settleAuthCheck: SettleAuthCheck,
        var loanQueryRightRes: LoanQueryRightRes?
)
