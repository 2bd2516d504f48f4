// Part of AccoutView.kt (GUIDE.md, Mending 4): the entries of the account screens not yet in the
// build, moved here as they stand. Each goes back into AccoutView.kt when its screen is built.

import com.pelvatix.home.ui.fragment.CashierAccoutDetailFragment
import com.pelvatix.accout.ui.activity.ReportActivity
import com.pelvatix.accout.ui.activity.ScanPayActivity
import com.pelvatix.accout.ui.fragment.PayIncomeReportFragment
import com.pelvatix.accout.ui.fragment.PayMethodReportFragment
import com.pelvatix.accout.ui.fragment.PayNumReportFragment

    // fragment
    fun showCashierAccoutDetail(fragment: CashierAccoutDetailFragment)







    fun showPayIncomeReport(fragment: PayIncomeReportFragment)

    fun showPayNumReport(fragment: PayNumReportFragment)

    fun showPayMethodReport(fragment: PayMethodReportFragment)



    // activity

    /**
     * From here on every method takes an activity. Moving a screen between fragment and activity
     * means changing the parameter type here too.
     */



    fun showScanPay(scanPayActivity: ScanPayActivity)


    fun showReport(reportActivity: ReportActivity)








