/*
 * Base fragment for the user screens that show material cards. It inflates the shared
 * fragment_base_material layout and gives subclasses addCard and addCards, both of which append to
 * mMaterialListView's adapter. Subclasses supply the presenter type T.
 */
package com.pelvatix.user.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dexafree.materialList.card.Card
import com.pelvatix.base.R
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp2.BaseView
import com.kotlin.base.ui.fragment.BaseMvpFragment
import kotlinx.android.synthetic.main.fragment_base_material.*

/**
 * User Material UI使用的基类
 * */

abstract class BaseUserMaterialListViewMvpFragment<T : BasePresenter<*>> : BaseMvpFragment<T>(),BaseView {




    @SuppressLint("InflateParams")
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_base_material, container, false)
    }

    // Cards go after the ones already in the adapter, so callers that rebuild the list clear the
    // adapter themselves first.
    protected fun addCard(card: Card) {
        mMaterialListView.adapter.add(card)
    }

    protected fun addCards(cards: List<Card>) {
        mMaterialListView.adapter.addAll(cards)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
