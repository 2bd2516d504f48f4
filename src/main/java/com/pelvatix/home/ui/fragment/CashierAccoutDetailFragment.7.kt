package com.pelvatix.home.ui.fragment

import android.annotation.SuppressLint
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.pelvatix.accout.R
import com.pelvatix.accout.data.protocol.response.NewPayTerminal
import com.pelvatix.accout.data.protocol.response.NewTradeListRes
import com.pelvatix.accout.presenter.PaymentPresenter
import com.pelvatix.accout.contract.RefundDetailView
import com.pelvatix.accout.ui.fragment.BaseAccoutWhiteMaterialListViewMvpFragment
import com.pelvatix.base.utils.StringListUtils
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.kotlin.base.common.PreferenceStore
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.jvm.JvmField

class CashierAccoutDetailFragment : BaseAccoutWhiteMaterialListViewMvpFragment<PaymentPresenter>(), RefundDetailView {

    @JvmField
    @Autowired(name = "/hualalapay_user/user_provider")
    var userProvider: PelvatixUserProvider? = null

    private var payTerminal: NewPayTerminal? = null

    private var payOrderInfo: NewTradeListRes.PayOrderInfoList? = null

    private var refundTerminal: NewPayTerminal? = null

    private var cashierName2: String? = null

    private var cache: HashMap<Int, View?>? = null


    private var filterValue: String? = ""

    private var printConfig: String = ""

    @SuppressLint("SimpleDateFormat")
    fun getCurrentTime(): String {
        // SimpleDateFormat is not thread-safe, so a new one is built per call.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return format.format(Date())
    }

    fun getOperatorName(): String {
        var operatorName = ""
        userProvider?.run {
            // Only types 2 and 3 have a name. A missing field yields "".
            when (userType) {
                2 -> {
                    operatorName = userProvider?.shop?.shopkeeper ?: return operatorName
                }
                3 -> {
                    operatorName = userProvider?.casherInfo?.casherName ?: return operatorName
                }
            }
        }
        return operatorName
    }

    fun maskCashierName(cashierName: String): String {
        try {
            if (cashierName.isEmpty()) return ""
            // Only the last character stays visible, so "ABC" becomes "**C". A single character is
            // returned as is.
            return if (cashierName.length > 1) {
                "**${cashierName.substring(cashierName.length - 1, cashierName.length)}"
            } else {
                cashierName
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return cashierName
        }
    }

    fun getPayWayText(payWayType: String): String {
        var payWayText = "其他"
        if (payWayType.isNotEmpty()) {
            // The first match wins, so a type containing both WEIXIN and UNION maps to WeChat.
            payWayText = when {
                payWayType.contains("WEIXIN", true) -> context!!.getString(R.string.tv_pay_way_weixin)
                payWayType.contains("ALIPAY", true) -> context!!.getString(R.string.tv_pay_way_zhifubao)
                payWayType.contains("BANKCARD", true) -> context!!.getString(R.string.tv_pay_way_shortcut)
                payWayType.contains("UNION", true) ||
                        payWayType.contains("CMBCHINA", true) ||
                        payWayType.contains("CCBCHINA", true)
                -> context!!.getString(R.string.tv_pay_way_unionpay)
                else -> context!!.getString(R.string.tv_pay_way_other)
            }
        }
        return payWayText
    }

    fun getPayState(): Int {
        var state = 0
        // A non-empty filter always reports 1. Otherwise a refund trade reports 0, and the state
        // stays 0 when refundTerminal is set or payOrderInfo is null.
        if (!filterValue.isNullOrEmpty()) {
            return 1
        } else if (refundTerminal == null && payOrderInfo != null) {
            state = if (payOrderInfo!!.transType!!.contains("REFUND", true)) {
                0
            } else 1
        }
        return state
    }

    fun stripOrderPrefix(str: String): String? {
        if (str.isEmpty()) return ""
        var stripStr: String = str
        // The checks are case-sensitive and only the first matching code is handled, but replace
        // drops every occurrence, ignoring case. For example, "TK12tk" becomes "12".
        if (str.contains("TK")) {
            stripStr = str.replace("TK", "", true)
        } else if (str.contains("OP")) {
            stripStr = str.replace("OP", "", true)
        } else if (str.contains("DH")) {
            stripStr = str.replace("DH", "", true)
        }
        return stripStr
    }

    // Stores "id=value" entries per user type, replacing any earlier entry for the same id
    private fun savePasswordRecord(business: String) {
        var type: Int?
        var recordKey: String
        var recordsStr: String?
        type = userProvider?.userType
        var targetID: Number? = null
        // Any user type other than 1 or 2, including no provider, falls through to the cashier
        // key.
        if (type == 1) {
            targetID = userProvider?.settle?.settleID
            recordKey = "settlePassword"
        } else if (type == 2) {
            targetID = userProvider?.shop?.shopID
            recordKey = "shopPassword"
        } else {
            targetID = userProvider?.casherInfo?.id
            recordKey = "cashierPassword"
        }
        recordsStr = PreferenceStore.getString(recordKey)
        if (!recordsStr.isNullOrEmpty()) {
            // The cast requires splitByComma to return an ArrayList, because iterator.remove needs
            // a mutable list.
            val recordsList: ArrayList<String> = StringListUtils.splitByComma(recordsStr) as ArrayList<String>
            val iterator = recordsList.iterator()
            while (iterator.hasNext()) {
                val data = iterator.next()
                // The id is the text before the first "=", so a stored value may itself contain
                // "=".
                val id = data.split("=")[0]
                if (id == targetID.toString()) {
                    iterator.remove()
                }
            }
            // Any earlier entry for this id is dropped and the new one is appended last. For
            // target 7 and business "y", entries "12=abc" and "7=x" become "12=abc" and "7=y".
            recordsList.add("$targetID=$business")
            recordsStr = StringListUtils.joinWithComma(recordsList)
            PreferenceStore.putString(recordKey, recordsStr!!)
        } else {
            val recordsList: ArrayList<String> = ArrayList()
            targetID?.let {
                recordsList.add("$targetID=$business")
                recordsStr = StringListUtils.joinWithComma(recordsList)
                PreferenceStore.putString(recordKey, recordsStr!!)

            }
        }
    }

    private fun clearSavedPasswords() {
        // All three keys are emptied, whatever the current user type.
        PreferenceStore.putString("settlePassword", "")
        PreferenceStore.putString("shopPassword", "")
        PreferenceStore.putString("cashierPassword", "")
    }


    override fun findViewCached(viewId: Int): View? {
        val map = this.cache ?: HashMap<Int, View?>().also { this.cache = it }
        map[viewId]?.let { return it }
        // Only views that are found get cached, so a miss is looked up again.
        val found = this.view?.findViewById(viewId) ?: return null
        map[viewId] = found
        return found
    }

    override fun clearViewCache() {
        this.cache?.clear()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy and must not outlive it.
        clearViewCache()
    }
}
