/*
 * Abstract base for MVP screens that show cards in a material list under a pull-to-refresh layout.
 * onCreate inflates the shared layout and then wires the refresh layout, so subclasses must call
 * super.onCreate before touching mRefreshLayout or mMaterialListView. Subclasses still have to
 * implement the refresh callbacks required by the delegate interface, and they add content through
 * addCard.
 */
package com.pelvatix.accout.ui.activity

import android.os.Bundle

import cn.bingoogolapple.refreshlayout.BGARefreshLayout

import com.dexafree.materialList.card.Card
import com.dexafree.materialList.view.MaterialListView
import com.pelvatix.base.R
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.base.ui.activity.BaseMvpActivity

import kotlinx.android.synthetic.main.activity_base_accout_list_material.*

abstract class BaseAccountRefreshMaterialListViewActivity<T: BasePresenter<*>>: BaseMvpActivity<T>(), BGARefreshLayout.BGARefreshLayoutDelegate, BaseView {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_accout_list_material)
        showEmpty()
    }

    // Sets up the pull-to-refresh layout and its view holder
    private fun showEmpty() {
        // The activity itself receives the refresh and load-more callbacks.
        mRefreshLayout.setDelegate(this)
        val viewHolder = cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(this, true)
        viewHolder.setRefreshViewBackgroundColorRes(com.pelvatix.base.R.color.common_bg)
        viewHolder.setLoadMoreBackgroundColorRes(com.pelvatix.base.R.color.common_bg)
        mRefreshLayout.setRefreshViewHolder(viewHolder)
    }

    // Does nothing when the synthetic lookup gives null, for example before the layout is set.
    protected fun addCard(card: Card) {
        val listView: MaterialListView? = mMaterialListView
        if (listView != null) {
            listView.adapter.add(card)
        }
    }



}
