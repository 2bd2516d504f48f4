/*
 * Shows the collecting-silver settings screen: a header bar with a title and a visible left view
 * above a single card. initInjector builds the mine component and attaches this fragment to its
 * presenter. onViewCreated then builds the card and appends it to the list from the base layout.
 */
package com.pelvatix.accout.ui.fragment

import android.os.Bundle
import android.view.View
import com.dexafree.materialList.card.Card
import com.pelvatix.accout.ui.card.SilverSettingCardProvider
import com.pelvatix.mine.R
import com.pelvatix.mine.inject.MineComponent
import com.pelvatix.mine.di.MineModule
import com.pelvatix.mine.presenter.MineAccountPresenter
import com.pelvatix.mine.presenter.view.MineAccountView
import com.kotlin.base.widgets.HeaderBar

class CollectingSilversettingFragment : BaseMineMaterialListViewMvpFragment<MineAccountPresenter>(), MineAccountView {


    /**
     * super runs first so that requireView returns the inflated base layout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSilverSettingViews()
    }

    override fun initInjector() {

        // inject(this) runs before setView, so presenter is set by the time this fragment
        // registers as its view.
        MineComponent.builder().activityComponent(activityComponent).mineModule(MineModule()).build().inject(this)
        presenter.setView(this)
    }


    private fun initSilverSettingViews() {

        requireView().findViewById<HeaderBar>(R.id.mHeaderBar).setTitleText(R.string.tv_settle_collecting_silver_setting)
        requireView().findViewById<HeaderBar>(R.id.mHeaderBar).leftView.visibility = View.VISIBLE

        // The card is added once, each time the view is created.
        addCardToMaterialList(buildSilverSettingCard())
    }

    /**
     * 收款设置
     */


    private fun buildSilverSettingCard(): Card {

        // context!! throws if the fragment is detached. This is only reached from onViewCreated,
        // while it is still attached.
        val silverSettingCardProvider = Card.Builder(context!!).withProvider(SilverSettingCardProvider())
            .setLayout(R.layout.card_collecting_silversetting)
            .endConfig()


        val card = silverSettingCardProvider.build()

        return card
    }
}
