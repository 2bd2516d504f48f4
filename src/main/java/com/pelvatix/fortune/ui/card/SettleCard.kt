/*
 * Renders a settlement account card inside a material list and wires its buttons to ARouter
 * routes. `render` reads the nullable `Settle`, the three amounts and the `normalShow` flag given
 * at construction. It picks one of two states: an unopened placeholder, or the balance shown
 * either formatted or masked as "--". The withdraw, transfer and recharge buttons each check
 * `settle.processStatus` before routing, and transfer also checks the `SettleAuthCheck` through
 * `handleAuthCheck`. Two stateless listener objects handle the transfer-in row and the banner, and
 * two getters expose the visibility flag and the auth check to callers.
 */
package com.pelvatix.fortune.ui.card

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.launcher.ARouter
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.pelvatix.base.format.formatMoney
import com.pelvatix.base.format.formatMoneyTwoDecimals
import com.pelvatix.fortune.R
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleAuthCheck

import java.math.BigDecimal

import org.jetbrains.anko.textColor

/**
 * The amounts arrive as plain Doubles already fetched by the caller, and `settle` may be null.
 * When it is null, `render` leaves the balance views untouched but still attaches every click
 * listener. `authCheck` is read only when the transfer button is tapped and `processStatus` is 3.
 */
class SettleCard(val settle: Settle?, private val isNormalShow: Boolean,
                 private var settleBalance: Double, private var withdrawalAmount: Double,
                 private var unSettleAmount: Double, private var authCheck: SettleAuthCheck?) : CardProvider<SettleCard>() {

    /**
     * A mutable copy of `isNormalShow`. It decides whether amounts are shown or masked, and
     * whether the withdraw and transfer buttons act or only show a toast. `getAmountVisible`
     * returns it.
     */
    private var normalShow = isNormalShow

    /**
     * `super.render` runs first so the base provider can bind the view before this method
     * overwrites the balance texts, colours and visibilities.
     */
    override fun render(view: View, card: Card) {
        super.render(view, card)

        settle?.let {
            // A null report list and an empty one lead to the same placeholder state as a list
            // with no usable channel. Each branch sets text, colour, size and all three
            // visibilities, so nothing from an earlier render stays on the view.
            if (it.reportList == null) {
                view.findViewById<TextView>(R.id.mAccountBalanceMoney).text = "暂未开通"
                // `parseColor` reads "#803E2F18" as ARGB, giving the same colour as "#3E2F18" used
                // for the real balance but with alpha 0x80.
                view.findViewById<TextView>(R.id.mAccountBalanceMoney).textColor = Color.parseColor("#803E2F18")
                view.findViewById<TextView>(R.id.mAccountBalanceMoney).setTextSize(TypedValue.COMPLEX_UNIT_SP, 36F)
                view.findViewById<TextView>(R.id.mAccountBalanceTitle).visibility = View.GONE
                view.findViewById<LinearLayout>(R.id.mMoneyLL).visibility = View.GONE
                view.findViewById<TextView>(R.id.mAccountBalanceNotice).visibility = View.VISIBLE
            } else {
                if (it.reportList.isEmpty()) {
                    view.findViewById<TextView>(R.id.mAccountBalanceMoney).text = "暂未开通"
                    view.findViewById<TextView>(R.id.mAccountBalanceMoney).textColor = Color.parseColor("#803E2F18")
                    view.findViewById<TextView>(R.id.mAccountBalanceMoney).setTextSize(TypedValue.COMPLEX_UNIT_SP, 36F)
                    view.findViewById<TextView>(R.id.mAccountBalanceTitle).visibility = View.GONE
                    view.findViewById<LinearLayout>(R.id.mMoneyLL).visibility = View.GONE
                    view.findViewById<TextView>(R.id.mAccountBalanceNotice).visibility = View.VISIBLE
                } else {
                    var aliIsUse = false
                    var wxIsUse = false
                    // Scans every report. An entry counts only when its pay method is exactly
                    // "ALIPAY" or "WEIXINPAY" and its status string is "40". Other methods are
                    // ignored, and the order or duplicates of entries do not change the result.
                    for (info in it.reportList) {
                        if (info.payMethod == "ALIPAY") {
                            if (info.reportStatus == "40") {
                                aliIsUse = true
                            }
                        } else {
                            if (info.payMethod == "WEIXINPAY") {
                                if (info.reportStatus == "40") {
                                    wxIsUse = true
                                }
                            }
                        }
                    }
                    // One matching channel is enough to show the balance.
                    if (aliIsUse || wxIsUse) {
                        // `Double.toString` gives strings such as "12.5" or "0.3", which feed
                        // `BigDecimal` and the formatters below.
                        val amount = settleBalance.toString()
                        amount?.let { account ->
                            if (normalShow) {
                                // Chooses the formatter by comparing with `BigDecimal`. For
                                // example, 12.5 gives "12.5" ≥ 1 and uses
                                // `formatMoneyTwoDecimals`, while 0.3 is below 1 and uses
                                // `formatMoney`.
                                if (account.isNotEmpty() && BigDecimal(account) >= BigDecimal("1")) {
                                    view.findViewById<TextView>(R.id.mAccountBalanceMoney).text = formatMoneyTwoDecimals(account)
                                } else {
                                    view.findViewById<TextView>(R.id.mAccountBalanceMoney).text = formatMoney(account)
                                }
                                view.findViewById<TextView>(R.id.mAccountBalanceMoney).textColor = Color.parseColor("#3E2F18")
                            } else {
                                // When amounts are hidden, the balance shows "--" in grey instead
                                // of a number, but the opened layout below is still made visible.
                                view.findViewById<TextView>(R.id.mAccountBalanceMoney).text = "--"
                                view.findViewById<TextView>(R.id.mAccountBalanceMoney).textColor = Color.parseColor("#999999")
                            }
                        }
                        view.findViewById<LinearLayout>(R.id.mMoneyLL).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.mAccountBalanceTitle).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.mAccountBalanceNotice).visibility = View.GONE
                        // The opened state uses 40sp, while every placeholder branch uses 36sp.
                        view.findViewById<TextView>(R.id.mAccountBalanceMoney).setTextSize(TypedValue.COMPLEX_UNIT_SP, 40F)
                    } else {
                        view.findViewById<TextView>(R.id.mAccountBalanceMoney).text = "暂未开通"
                        view.findViewById<TextView>(R.id.mAccountBalanceMoney).textColor = Color.parseColor("#803E2F18")
                        view.findViewById<TextView>(R.id.mAccountBalanceMoney).setTextSize(TypedValue.COMPLEX_UNIT_SP, 36F)
                        view.findViewById<TextView>(R.id.mAccountBalanceTitle).visibility = View.GONE
                        view.findViewById<TextView>(R.id.mAccountBalanceNotice).visibility = View.VISIBLE
                        view.findViewById<LinearLayout>(R.id.mMoneyLL).visibility = View.GONE
                    }
                }
            }


            // Withdrawable and unsettled amounts follow the same threshold as the balance,
            // compared directly as Doubles. For example, 0.99 goes to `formatMoney` and 1.0 goes
            // to `formatMoneyTwoDecimals`.
            if (normalShow) {
                if (withdrawalAmount >= 1) {
                    view.findViewById<TextView>(R.id.mWithdrawMoney).text = formatMoneyTwoDecimals(withdrawalAmount.toString())
                } else {
                    view.findViewById<TextView>(R.id.mWithdrawMoney).text = formatMoney(withdrawalAmount.toString())
                }
                if (unSettleAmount >= 1) {
                    view.findViewById<TextView>(R.id.mSettleMoney).text = formatMoneyTwoDecimals(unSettleAmount.toString())
                } else {
                    view.findViewById<TextView>(R.id.mSettleMoney).text = formatMoney(unSettleAmount.toString())
                }
            } else {
                view.findViewById<TextView>(R.id.mWithdrawMoney).text = "--"
                view.findViewById<TextView>(R.id.mSettleMoney).text = "--"
            }
            // A `unitType` of 4 hides the transfer row. Any other value shows it, and both cases
            // are set explicitly so the row never keeps a previous state.
            if (it.unitType == 4) {
                view.findViewById<LinearLayout>(R.id.mTransferLL).visibility = View.GONE
            } else {
                view.findViewById<LinearLayout>(R.id.mTransferLL).visibility = View.VISIBLE
            }
        }


        // The withdraw button checks in this order: the amounts must be visible, `settle` must be
        // non-null, then `processStatus` decides. Status 0 opens guidance "2", status 4 opens
        // guidance "3", and both name `FortuneFragment` as the page that opened the dialog. Status
        // 3 opens the withdraw page, and any other status shows a toast.
        view.findViewById<LinearLayout>(R.id.mPutForwardLL).setOnClickListener {
            if (normalShow) {
                if (settle != null) {
                    when {
                        settle.processStatus == 0 -> {
                            ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                                .withString("guidance", "2")
                                .withString("guidance_last_page", "FortuneFragment").navigation()
                        }
                        settle.processStatus == 4 -> {
                            ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                                .withString("guidance", "3")
                                .withString("guidance_last_page", "FortuneFragment").navigation()
                        }
                        settle.processStatus == 3 -> {
                            ARouter.getInstance().build("/hualalapay_accout/put_forward")
                                .navigation()
                        }
                        else -> {
                            // `context` comes from the card provider. If it is null, the tap does
                            // nothing visible.
                            context?.let {
                                Toast.makeText(it, "实名认证审核中,暂不能执行该操作", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                } else {
                    context?.let {
                        Toast.makeText(it, "未获取到账务主体信息,请稍后重试", Toast.LENGTH_SHORT).show()
                    }
                }
            } else {
                context?.let {
                    Toast.makeText(it, "未获取到金额信息，无法执行该操作", Toast.LENGTH_SHORT).show()
                }
            }
        }
        // The transfer button repeats the withdraw checks, except that status 3 goes on to the
        // authorisation check rather than straight to a page.
        view.findViewById<LinearLayout>(R.id.mTransferLL).setOnClickListener {
            if (normalShow) {
                if (settle != null) {
                    when {
                        settle.processStatus == 0 -> {
                            ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                                .withString("guidance", "2")
                                .withString("guidance_last_page", "FortuneFragment").navigation()
                        }
                        settle.processStatus == 4 -> {
                            ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                                .withString("guidance", "3")
                                .withString("guidance_last_page", "FortuneFragment").navigation()
                        }
                        settle.processStatus == 3 -> {
                            handleAuthCheck(authCheck)
                        }
                        else -> {
                            context?.let {
                                Toast.makeText(it, "实名认证审核中,暂不能执行该操作", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                } else {
                    context?.let {
                        Toast.makeText(it, "未获取到账务主体信息,请稍后重试", Toast.LENGTH_SHORT).show()
                    }
                }
            } else {
                context?.let {
                    Toast.makeText(it, "未获取到金额信息，无法执行该操作", Toast.LENGTH_SHORT).show()
                }
            }
        }
        // The recharge button skips the `normalShow` check, so it routes even while amounts are
        // masked. Status 3 opens the wholesale recharge page.
        view.findViewById<LinearLayout>(R.id.mChargeferLL).setOnClickListener {


            if (settle != null) {
                when {
                    settle.processStatus == 0 -> {
                        ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                            .withString("guidance", "2")
                            .withString("guidance_last_page", "FortuneFragment").navigation()
                    }
                    settle.processStatus == 4 -> {
                        ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                            .withString("guidance", "3")
                            .withString("guidance_last_page", "FortuneFragment").navigation()
                    }
                    settle.processStatus == 3 -> {
                        ARouter.getInstance().build("/hualalapay_accout/wholesale_recharge")
                            .navigation()
                    }
                    else -> {
                        context?.let {
                            Toast.makeText(it, "实名认证审核中,暂不能执行该操作", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            } else {
                context?.let {
                    Toast.makeText(it, "未获取到账务主体信息,请稍后重试", Toast.LENGTH_SHORT).show()
                }
            }

        }
        // Both listeners are singleton objects that hold no card state, so every rendered card
        // shares the same instances.
        view.findViewById<LinearLayout>(R.id.mTransferInLL).setOnClickListener(AccountRechargeClickListener)
        view.findViewById<RelativeLayout>(R.id.mBanner).setOnClickListener(TradingFlowClickListener)
    }

    /**
     * Copies `description`, `imageURL` and `auditMessage` into locals, with "" in place of null,
     * so they can be passed as route extras. The elvis gives 9999 when `authCheck` is null, and
     * also when the `let` block returns a null `authState`.
     */
    private fun handleAuthCheck(authCheck: SettleAuthCheck?) {
        var hint = ""
        var url = ""
        var reason = ""
        // 9999 stands for a missing auth state
        val authState = authCheck?.let {
            hint = it.description ?: ""
            url = it.imageURL ?: ""
            reason = it.auditMessage ?: ""
            it.authState
        } ?: 9999

        // Only 9999, 1, 4 and 3 are handled specially. Any other state, including 0 or 2, falls
        // through to the transfer wallet page.
        when (authState) {
            9999 -> {
                Toast.makeText(context, "未获取到授权信息,请稍后重试", Toast.LENGTH_SHORT).show()
            }
            1 -> {
                // State 1 opens guidance "4" with only the description. State 4 below opens
                // guidance "5" and also passes the audit reason and image URL.
                ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                    .withString("guidance", "4")
                    .withString("description", hint).navigation()
            }
            4 -> {
                ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                    .withString("guidance", "5")
                    .withString("description", hint).withString("reason", reason).withString("url", url).navigation()
            }
            3 -> {
                // State 3 blocks the action with a toast and does not navigate anywhere.
                Toast.makeText(context, "业务授权审核中,暂不能执行该操作", Toast.LENGTH_SHORT).show()
            }
            else -> {
                ARouter.getInstance().build("/hualalapay_transfer/transfer_wallet_account")
                    .navigation()
            }
        }
    }

    /**
     * Opens the account recharge page with the extra `type` set to "transferInfo".
     */
    private object AccountRechargeClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            ARouter.getInstance()
                .build("/hualalapay_accout/account_recharge")
                .withString("type", "transferInfo").navigation()
        }
    }

    /**
     * Opens the trading flow list, with no extras.
     */
    private object TradingFlowClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            ARouter.getInstance()
                .build("/hualalapay_accout/trading_flow_list")
                .navigation()
        }
    }

    /**
     * Reflects the current `normalShow`, so callers read the same value `render` uses to mask
     * amounts.
     */
    fun getAmountVisible() = normalShow

    /**
     * Returns the auth check given at construction, the same object the transfer button passes to
     * `handleAuthCheck`.
     */
    fun getSettleAuthCheck() = authCheck
}
