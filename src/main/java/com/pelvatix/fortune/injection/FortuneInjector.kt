package com.pelvatix.fortune.injection

import com.pelvatix.fortune.ui.fragment.FortuneFragment

/**
 * Injection entry points for the fortune module's screens, with one method per screen class.
 */
interface FortuneInjector {

    /**
     * Each parameter is a concrete screen type, so a new activity or fragment needs its own method
     * here and must call the one matching its class.
     */
    fun injectFortuneFragment(fragment: FortuneFragment)

}
