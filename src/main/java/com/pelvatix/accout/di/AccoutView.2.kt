// Part of AccoutView.kt (GUIDE.md, Mending 4): the entries of the account screens not yet in the
// build, moved here as they stand. Each goes back into AccoutView.kt when its screen is built.

import com.pelvatix.accout.ui.activity.CashierListDetailActiviy
import com.pelvatix.accout.ui.activity.NewReportActivity
import com.pelvatix.accout.ui.activity.ReportActivity
import com.pelvatix.accout.ui.activity.ScanOrderActivity
import com.pelvatix.accout.ui.activity.ScanPayActivity
import com.pelvatix.accout.ui.activity.StatisticsDetailActivity
import com.pelvatix.accout.ui.activity.TradingFlowListActivity
import com.pelvatix.accout.ui.fragment.CashierListFragment
import com.pelvatix.accout.ui.fragment.FilteringTradingListFragment
import com.pelvatix.accout.ui.fragment.PayIncomeReportFragment
import com.pelvatix.accout.ui.fragment.PayMethodReportFragment
import com.pelvatix.accout.ui.fragment.PayNumReportFragment
import com.pelvatix.home.ui.fragment.AccoutDetailFragment
import com.pelvatix.home.ui.fragment.CashierAccoutDetailFragment
import com.pelvatix.home.ui.fragment.OldAccoutDetailFragment
import com.pelvatix.home.ui.fragment.TradingFlowDetailFragment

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


    /**
     * CashierListFragment is a fragment. The cashier list activities further down are separate
     * types and need their own entries.
     */
    fun showCashierListFragment(fragment: CashierListFragment)


    fun showPayIncomeReport(fragment: PayIncomeReportFragment)

    fun showPayNumReport(fragment: PayNumReportFragment)

    fun showPayMethodReport(fragment: PayMethodReportFragment)


    fun showFilteringTradingList(fragment: FilteringTradingListFragment)

    // activity

    /**
     * From here on every method takes an activity. Moving a screen between fragment and activity
     * means changing the parameter type here too.
     */



    fun showScanPay(scanPayActivity: ScanPayActivity)

    fun showScanOrder(scanOrderActivity: ScanOrderActivity)

    fun showReport(reportActivity: ReportActivity)

    fun showNewReport(newReportActivity: NewReportActivity)

    fun showCashierListDetail(cashierListDetailActiviy: CashierListDetailActiviy)


    fun showTradingFlowList(tradingFlowListActivity: TradingFlowListActivity)



    fun showStatisticsDetail(activity: StatisticsDetailActivity)

