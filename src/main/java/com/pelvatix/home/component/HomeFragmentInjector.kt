/*
 * Declares the single injection entry point for a HomeFragment instance.
 */
package com.pelvatix.home.component

import com.pelvatix.home.ui.fragment.HomeFragment

interface HomeFragmentInjector {
    /**
     * fragment entrance
     */
    fun inject(fragment: HomeFragment)
}
