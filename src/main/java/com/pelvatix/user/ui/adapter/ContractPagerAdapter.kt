/*
 * Supplies a two-page pager of contract lists, where each page is a ContractListFragment told
 * which contracts to load. getItem maps the position to a ContractType and builds the fragment's
 * argument bundle. The page count and the titles both come from a fixed two-entry title array
 * built from string resources.
 */
package com.pelvatix.user.ui.adapter

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import com.pelvatix.home.ui.fragment.ContractListFragment
import com.pelvatix.user.R
import com.pelvatix.user.data.protocol.response.ContractType

class ContractPagerAdapter(private val type: String, fm: FragmentManager, context: Context) : FragmentStatePagerAdapter(fm) {

    private val titles: Array<String>

    init {
        titles = arrayOf(context.getString(R.string.tv_all_contract), context.getString(R.string.tv_executory_contract))
    }

    /**
     * The position indexes ContractType's declared order. The ALL page gets -1 and the EXECUTORY
     * page gets 1 under the same key, and both pages also receive the type string passed to the
     * constructor.
     */
    override fun getItem(position: Int): Fragment {
        val mPosition = ContractType.values()[position]
        val fragment = ContractListFragment()
        val args = Bundle()
        when (mPosition) {
            ContractType.ALL -> {
                args.putInt("pay_contract_type", -1)
                args.putString("tpye", type)
                fragment.arguments = args
            }

            ContractType.EXECUTORY -> {
                args.putInt("pay_contract_type", 1)
                args.putString("tpye", type)
                fragment.arguments = args
            }
        }
        return fragment
    }


    override fun getCount(): Int {
        return titles.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return this.titles[position]
    }
}
