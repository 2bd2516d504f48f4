/*
 * Inflates fragment_base_material and lets subclasses append cards to its mMaterialListView, one
 * at a time or as a batch.
 */
package com.pelvatix.accout.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.view.MaterialListView
import com.pelvatix.base.R
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp2.BaseView
import com.kotlin.base.ui.fragment.BaseMvpFragment

abstract class BaseMineMaterialListViewMvpFragment<T : BasePresenter<*>> : BaseMvpFragment<T>(), BaseView {

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_base_material, container, false)

    /**
     * requireView throws IllegalStateException if this is called before the view is created or
     * after it is destroyed.
     */
    protected fun addCardToMaterialList(card: Card) {
        requireView().findViewById<MaterialListView>(com.pelvatix.mine.R.id.mMaterialListView).adapter.add(card)
    }

    /**
     * Adds the whole list in one adapter call, keeping the cards' order. An empty list adds
     * nothing.
     */
    protected fun addCardsToMaterialList(cards: List<Card>) {
        requireView().findViewById<MaterialListView>(com.pelvatix.mine.R.id.mMaterialListView).adapter.addAll(cards)
    }
}
