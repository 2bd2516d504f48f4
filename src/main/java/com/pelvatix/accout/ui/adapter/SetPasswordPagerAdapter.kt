/*
 * Two-page pager for the safe password, one page to set it and one to reset it, titled from string
 * resources in that order. The page count comes from the titles array, and getItem maps a position
 * to a SetPasswordType by declaration order, so both must list the pages in the same order. The
 * state-saving base adapter may destroy and recreate pages as the user switches.
 */
package com.pelvatix.accout.ui.adapter

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

import com.pelvatix.accout.R
import com.pelvatix.accout.data.protocol.response.SetPasswordType
import com.pelvatix.accout.ui.fragment.ResetPasswordFragment
import com.pelvatix.accout.ui.fragment.SetPasswordFragment

class SetPasswordPagerAdapter(fm: FragmentManager, context: Context): FragmentStatePagerAdapter(fm) {

    private val titles = arrayOf(context.getString(R.string.tv_set_safe_password), context.getString(R.string.tv_reset_safe_password))

    override fun getItem(position: Int): Fragment {
        // Position 0 gives the first declared constant, and the exhaustive when means the enum has
        // exactly two.
        val type = SetPasswordType.values()[position]
        val fragment: Fragment
        when (type) {
            SetPasswordType.SET_PASSWORD -> {
                fragment = SetPasswordFragment()
            }
            SetPasswordType.RESET_PASSWORD -> {
                fragment = ResetPasswordFragment()
            }
        }
        return fragment
    }

    override fun getCount(): Int {
        return titles.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }



}
