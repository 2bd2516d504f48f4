/*
 * Abstract MVP fragment base whose content view is a shared layout holding a MaterialListView,
 * with a helper that appends cards to that list's adapter.
 */
package com.pelvatix.appreciation.ui.fragment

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

abstract class BaseAppreciationWithBtnMaterialListViewMvpFragment<T : BasePresenter<*>> : BaseMvpFragment<T>(), BaseView {
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_base_with_appre_material, container, false)
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }


    /**
     * The list is looked up in the fragment's current view on each call, so this must run while
     * that view exists, because requireView throws otherwise. New cards go after any already in
     * the adapter.
     */
    protected fun addCards(list: MutableList<Card>) {
        val materialListView = requireView().findViewById<MaterialListView>(com.pelvatix.appreciation.R.id.mMaterialListView)
        materialListView.adapter.addAll(list)
    }
}
