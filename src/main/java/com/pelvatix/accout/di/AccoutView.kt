/*
 * Declares a contract with one method per account screen, each taking a concrete fragment or
 * activity instance, grouped as fragment methods and then activity methods. It has no bodies or
 * defaults, so every implementation must supply all of them, and callers pick the method that
 * matches the screen's exact type. Screen classes come from both the accout UI packages and the
 * home fragment package, so both must be on the classpath wherever this interface is compiled.
 */
package com.pelvatix.accout.di

import com.pelvatix.accout.ui.activity.ReportActivity
import com.pelvatix.accout.ui.fragment.PayIncomeReportFragment
import com.pelvatix.accout.ui.fragment.PayMethodReportFragment
import com.pelvatix.accout.ui.fragment.PayNumReportFragment

import com.pelvatix.accout.ui.activity.CashierListDetailActiviy
import com.pelvatix.accout.ui.activity.NewReportActivity
import com.pelvatix.accout.ui.activity.StatisticsDetailActivity
import com.pelvatix.accout.ui.fragment.CashierListFragment
import com.pelvatix.home.ui.fragment.AccoutListFragment
import com.pelvatix.accout.ui.fragment.AccountBalanceFragment
import com.pelvatix.accout.ui.activity.PhoneVerifyDialogActivity
import com.pelvatix.accout.ui.fragment.SetPasswordFragment
import com.pelvatix.accout.ui.fragment.ResetPasswordFragment
import com.pelvatix.accout.ui.fragment.SafePasswordFragment
import com.pelvatix.accout.ui.activity.PasswordActivity
import com.pelvatix.accout.ui.fragment.PutForwardFragment
import com.pelvatix.accout.ui.fragment.TransferFragment
import com.pelvatix.accout.ui.fragment.PutForwardDetailFragment
import com.pelvatix.accout.ui.activity.CashierListsActivity
import com.pelvatix.accout.ui.activity.TradeFlowingPrinterActivity
import com.pelvatix.accout.ui.activity.CompensationListActivity
import com.pelvatix.accout.ui.fragment.FilteringCompensationListFragment
import com.pelvatix.accout.ui.activity.ChargeRecordListActivity
import com.pelvatix.accout.ui.activity.RechargeActivity
import com.pelvatix.accout.ui.activity.WholesaleRechargeActivity
import com.pelvatix.accout.ui.activity.CashierAccoutListActivity
import com.pelvatix.accout.ui.fragment.FilteringAccountFragment
import com.pelvatix.accout.ui.activity.ScanOrderActivity
import com.pelvatix.home.ui.fragment.AccoutDetailFragment
import com.pelvatix.home.ui.fragment.OldAccoutDetailFragment
import com.pelvatix.accout.ui.activity.TradingFlowListActivity
import com.pelvatix.accout.ui.fragment.FilteringTradingListFragment
import com.pelvatix.home.ui.fragment.TradingFlowDetailFragment
import com.pelvatix.accout.ui.activity.ScanPayActivity
import com.pelvatix.home.ui.fragment.CashierAccoutDetailFragment

/**
 * Each screen type has its own method name rather than an overload, so a call site names its
 * target explicitly. Because parameters are class types, an instance of a subclass of a listed
 * screen is also accepted.
 */
interface AccoutView {

    // fragment
    fun showCashierAccoutDetail(fragment: CashierAccoutDetailFragment)

    /**
     * AccoutDetailFragment, OldAccoutDetailFragment, CashierAccoutDetailFragment,
     * TradingFlowDetailFragment and AccoutListFragment are imported from
     * com.pelvatix.home.ui.fragment. This interface therefore depends on that package as well as on
     * the accout UI package.
     */
    fun showAccoutDetail(fragment: AccoutDetailFragment)

    fun showOldAccoutDetail(fragment: OldAccoutDetailFragment)

    fun showTradingFlowDetail(fragment: TradingFlowDetailFragment)

    fun showAccountBalance(fragment: AccountBalanceFragment)

    fun showTransfer(fragment: TransferFragment)

    fun showPutForward(fragment: PutForwardFragment)

    fun showPutForwardDetail(fragment: PutForwardDetailFragment)

    /**
     * This is the one method here not named with the show prefix, so callers handling
     * AccoutListFragment must call inject.
     */
    fun inject(fragment: AccoutListFragment)

    fun showResetPassword(fragment: ResetPasswordFragment)

    fun showSetPassword(fragment: SetPasswordFragment)

    fun showSafePassword(fragment: SafePasswordFragment)

    /**
     * Unlike its neighbours, this name keeps the Fragment suffix; CashierListsActivity is handled
     * separately by showCashierLists.
     */
    fun showCashierListFragment(fragment: CashierListFragment)

    fun showFilteringAccount(fragment: FilteringAccountFragment)

    fun showPayIncomeReport(fragment: PayIncomeReportFragment)

    fun showPayNumReport(fragment: PayNumReportFragment)

    fun showPayMethodReport(fragment: PayMethodReportFragment)

    fun showFilteringCompensationList(fragment: FilteringCompensationListFragment)

    fun showFilteringTradingList(fragment: FilteringTradingListFragment)

    // activity
    fun showPassword(passwordActivity: PasswordActivity)

    /**
     * Takes only RechargeActivity; WholesaleRechargeActivity has its own method below, so the two
     * recharge screens are never routed through one entry.
     */
    fun showRecharge(rechargeActivity: RechargeActivity)

    fun showWholesaleRecharge(wholesaleRechargeActivity: WholesaleRechargeActivity)

    fun showCashierAccoutList(cashierAccoutListActivity: CashierAccoutListActivity)

    fun showScanPay(scanPayActivity: ScanPayActivity)

    fun showScanOrder(scanOrderActivity: ScanOrderActivity)

    fun showReport(reportActivity: ReportActivity)

    fun showNewReport(newReportActivity: NewReportActivity)

    /**
     * The parameter type and name keep the spelling CashierListDetailActiviy as declared, so
     * renaming that class means updating this signature and every implementation.
     */
    fun showCashierListDetail(cashierListDetailActiviy: CashierListDetailActiviy)

    fun showCashierLists(cashierListsActivity: CashierListsActivity)

    fun showTradingFlowList(tradingFlowListActivity: TradingFlowListActivity)

    fun showChargeRecordList(chargeRecordListActivity: ChargeRecordListActivity)

    fun showCompensationList(compensationListActivity: CompensationListActivity)

    /**
     * From here on, the parameter is named activity rather than after its type; this matters only
     * to calls that use named arguments.
     */
    fun showStatisticsDetail(activity: StatisticsDetailActivity)

    fun showPhoneVerifyDialog(activity: PhoneVerifyDialogActivity)

    fun showTradeFlowingPrinter(activity: TradeFlowingPrinterActivity)
}
