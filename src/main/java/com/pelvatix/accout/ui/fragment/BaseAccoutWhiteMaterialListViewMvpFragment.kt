/*
 * Abstract base for card-list screens on the white-background layout. It inflates that layout,
 * which supplies mMaterialListView, and lets subclasses append a batch of cards to the list's
 * adapter.
 */
package com.pelvatix.accout.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dexafree.materialList.card.Card
import com.pelvatix.base.R
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp2.BaseView
import com.kotlin.base.ui.fragment.BaseMvpFragment
import kotlinx.android.synthetic.main.fragment_white_white_base_material.*

abstract class BaseAccoutWhiteMaterialListViewMvpFragment<T : BasePresenter<*>> : BaseMvpFragment<T>(), BaseView {

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_white_white_base_material, container, false)
    }

    // Appends after any existing cards; clearing the list first is the caller's job.
    protected fun addCards(cards: List<Card>) {
        mMaterialListView.adapter.addAll(cards)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
