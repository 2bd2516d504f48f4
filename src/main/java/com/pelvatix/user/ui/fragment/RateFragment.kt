/*
 * Lists settlement rates as cards. Each time the fragment resumes it clears the cards already
 * shown and asks the presenter again. The presenter's reply arrives in showRate, which adds either
 * one list card or one empty placeholder card.
 */
package com.pelvatix.user.ui.fragment

import android.os.Bundle
import android.view.View
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.dexafree.materialList.card.provider.ListCardProvider
import com.pelvatix.user.R
import com.pelvatix.user.data.protocol.response.Rate
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.presenter.SettleFeePresenter
import com.pelvatix.user.mvp.view.RateView
import com.pelvatix.user.ui.adapter.RateListAdapter
import kotlinx.android.synthetic.main.fragment_material_list.*

class RateFragment : BaseUserMaterialListViewMvpFragment<SettleFeePresenter>(), RateView{

    override fun initInjector() {
        UserComponent.builder()
                .activityComponent(activityComponent)
                .userModule(UserModule())
                .build()
                .inject(this)

        // The presenter is only injected by the line above, so setView must follow injection.
        presenter.setView(this)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initHeader()
    }

    override fun onResume() {
        super.onResume()

        // Clear the cards of a previous load before loading again
        if (!mMaterialListView.adapter.isEmpty) {
            mMaterialListView.adapter.clearAll()
        }

        // Loading on every resume, not just on creation, refreshes the rates each time the user
        // comes back to this screen.
        loadRates()
    }

    private fun initHeader() {
        mHeaderBar.setTitleText(context!!.getString(R.string.tv_title_rate))

        mHeaderBar.leftView.visibility = View.VISIBLE
    }

    private fun loadRates() {
      presenter.querySettleFee()
    }

    // Wraps the given adapter in a single list card, so all rate rows live inside one card.
    private fun buildRateListCard(adapter: RateListAdapter): Card =
            Card.Builder(context!!)
                    .withProvider(ListCardProvider())
                    .setLayout(R.layout.card_management_list)
                    .setAdapter(adapter)
                    .endConfig()
                    .build()

    // A placeholder card using the empty layout, shown when the reply holds no rules.
    private fun buildEmptyCard(): Card =
            Card.Builder(context!!)
                    .withProvider(CardProvider<CardProvider<*>>())
                    .setLayout(R.layout.card_empty)
                    .endConfig()
                    .build()

    // If rules is non-empty, a list card is added. If rules is null or empty, the empty card is
    // added. So exactly one of the two cards is added.
    override fun showRate(rates: Rate) {

        // takeIf filters out an empty list, so only a non-null, non-empty rules list reaches the
        // adapter.
        rates.rules?.takeIf { it.isNotEmpty() }?.let {
            addCard(buildRateListCard(RateListAdapter(context!!, it, R.layout.card_rate_item)))
        }

        if (rates.rules == null || rates.rules?.size == 0) {
            addCard(buildEmptyCard())
        }

        // Asks the list to redraw after the cards above have been added.
        if(!mMaterialListView.adapter.isEmpty) {
            mMaterialListView.adapter.notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
