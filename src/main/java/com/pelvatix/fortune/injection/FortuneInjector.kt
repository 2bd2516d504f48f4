/*
 * Lists one inject method for each activity and fragment type of the fortune module. Each method
 * takes the screen instance and returns nothing, so whatever an implementation provides must be
 * applied to that instance. No method depends on another, and the interface holds no state and
 * needs no call order.
 */
package com.pelvatix.fortune.injection

import com.pelvatix.fortune.ui.activity.AddAccountSettleActivity
import com.pelvatix.fortune.ui.activity.AddAccountSettleDetailActivity
import com.pelvatix.fortune.ui.activity.BuyHistoryDetailActiviy
import com.pelvatix.fortune.ui.activity.BuyTypeListActivity
import com.pelvatix.fortune.ui.activity.ChoiceAccountActivity
import com.pelvatix.fortune.ui.activity.EquietAccountBuyHistoryActivity
import com.pelvatix.fortune.ui.activity.EquityAccountActivity
import com.pelvatix.fortune.ui.activity.MembershipTradeListActivity
import com.pelvatix.fortune.ui.activity.MembershipTransferDetaiActivity
import com.pelvatix.fortune.ui.activity.QueryRechargeResultActivity
import com.pelvatix.fortune.ui.activity.SelectEquityAccountListActivity
import com.pelvatix.fortune.ui.activity.TransferMainActivity
import com.pelvatix.fortune.ui.activity.TransferPutForwardXGActivity
import com.pelvatix.fortune.ui.activity.TransferRecordDetaiActivity
import com.pelvatix.fortune.ui.activity.TransferRecordListActivity
import com.pelvatix.fortune.ui.activity.TransferWalletAccountActivity
import com.pelvatix.fortune.ui.activity.TransferWalletAccountDetailActivity
import com.pelvatix.fortune.ui.activity.WalletAccountListActivity
import com.pelvatix.fortune.ui.fragment.BuyHistoryAllFragment
import com.pelvatix.fortune.ui.fragment.FortuneFragment

/**
 * Two methods take fragments (FortuneFragment and BuyHistoryAllFragment) and the other eighteen
 * take types named as activities. Adding a screen means adding a method here and in every
 * implementation, since all of them are abstract.
 */
interface FortuneInjector {

    /**
     * The parameter is the concrete screen type rather than a shared base, so an implementation
     * works with that screen's own members.
     */
    fun injectFortuneFragment(fragment: FortuneFragment)

    fun injectMembershipTradeListActivity(activity: MembershipTradeListActivity)

    fun injectTransferRecordListActivity(activity: TransferRecordListActivity)

    fun injectTransferMainActivity(activity: TransferMainActivity)

    fun injectEquietAccountBuyHistoryActivity(activity: EquietAccountBuyHistoryActivity)

    fun injectBuyHistoryAllFragment(fragment: BuyHistoryAllFragment)

    fun injectBuyHistoryDetailActiviy(activity: BuyHistoryDetailActiviy)

    fun injectTransferRecordDetaiActivity(activity: TransferRecordDetaiActivity)

    fun injectTransferPutForwardXGActivity(activity: TransferPutForwardXGActivity)

    fun injectAddAccountSettleActivity(activity: AddAccountSettleActivity)

    fun injectAddAccountSettleDetailActivity(activity: AddAccountSettleDetailActivity)

    fun injectChoiceAccountActivity(activity: ChoiceAccountActivity)

    fun injectTransferWalletAccountActivity(activity: TransferWalletAccountActivity)

    fun injectTransferWalletAccountDetailActivity(activity: TransferWalletAccountDetailActivity)

    fun injectMembershipTransferDetaiActivity(activity: MembershipTransferDetaiActivity)

    fun injectBuyTypeListActivity(activity: BuyTypeListActivity)

    fun injectEquityAccountActivity(activity: EquityAccountActivity)

    fun injectQueryRechargeResultActivity(activity: QueryRechargeResultActivity)

    fun injectWalletAccountListActivity(activity: WalletAccountListActivity)

    /**
     * Every method has its own distinct parameter type and name, with no overloads, so a caller
     * picks the one matching the screen it holds.
     */
    fun injectSelectEquityAccountListActivity(activity: SelectEquityAccountListActivity)
}
