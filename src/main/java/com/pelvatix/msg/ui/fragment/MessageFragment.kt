/*
 * Detail page that shows a message passed in through its arguments. Unlike MessageByIdFragment, it
 * makes no query: initView reads a MessageNew object from the "message" argument and adds it as
 * one HTML card. Injection still builds the Dagger component and gives the presenter this fragment
 * as its view.
 */
package com.pelvatix.msg.ui.fragment

import android.os.Bundle
import android.view.View
import com.dexafree.materialList.card.Card
import com.pelvatix.msg.R
import com.pelvatix.msg.component.DaggerMsgComponent
import com.pelvatix.msg.data.protocol.response.MessageNew
import com.pelvatix.msg.di.module.MsgModule
import com.pelvatix.msg.ui.card.MessageNewCard
import com.pelvatix.msg.view.MsgView
import com.kotlin.base.widgets.HeaderBar
import com.kotlin.presenter.MsgPresenter

/**
 * @desc 消息详情
 */
class MessageFragment: BaseMsgMaterialListViewMvpFragment<MsgPresenter>(), MsgView {


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun initInjector() {
        DaggerMsgComponent
                .builder()
                .activityComponent(activityComponent)
                .msgModule(MsgModule())
                .build()
                .injectMessageFragment(this)
        // Runs only after injectMessageFragment has set mPresenter.
        mPresenter.setView(this)
    }

    private fun initView(){
        requireView().findViewById<HeaderBar>(R.id.mHeaderBar).setTitleText(R.string.tv_title_message_detail)
        requireView().findViewById<HeaderBar>(R.id.mHeaderBar).leftView.visibility = View.VISIBLE
        // When there are no arguments at all, nothing is added and the list stays empty.
        arguments?.run {
            // Casting to the non-null MessageNew throws if the "message" entry is missing or holds
            // another type.
            val message = getSerializable("message") as MessageNew
            addCard(createCard(message))
        }
    }

    private fun createCard(mn: MessageNew): Card{
        // context!! throws if the fragment is not attached to a context.
        return Card.Builder(context!!)
                .withProvider(MessageNewCard(mn))
                .setLayout(R.layout.card_html_message)
                .endConfig()
                .build()
    }
}
