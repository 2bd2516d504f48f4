/*
 * Detail page that loads one message by id and shows it as a single HTML card. initInjector builds
 * the Dagger component, injects the presenter and registers this fragment as its view. initView
 * then reads the "message_id" argument and asks the presenter for that message. The presenter
 * answers through showMessage, which wraps the result in a MessageCard and adds it to the list.
 */
package com.pelvatix.msg.ui.fragment

import android.os.Bundle
import android.view.View
import com.dexafree.materialList.card.Card
import com.pelvatix.msg.R
import com.pelvatix.msg.component.DaggerMsgComponent
import com.pelvatix.msg.data.protocol.response.Message
import com.pelvatix.msg.di.module.MsgModule
import com.pelvatix.msg.ui.card.MessageCard
import com.pelvatix.msg.view.MessageView
import com.kotlin.base.widgets.HeaderBar
import com.kotlin.presenter.QueryMsgByIdPresenter

/**
 * @desc 消息详情页
 */
class MessageByIdFragment: BaseMsgMaterialListViewMvpFragment<QueryMsgByIdPresenter>(), MessageView{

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
                .injectMessageByIdFragment(this)
        // Must follow injection, because mPresenter is only set after injectMessageByIdFragment
        // runs.
        mPresenter.setView(this)
    }

    override fun showMessage(result: Message) {
        // Called back by the presenter. Each call adds another card, so repeated results stack up
        // in the list.
        addCard(createCard(result))
    }

    private fun initView(){
        requireView().findViewById<HeaderBar>(R.id.mHeaderBar).setTitleText("详情页")
        requireView().findViewById<HeaderBar>(R.id.mHeaderBar).leftView.visibility = View.VISIBLE
        // If there are no arguments or no "message_id" string, no query is sent and the list stays
        // empty.
        arguments?.getString("message_id")?.run {
            mPresenter.queryMsgById(this)
        }
    }

    private fun createCard(message: Message): Card{
        // context!! throws if the fragment is not attached when the result arrives.
        return Card.Builder(context!!)
                .withProvider(MessageCard(message))
                .setLayout(R.layout.card_html_message)
                .endConfig()
                .build()
    }
}
