package com.pelvatix.provider.common.data

import java.io.Serializable

/**
 * The settle unit of the logged-in merchant, as the backend returns it and the session cache keeps it.
 */
data class Settle(
    var settleID: Int = 0,
    var settleName: String = "",
    var companyName: String? = null,
    var groupID: Int = 0,
    var groupName: String? = null,
    var processStatus: Int = 0,
    var processFailReason: String? = null,
    var unitType: Int = 0,
    var settleBalance: String? = null,
    var shopCount: Int = 0,
    var bankName: String = "",
    var bankAccount: String = "",
    var reportList: List<ReportInfo> = emptyList()
) : Serializable {

    /** One payment channel's report: payMethod such as "ALIPAY" or "WEIXINPAY", reportStatus such as "40". */
    data class ReportInfo(
        var payMethod: String = "",
        var reportStatus: String = "",
        var weixinRealnameauthList: List<WeixinRealnameauthBean>? = null
    ) : Serializable {
        data class WeixinRealnameauthBean(var authState: Int = 0, var qrCodeUrl: String? = null) : Serializable
    }
}
