package com.pelvatix.accout.di

import com.pelvatix.home.ui.fragment.AccoutListFragment

/**
 * One method per account screen, each taking the fragment or activity instance itself. The
 * parameter type is what distinguishes the entries, so a new screen needs its own method with its
 * exact class.
 */
interface AccoutView {

    fun inject(fragment: AccoutListFragment)
}
