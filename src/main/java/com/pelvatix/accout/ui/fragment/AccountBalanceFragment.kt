/*
 * Shows the account balance screen: after the view is created, and again on every resume, it asks
 * the presenter to load settlement info for the user provider's current settle. The presenter
 * answers through showSettle, which stores the result back in userProvider.settle and rebuilds the
 * list as a balance card, a withdrawable-amount card and a recharge/withdraw button card.
 * createBalanceCard writes the balance field that createWithdrawCard then reads, so the balance
 * card must be built first. The header's right text opens the trading flow list.
 */
package com.pelvatix.accout.ui.fragment

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.dexafree.materialList.card.OnActionClickListener
import com.dexafree.materialList.card.action.ViewAction
import com.pelvatix.accout.R
import com.pelvatix.accout.di.AccoutComponentImpl
import com.pelvatix.accout.di2.AccoutModule
import com.pelvatix.accout.presenter.SettleInfoPresenter
import com.pelvatix.accout.contract.SettleView
import com.pelvatix.accout.ui.card.AmountSubtitleCard
import com.pelvatix.base.card.LogoCard
import com.pelvatix.base.format.formatMoney
import com.pelvatix.base.format.formatMoneyTwoDecimals
import com.pelvatix.base.format.onClick
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import kotlinx.android.synthetic.main.fragment_base_putforward_detail_material.*
import java.math.BigDecimal
import kotlin.jvm.JvmField

class AccountBalanceFragment : BaseAccoutMaterialListViewMvpFragment<SettleInfoPresenter>(), SettleView {

    /**
     * Every use goes through safe calls, so if ARouter leaves this null no load is requested and
     * the balance stays empty.
     */
    @JvmField
    @Autowired(name = "/hualalapay_user/user_provider")
    var userProvider: PelvatixUserProvider? = null

    /**
     * One listener serves both rows of the action card; it is built in initView before any load is
     * requested, so it exists by the time showSettle adds the action card.
     */
    private lateinit var mViewAction: ViewAction

    // 可用余额
    private var balance = "0.00"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun initInjector() {
        // Building the component injects mPresenter, so setView must come after it.
        AccoutComponentImpl.builder().activityComponent(activityComponent).accoutModule(AccoutModule()).build().showAccountBalance(this)
        mPresenter.setView(this)
    }

    /**
     * Refetches on each return to the foreground so the cards reflect the latest settle values.
     */
    override fun onResume() {
        super.onResume()
        userProvider?.settle?.let {
            mPresenter.loadSettleInfo(it.settleID, it.groupID)
        }
    }

    /**
     * 初始化View
     */
    private fun initView() {

        mHeaderBar.setTitleText(R.string.tv_header_bar_title_account_balance)
        mHeaderBar.setRightText(R.string.tv_header_bar_right_title_trading_flow)
        mHeaderBar.getRightView().onClick {
            ARouter.getInstance()
                    .build("/hualalapay_accout/trading_flow_list")
                    .navigation()
        }
        mHeaderBar.leftView.visibility = View.VISIBLE

        mViewAction = ViewAction(context!!)
                .setListener(object : OnActionClickListener {
                    override fun onActionClicked(view: View?, card: Card?) {
                        // Dispatches by the clicked row's id; clicks on any other view are
                        // ignored.
                        when (view?.id) {
                            R.id.mItemNameRl -> {
                                ARouter.getInstance()
                                        .build("/hualalapay_accout/account_recharge")
                                        .navigation()
                            }
                            R.id.mItemNameRl2 -> {
                                ARouter.getInstance()
                                        .build("/hualalapay_accout/put_forward")
                                        .navigation()
                            }
                        }
                    }

                })
        userProvider?.settle?.let {
            mPresenter.loadSettleInfo(it.settleID, it.groupID)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showSettle(result: Settle) {
        // Clearing first keeps repeated loads, such as one per resume, from stacking duplicate
        // cards.
        mMaterialListView.adapter.clearAll()
        // createBalanceCard reads the balance from the provider, so the result must be stored
        // before the cards are built.
        userProvider?.settle = result
        val cards = arrayListOf<Card>()
        cards.add(createBalanceCard())
        cards.add(createWithdrawCard())
        cards.add(createActionCard())

        addCards(cards)

        mMaterialListView.adapter.notifyDataSetChanged()
    }

    /**
     * 余额明细
     */
    private fun createBalanceCard(): Card {
        // With a formatted balance of "12.5", the value is at least 1 and goes through
        // formatMoneyTwoDecimals; "0.5" goes through formatMoney again; an empty string skips the
        // BigDecimal parse and stays empty.
        balance = userProvider?.settle?.settleBalance?.formatMoney() ?: ""
        val finalBalance = if (balance.isNotEmpty() && BigDecimal(balance).compareTo(BigDecimal("1")) >= 0) {
            balance.formatMoneyTwoDecimals()
        } else {
            balance.formatMoney()
        }
        return Card.Builder(context!!)
                .withProvider(LogoCard(0, 1.0f, false))
                .setTitle(this.getString(R.string.tv_account_balance_unit)).setTitleColor(R.color.text_normal).setSubtitle(finalBalance).setSubtitleColor(R.color.text_light_dark).setLayout(R.layout.card_account_balance).endConfig().build()
    }

    /**
     * 提现明细
     */
    private fun createWithdrawCard(): Card {
        // An empty balance counts as 0. amount2 is fixed at 0.00, so the difference equals the
        // balance at two-decimal scale: "12.5" gives "12.50".
        val amount1 = BigDecimal(this.balance.ifEmpty { "0" })
        val amount2 = BigDecimal("0.00")

        val amount3 = (amount1 - amount2).toString()
        val tag2 = amount3.formatMoney()

        return Card.Builder(context!!)
                .withProvider(AmountSubtitleCard("0.00", tag2))
                .setLayout(R.layout.card_put_forward_info).endConfig().build()
    }

    /**
     * 充值add, 提现
     */
    private fun createActionCard(): Card {
        // A plain provider is enough because the layout supplies the two rows, and both are bound
        // to the shared mViewAction.
        return Card.Builder(context!!).withProvider(CardProvider<CardProvider<*>>()).setLayout(R.layout.card_put_forward_info_btn)
                .addAction(R.id.mItemNameRl, mViewAction)
                .addAction(R.id.mItemNameRl2, mViewAction)
                .endConfig().build()
    }

}
