/*
 * Shows cards in a MaterialListView inside a pull-to-refresh layout. After the view is created,
 * initRefreshLayout sets this fragment as the refresh layout's delegate and gives it a styled
 * header holder. The pull-to-refresh and load-more callbacks from BGARefreshLayoutDelegate are
 * left for subclasses to implement, and subclasses add content through addCard.
 */
package com.pelvatix.msg.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.bingoogolapple.refreshlayout.BGARefreshLayout
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.view.MaterialListView
import com.pelvatix.base.R
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp2.BaseView
import com.kotlin.base.ui.fragment.BaseMvpFragment

/**
 * @desc 封装MaterialListView使用的Fragment
 */
abstract class BaseMsgRefreshMultiViewMaterialListViewFragment<T: BasePresenter<*>>: BaseMvpFragment<T>(), BGARefreshLayout.BGARefreshLayoutDelegate,BaseView{


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated so that requireView finds the inflated layout.
        initRefreshLayout()
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
            = inflater.inflate(R.layout.fragment_base_refresh_multi_view_material, container, false)

    private fun initRefreshLayout(){
        // Registering this fragment as delegate routes refresh and load-more events to the
        // concrete subclass.
        requireView().findViewById<BGARefreshLayout>(com.pelvatix.msg.R.id.mRefreshLayout).setDelegate(this)
        // 设置刷新背景
        val refreshViewHolder = BGANormalRefreshViewHolder(context, true)
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.common_bg)
        refreshViewHolder.setLoadMoreBackgroundColorRes(R.color.common_bg)
        // The refresh layout is found a second time here rather than reused from the first lookup.
        requireView().findViewById<BGARefreshLayout>(com.pelvatix.msg.R.id.mRefreshLayout).setRefreshViewHolder(refreshViewHolder)
    }

    protected fun addCard(card: Card){
        // Unlike requireView, view? gives null once the view is gone, so a card added then is
        // quietly dropped rather than throwing.
        val materialListView = view?.findViewById<MaterialListView>(com.pelvatix.msg.R.id.mMaterialListView)
        materialListView?.let { it.adapter.add(card) }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
