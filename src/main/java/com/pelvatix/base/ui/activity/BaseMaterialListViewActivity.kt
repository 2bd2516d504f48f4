/*
 * MVP activity whose layout holds a material card list; subclasses append cards through addCards.
 */
package com.pelvatix.base.ui.activity

import android.os.Bundle
import com.dexafree.materialList.card.Card
import com.pelvatix.base.R
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp2.BaseView
import kotlinx.android.synthetic.main.activity_base_material.*

abstract class BaseMaterialListViewActivity<T : BasePresenter<*>> : BaseMvpActivity<T>(), BaseView {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_material)
    }

    protected fun addCards(cards: List<Card>){
        // The synthetic view exists only after onCreate has set the layout, so call this no
        // earlier.
        mMaterialListView.adapter.addAll(cards)
    }
}
