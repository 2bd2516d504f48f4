/*
 * Gives fortune screens a shared white layout holding a MaterialListView, set in onCreate so
 * subclasses only supply cards.
 */
package com.pelvatix.fortune.ui.activity

import android.os.Bundle
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.view.MaterialListView
import com.pelvatix.base.R
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.base.ui.activity.BaseMvpActivity

abstract class BaseFortuneWhiteMaterialListViewMvpActivity<T : BasePresenter<*>> : BaseMvpActivity<T>(), BaseView {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_fortune_white_base_material)
    }

    /**
     * Must run after onCreate, since the list is looked up in that layout. The cards go to the
     * list adapter's addAll.
     */
    protected fun setMaterialCards(cards: List<Card>) {
        findViewById<MaterialListView>(com.pelvatix.fortune.R.id.mMaterialListView).adapter.addAll(cards)
    }
}
