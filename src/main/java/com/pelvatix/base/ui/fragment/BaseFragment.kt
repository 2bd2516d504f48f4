package com.pelvatix.base.ui.fragment

import android.view.View
import com.trello.rxlifecycle2.components.support.RxFragment

/**
 * The base of every fragment that a list screen hosts: a lifecycle provider for Rx requests.
 */
open class BaseFragment : RxFragment() {
    /** The fragment's view, for callers written against a Fragment that has requireView(). */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")
}
