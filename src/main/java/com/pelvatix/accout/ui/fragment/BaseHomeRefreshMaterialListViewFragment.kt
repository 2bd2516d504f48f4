/*
 * Wires pull-to-refresh for home screens that inflate their own layout, which must contain
 * mRefreshLayout.
 */
package com.pelvatix.accout.ui.fragment

import android.os.Bundle
import android.view.View
import cn.bingoogolapple.refreshlayout.BGARefreshLayout
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.home.R
import com.kotlin.base.ui.fragment.BaseMvpFragment

abstract class BaseHomeRefreshMaterialListViewFragment<T : BasePresenter<*>> : BaseMvpFragment<T>(), BGARefreshLayout.BGARefreshLayoutDelegate, BaseView {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initHomeRefresh()
    }


    /**
     * Runs from onViewCreated, after super, so requireView has a view to return. Pull events go to
     * the subclass's BGARefreshLayoutDelegate methods.
     */
    private fun initHomeRefresh() {
        val mRefreshLayout = requireView().findViewById<BGARefreshLayout>(R.id.mRefreshLayout)
        mRefreshLayout.setDelegate(this)
        val refreshViewHolder =
            cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(context, true)
        // Header and footer use common_bg here, not the transparent colour of the themed variants.
        refreshViewHolder.setRefreshViewBackgroundColorRes(com.pelvatix.base.R.color.common_bg)
        refreshViewHolder.setLoadMoreBackgroundColorRes(com.pelvatix.base.R.color.common_bg)
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder)
    }
}
