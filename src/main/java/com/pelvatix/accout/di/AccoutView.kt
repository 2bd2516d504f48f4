package com.pelvatix.accout.di

import com.pelvatix.home.ui.fragment.AccoutListFragment
import com.pelvatix.accout.ui.fragment.AccountBalanceFragment

/**
 * One method per account screen, each taking the fragment or activity instance itself. The
 * parameter type is what distinguishes the entries, so a new screen needs its own method with its
 * exact class.
 */
interface AccoutView {

    fun inject(fragment: AccoutListFragment)

    fun showAccountBalance(fragment: AccountBalanceFragment)
}
