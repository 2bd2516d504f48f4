/*
 * Supplies the pages of a payment report pager: income, count and method reports, titled from
 * string resources in that order. getItem turns a page position into a ReportType by the enum's
 * declaration order, so the titles array and the enum constants must stay in the same order. Only
 * the income page receives the date range and source as arguments. setPrimaryItem records the page
 * being shown in currentFragment.
 */
package com.pelvatix.accout.ui.adapter

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.view.ViewGroup

import com.pelvatix.accout.R
import com.pelvatix.accout.data.protocol.response.ReportType
import com.pelvatix.accout.ui.fragment.PayIncomeReportFragment
import com.pelvatix.accout.ui.fragment.PayMethodReportFragment
import com.pelvatix.accout.ui.fragment.PayNumReportFragment
import com.pelvatix.base.ui.fragment.BaseFragment
import com.pelvatix.base.widgets.CachedFragmentAdapter

/**
 * The dates and source are kept only to be handed to the income report page.
 */
class PayReportPagerAdapter(fm: FragmentManager, context: Context, private var beginDate: String, private var endDate: String, private var source: Int): CachedFragmentAdapter(fm) {

    private var currentFragment: BaseFragment? = null

    private val titles = arrayOf(context.getString(R.string.tv_pay_income), context.getString(R.string.tv_pay_num), context.getString(R.string.tv_pay_method))

    override fun getItem(position: Int): Fragment {
        // Indexes the enum by declaration order, and a position past the last constant throws. The
        // exhaustive when below means the enum holds exactly these three constants.
        val type = ReportType.values()[position]
        val bundle = Bundle()
        val fragment: Fragment
        when (type) {
            ReportType.PAY_INCOME -> {
                fragment = PayIncomeReportFragment()
                bundle.putString("beginDate", beginDate)
                bundle.putString("endDate", endDate)
                bundle.putInt("source", source)
                fragment.arguments = bundle
            }
            ReportType.PAY_NUM -> {
                fragment = PayNumReportFragment()
            }
            ReportType.PAY_METHOD -> {
                fragment = PayMethodReportFragment()
            }
        }
        return fragment
    }

    /**
     * Three pages, taken from the titles array rather than the enum.
     */
    override fun getCount(): Int {
        return titles.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }


    /**
     * Every page this adapter creates must be a BaseFragment, or this cast fails when the pager
     * shows it.
     */
    override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
        currentFragment = item as BaseFragment
        super.setPrimaryItem(container, position, item)
    }
}
