/*
 * Abstract base for refreshable screens that may show several views. In onViewCreated it wires
 * mRefreshLayout to the fragment as its delegate and gives both the refresh header and the
 * load-more footer the common background. It defines no content view, so a subclass must inflate a
 * layout containing mRefreshLayout and implement the refresh callbacks.
 */
package com.pelvatix.accout.ui.fragment

import android.os.Bundle
import android.view.View
import cn.bingoogolapple.refreshlayout.BGARefreshLayout
import com.pelvatix.base.R
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp2.BaseView
import com.kotlin.base.ui.fragment.BaseMvpFragment
import kotlinx.android.synthetic.main.fragment_base_accout_list_material.*

abstract class BaseAccoutRefreshMultiViewMaterialListViewFragment<T : BasePresenter<*>> : BaseMvpFragment<T>(),
    BGARefreshLayout.BGARefreshLayoutDelegate,
    BaseView {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRefreshLayout()
    }

    private fun initRefreshLayout() {
        mRefreshLayout.setDelegate(this)
        // Passing true turns on the load-more footer.
        val baRefreshViewHolder = cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(context, true)
        baRefreshViewHolder.setRefreshViewBackgroundColorRes(R.color.common_bg)
        baRefreshViewHolder.setLoadMoreBackgroundColorRes(R.color.common_bg)
        mRefreshLayout.setRefreshViewHolder(baRefreshViewHolder)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
