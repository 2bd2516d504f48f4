/*
 * Fragment that lists a withdraw notice as a material card. initInjector supplies the presenter
 * and registers this fragment as its view. onViewCreated then sets up the header and list and asks
 * the presenter for the notice. The presenter answers through showWithdrawNotice, which wraps the
 * notice in a WithdrawNoticeCard and appends it to the list.
 */
package com.pelvatix.accout.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.dexafree.materialList.card.Card
import com.pelvatix.accout.R
import com.pelvatix.accout.contract.WithdrawNoticeView
import com.pelvatix.accout.di.AccoutComponentImpl
import com.pelvatix.accout.di2.AccoutModule
import com.pelvatix.accout.ui.card.WithdrawNoticeCard
import com.pelvatix.provider.common.data.WithdrawNoticeNew
import com.kotlin.presenter.WithdrawNoticePresenter
import kotlinx.android.synthetic.main.fragment_accout_material_list_view.*
import org.jetbrains.anko.backgroundColor

class PutForwardDetailFragment : BaseAccoutMaterialListViewMvpFragment<WithdrawNoticePresenter>(), WithdrawNoticeView {
    override fun initInjector() {
        AccoutComponentImpl.builder()
                .activityComponent(activityComponent)
                .accoutModule(AccoutModule())
                .build()
                .showPutForwardDetail(this)
        mPresenter.setView(this)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun showWithdrawNotice(withdrawNotice: WithdrawNoticeNew) {
        // Each call appends a new card, so repeated callbacks add more cards rather than replacing
        // the existing one.
        addCard(buildCard(withdrawNotice))
    }

    private fun initViews() {
        mHeaderBar.setTitleText(R.string.tv_title_detial)
        mHeaderBar.leftView.visibility = View.VISIBLE
        mMaterialListView.backgroundColor = Color.parseColor("#FFFFFF")
        // The request is sent only after the header and list are set up, so the callback always
        // has a list to add to.
        mPresenter.getWithdrawNotice()
    }

    private fun buildCard(wnn: WithdrawNoticeNew): Card {
        // context!! throws if the fragment is detached when the notice arrives.
        var card: Card = Card.Builder(context!!)
                .withProvider(WithdrawNoticeCard(wnn))
                .setLayout(R.layout.card_put_forward_detail)
                .endConfig()
                .build()
        return card
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
