// Part of AccoutView.kt (GUIDE.md, Mending 4): the entries of the account screens not yet in the
// build, moved here as they stand. Each goes back into AccoutView.kt when its screen is built.

import com.pelvatix.accout.ui.activity.CashierListDetailActiviy
import com.pelvatix.accout.ui.activity.NewReportActivity
import com.pelvatix.accout.ui.activity.StatisticsDetailActivity
import com.pelvatix.accout.ui.fragment.CashierListFragment

    // fragment





    /**
     * CashierListFragment is a fragment. The cashier list activities further down are separate
     * types and need their own entries.
     */
    fun showCashierListFragment(fragment: CashierListFragment)





    // activity

    /**
     * From here on every method takes an activity. Moving a screen between fragment and activity
     * means changing the parameter type here too.
     */






    fun showNewReport(newReportActivity: NewReportActivity)

    fun showCashierListDetail(cashierListDetailActiviy: CashierListDetailActiviy)





    fun showStatisticsDetail(activity: StatisticsDetailActivity)

