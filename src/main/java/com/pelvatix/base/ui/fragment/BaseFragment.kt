package com.pelvatix.base.ui.fragment

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import android.view.View
import com.trello.rxlifecycle2.components.support.RxFragment

/**
 * The base of every fragment that a list screen hosts: a lifecycle provider for Rx requests.
 */
open class BaseFragment : RxFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills fields annotated for ARouter from the arguments, as BaseActivity does from the extras.
        ARouter.getInstance().inject(this)
    }
    /** The fragment's view, for callers written against a Fragment that has requireView(). */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")
}
