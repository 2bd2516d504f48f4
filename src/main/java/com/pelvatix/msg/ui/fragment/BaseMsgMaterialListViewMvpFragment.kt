/*
 * Shows message content as cards in a MaterialListView. The layout is inflated once by
 * createContentView, and subclasses call addCard to add each Card to the list's adapter.
 */
package com.pelvatix.msg.ui.fragment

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

/**
 * @desc 封装MaterialListView使用的Fragment
 */
abstract class BaseMsgMaterialListViewMvpFragment<T: BasePresenter<*>>: BaseMvpFragment<T>(),BaseView{

    /**
     * Inflated with attachToRoot false, so the view is returned without being added to the
     * container.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
            = inflater.inflate(R.layout.fragment_base_material, container, false)


    protected fun addCard(card: Card){
        // requireView throws if there is no view, so addCard may only be called between
        // onViewCreated and onDestroyView.
        val materialListView = requireView().findViewById<MaterialListView>(com.pelvatix.msg.R.id.mMaterialListView)
            // Each call adds one more card to the adapter.
            materialListView.adapter.add(card)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
