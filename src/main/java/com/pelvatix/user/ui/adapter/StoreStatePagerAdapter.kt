/*
 * Supplies store-list pages for a ViewPager. Each position creates a StoreFragment that is told
 * which store state to show through a store_state argument. The page count comes from the two
 * titles, so only the first two declared StoreStateType values are ever requested.
 */
package com.pelvatix.user.ui.adapter

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.pelvatix.user.R
import com.pelvatix.user.data.protocol.response.StoreStateType
import com.pelvatix.user.ui.fragment.StoreFragment

class StoreStatePagerAdapter(fm: FragmentManager, context: Context) : FragmentPagerAdapter(fm) {

    private val titles = arrayOf(context.getString(R.string.tb_title_already_opened), context.getString(R.string.tb_title_not_open))

    override fun getItem(arg: Int): Fragment {
        // The position indexes the enum by declaration order, so reordering StoreStateType changes
        // which state each tab loads.
        val type = StoreStateType.values()[arg]
        var fragment = StoreFragment()
        val b = Bundle()
        when (type) {
            // Each branch stores the state's own index, not the position. A value not listed falls
            // through to else and gets a fragment with no arguments.
            StoreStateType.ALL -> {
                b.putInt("store_state", StoreStateType.ALL.index)
                fragment.arguments = b
            }
            StoreStateType.OPEN -> {
                b.putInt("store_state", StoreStateType.OPEN.index)
                fragment.arguments = b
            }
            StoreStateType.CLOSE -> {
                b.putInt("store_state", StoreStateType.CLOSE.index)
                fragment.arguments = b
            }
            else -> {
            }
        }
        return fragment
    }

    override fun getCount(): Int {
        return titles.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }
}
