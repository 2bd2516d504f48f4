/*
 * Supplies one CashierListFragment per page, passing that page's cashier entry as a Serializable
 * argument under "cashier_info_detail"; page count and tab titles come from the titles list, so
 * the cashier list must be at least as long as the titles.
 */
package com.pelvatix.accout.ui.adapter

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import com.pelvatix.accout.data.protocol.response.CashierInfoList
import com.pelvatix.accout.ui.fragment.CashierListFragment

/**
 *desc   : 收银员ViewPagerAdapter
 */
class CashierPagerAdapter(fm: FragmentManager, list: List<CashierInfoList.List>, titles: ArrayList<String>) : FragmentStatePagerAdapter(fm) {

    private var cashierInfos: List<CashierInfoList.List> = list
    private var mTitles: ArrayList<String> = titles

    /**
     * FragmentStatePagerAdapter calls this only when a page has no live fragment, so a new
     * instance is built each time and reads its data from the arguments bundle.
     */
    override fun getItem(position: Int): Fragment {
        var fragment=CashierListFragment()
        var bundle=Bundle()
        bundle.putSerializable("cashier_info_detail",cashierInfos[position] )
        fragment.arguments=bundle
        return fragment
    }

    override fun getCount(): Int {
        return  mTitles.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return mTitles[position]
    }
}
