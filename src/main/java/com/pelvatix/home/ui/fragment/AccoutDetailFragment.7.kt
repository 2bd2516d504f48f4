package com.pelvatix.home.ui.fragment

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.pelvatix.accout.R
import com.pelvatix.accout.contract.RefundView
import com.pelvatix.accout.data.protocol.response.NewPayTerminal
import com.pelvatix.accout.data.protocol.response.NewTradeListRes
import com.pelvatix.accout.presenter.OrderPresenter
import com.pelvatix.accout.ui.fragment.BaseAccoutWhiteMaterialListViewMvpFragment
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.kotlin.base.common.PreferenceStore
import kotlin.jvm.JvmField
import java.text.SimpleDateFormat
import java.util.Date

class AccoutDetailFragment : BaseAccoutWhiteMaterialListViewMvpFragment<OrderPresenter>(), RefundView {

    //  获取基本信息
    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null

    //  退款参数
    private var payTerminal: NewPayTerminal? = null
    private var payOrderInfo2: NewTradeListRes.PayOrderInfoList? = null
    private var refundTerminal: NewPayTerminal? = null
    private var cashierName = ""
    private var flag: String = ""
    private var endTime: String = ""

    /**
     * Returns 1 whenever endTime is set; otherwise 1 only with no refundTerminal, a payOrderInfo2
     * present and a transType without "REFUND" in any case, else 0. A null transType throws here.
     */
    fun canRefund() = if (endTime.isNotEmpty()) {
        1
    } else {
        if (refundTerminal == null && payOrderInfo2 != null && !payOrderInfo2!!.transType!!.contains("REFUND", true)) {
            1
        } else {
            0
        }
    }

    fun getPayWayText(payWayType: String): String {
        var payWayText = "其他"
        if (payWayType.isNotEmpty()) {
            // First match wins, so a type containing both "WEIXIN" and "UNION" shows the WeChat
            // text. An empty type keeps the literal default, not the resource string.
            payWayText = when {
                payWayType.contains("WEIXIN", ignoreCase = true) -> context!!.getString(R.string.tv_pay_way_weixin)
                payWayType.contains("ALIPAY", ignoreCase = true) -> context!!.getString(R.string.tv_pay_way_zhifubao)
                payWayType.contains("BANKCARD", ignoreCase = true) -> context!!.getString(R.string.tv_pay_way_shortcut)
                payWayType.contains("UNION", ignoreCase = true)
                        || payWayType.contains("CMBCHINA", ignoreCase = true)
                        || payWayType.contains("CCBCHINA", ignoreCase = true) -> context!!.getString(R.string.tv_pay_way_unionpay)

                else -> context!!.getString(R.string.tv_pay_way_other)
            }
        }

        return payWayText
    }

    fun getCurrentTime(): String {
        // A new formatter per call, since SimpleDateFormat is not thread-safe; it uses the device
        // time zone.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return sdf.format(Date())
    }

    fun getOperatorName(): String {
        var operatorName = ""

        // Only user types 2 and 3 set a name; a null provider, another type or a null field gives
        // "".
        userProvider?.let { provider ->
            when (provider.userType) {
                2 -> operatorName =
                // 从Shop对象获取
                    provider.shop?.shopkeeper ?: return operatorName

                3 -> operatorName =
                // 从CasherInfoResponse获取
                    provider.casherInfo?.casherName ?: return operatorName
            }
        }

        return operatorName
    }

    // 移除订单号前缀
    fun removeOrderPrefix(str: String): String {
        if (str.isEmpty()) return ""
        return when {
            // Branches are tried in this order and only the first match is used; its check is
            // case-sensitive, but every occurrence of that code is then removed in any case, e.g.
            // "TK12tk3OP" gives "123OP".
            str.contains("TK") -> str.replace("TK", "", ignoreCase = true)
            str.contains("OP") -> str.replace("OP", "", ignoreCase = true)
            str.contains("DH") -> str.replace("DH", "", ignoreCase = true)
            else -> str
        }
    }

    // 截取收银员名字，只显示最后一位字符，前面用**代替
    fun maskCashierName(cashierName: String): String {
        return try {
            if (cashierName.isEmpty()) {
                return ""
            }
            
            // "张三" becomes "**三"; a single character is shown unchanged.
            if (cashierName.length > 1) {
                // 有多个字符时，只显示最后一个字符
                val lastChar = cashierName.substring(cashierName.length - 1, cashierName.length)
                "**$lastChar"
            } else {
                // 只有一个字符时，直接显示
                cashierName
            }
        } catch (e: Exception) {
            e.printStackTrace()
            cashierName
        }
    }
    
    // 检查是否有有效的店铺信息
    fun hasValidShopInfo(): Boolean {
        // 用户类型为1时，检查是否有店铺信息
        if (userProvider?.userType == 1) {
            // Valid only when the text before the first "@" is non-empty, e.g. "12@x" passes and
            // "@x" fails. Other user types always pass.
            val shopInfo = PreferenceStore.getString("shop_Info")
            // 如果shop_Info为空或者格式不正确，认为没有有效的店铺信息
            return !shopInfo.isNullOrEmpty() && shopInfo.contains("@") && 
                   shopInfo.split("@")[0].isNotEmpty()
        }
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
