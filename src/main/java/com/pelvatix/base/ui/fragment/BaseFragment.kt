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
    /**
     * Called when the fragment is shown to or hidden from the user: as the selected page of a
     * pager, and once its view is ready while it is shown.
     */
    open fun onVisibleChanged(visible: Boolean) {
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (view != null) onVisibleChanged(isVisibleToUser)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (userVisibleHint) onVisibleChanged(true)
    }

    /** The fragment's view, for callers written against a Fragment that has requireView(). */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")
}
