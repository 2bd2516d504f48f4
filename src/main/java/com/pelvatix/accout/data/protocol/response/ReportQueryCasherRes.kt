package com.pelvatix.accout.data.protocol.response

/**
 * {
"list": "(list)交接信息",
"casherName": "(required)string-申报人姓名",
"casherMobile": "(optional)string-申报人手机号",
"tradeAmount": "(required)string-交易金额，单位：人民币 分",
"tradeCount": "(required)string-交易笔数",
"percentage": "(required)string-交易金额占比"
}
 */

data class ReportQueryCasherRes(val list: kotlin.collections.List<List>?) {
        /**
         * Naming this class List hides kotlin.collections.List in this scope, so the outer
         * property must write the full name.
         */
        data class List(val casherName: String?,
                   val casherMobile: String?,
                   val tradeAmount: String?,
                   val tradeCount: String?,
                   val percentage: String?)
}
