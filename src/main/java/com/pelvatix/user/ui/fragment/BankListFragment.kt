/*
 * Shows the user's bank cards as a material card list. Each time the fragment resumes, it clears
 * the list and asks the injected presenter for the cards. The presenter answers through
 * showCardInfoList, which puts master cards first, wraps all cards in one list card, and adds an
 * empty card when there are none.
 */
package com.pelvatix.user.ui.fragment

import android.os.Bundle
import android.view.View
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.dexafree.materialList.card.provider.ListCardProvider
import com.pelvatix.base.data.protocol.response.CardInfoListResponse
import com.pelvatix.base.data.protocol.response.CardInfoListResponse.CardInfoList
import com.pelvatix.user.R
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.presenter.SettleBankListPresenter
import com.pelvatix.user.mvp.view.CardInfoView
import com.pelvatix.user.ui.adapter.BankCardAdapter
import kotlinx.android.synthetic.main.fragment_base_material.*

/**
 * 银行卡列表页面
 */
class BankListFragment : BaseUserMaterialListViewMvpFragment<SettleBankListPresenter>(), CardInfoView {
    // Injection has to come first because presenter is the field that inject fills. setView then
    // gives this fragment to the presenter so results come back through showCardInfoList.
    override fun initInjector() {
        UserComponent.builder().activityComponent(activityComponent)
                .userModule(UserModule()).
                build()
                .inject(this)
        presenter.setView(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initHeaderBar()
    }

    override fun onResume() {
        super.onResume()
        // On every resume the list is cleared before reloading; without this, each return to the
        // screen would add another list card below the old one.
        if (!mMaterialListView.adapter.isEmpty) {
            mMaterialListView.adapter.clearAll()
        }
        loadData()
    }

    private fun initHeaderBar() {
        mHeaderBar.setTitleText(context!!.getString(R.string.tv_title_bank_list))
        mHeaderBar.leftView.visibility = View.VISIBLE
    }

    private fun loadData() {
        presenter.querySettleBankList()
    }

    // One card holds the whole list, and the adapter draws each bank card as a row with the
    // card_banks_item layout.
    private fun buildBankListCard(adapter: BankCardAdapter): Card {
        return Card.Builder(context!!)
                .withProvider(ListCardProvider())
                .setLayout(R.layout.card_banks_list)
                .setAdapter(adapter)
                .endConfig()
                .build()
    }

    private fun buildEmptyCard(): Card {
        return Card.Builder(context!!)
                .withProvider(CardProvider<CardProvider<*>>())
                .setLayout(R.layout.card_empty)
                .endConfig()
                .build()
    }

    // The cards are split into two passes, keeping their order inside each group. For example, [A
    // "0", B "1", C null] becomes [B, A, C], since any value other than "1" goes to the second
    // group.
    fun showBankCards(result: CardInfoListResponse) {
        result.cardInfoList?.let {
            val bankMaster = ArrayList<CardInfoList>()
            for (item in it) {
                if (item.isBankMasterCard == "1") {
                    bankMaster.add(item)
                }
            }
            for (item in it) {
                if (item.isBankMasterCard != "1") {
                    bankMaster.add(item)
                }
            }
            addCard(
                    buildBankListCard(
                            BankCardAdapter(
                                    context!!,
                                    bankMaster,
                                    R.layout.card_banks_item)
                    )
            )
        }

        // A null list and a list of size zero both get the empty placeholder card.
        if (result.cardInfoList == null) {
            addCard(buildEmptyCard())
        } else {
            if (result.cardInfoList!!.size == 0) {
                addCard(buildEmptyCard())
            }
        }

        // The adapter is refreshed only when at least one card was added.
        if (!mMaterialListView.adapter.isEmpty) {
            mMaterialListView.adapter.notifyDataSetChanged()
        }
    }

    override fun showCardInfoList(result: CardInfoListResponse) {
        showBankCards(result)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
