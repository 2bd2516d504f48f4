/*
 * Supplies two pager pages, a membership sign list and a withhold sign list, with titles read from
 * resources once when the adapter is built.
 */
package com.pelvatix.user.ui.adapter

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import com.pelvatix.home.ui.fragment.MembershipSignListFragment
import com.pelvatix.home.ui.fragment.WithholdSignListFragment
import com.pelvatix.user.R
import com.pelvatix.user.data.protocol.response.ContractType

class SignPagerAdapter(fm: FragmentManager,context: Context) : FragmentStatePagerAdapter(fm) {

    private val titles = arrayOf(
            context.getString(R.string.tv_title_membership_sign),
            context.getString(R.string.tv_title_withhold_sign))

    override fun getItem(position: Int): Fragment {
        // This when has no else, so ContractType has only these two constants. Each position
        // indexes them by declaration order, and a position past them throws.
        return when (ContractType.values()[position]) {
            ContractType.ALL -> MembershipSignListFragment()
            ContractType.EXECUTORY -> WithholdSignListFragment()
        }
    }

    /**
     * The page count follows titles, so titles must keep the same size and order as ContractType.
     */
    override fun getCount(): Int = titles.size

    override fun getPageTitle(position: Int) = titles[position]
}
