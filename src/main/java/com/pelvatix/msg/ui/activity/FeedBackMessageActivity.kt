/*
 * Shows one feedback entry and its reply. onCreate settles on a reply id and asks the
 * Dagger-injected QueryReplyPresenter for it. The presenter answers through showQueryReply, which
 * fills the feedback and reply text views.
 */
package com.pelvatix.msg.ui.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.msg.R
import com.pelvatix.msg.component.DaggerMsgComponent
import com.pelvatix.msg.data.protocol.response.queryReplyRes
import com.pelvatix.msg.di.module.MsgModule
import com.pelvatix.msg.view.QueryReplyView
import com.kotlin.presenter.QueryReplyPresenter
import kotlinx.android.synthetic.main.activity_feed_back_message.*
import kotlin.jvm.JvmField

/**
 * desc   : 反馈详情Activity
 */
@Route(path = "/hualalapay_msg/feedback_message")
class FeedBackMessageActivity : BaseMvpActivity<QueryReplyPresenter>(), QueryReplyView {

    /**
     * Filled from the "replyID" extra by the matching injector class; onCreate may then overwrite
     * it with a URI query value.
     */
    @Autowired(name = "replyID")
    @JvmField
    var replyId: String? = ""

    /**
     * Builds the Dagger component that injects presenter into this activity, then binds the
     * presenter back to this view; presenter cannot be used before this has run.
     */
    override fun initView() {
        //1、创建Component
        DaggerMsgComponent
                .builder()
                .activityComponent(activityComponent)
                .msgModule(MsgModule())
                .build()
                .injectFeedBackActivity(this)

        //2、View与Presenter绑定
        presenter.setView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feed_back_message)

        mHeaderBar.setTitleText("详情")

        if (intent != null) {
            val data = intent.data
            data?.let {
                // A deep-link URI takes precedence over the extra: its "replyid" query value
                // replaces replyId, and a URI without that parameter sets it to null, so no query
                // is sent.
                replyId = it.getQueryParameter("replyid")
            }
        }
        replyId?.let {
            // A null or empty id sends no request; toLong throws NumberFormatException for a
            // non-numeric id such as "abc".
            if (it.isNotEmpty()) {
                //获取获取反馈详情
                presenter.queryReply(it.toLong())
            }
        }
    }

    override fun showQueryReply(result: queryReplyRes) {
        result.feedback?.let { feedback ->
            feedback.content?.let {
                // A newline is appended to the feedback text; null or empty content leaves the
                // view's current text as it is, and the reply below follows the same rule.
                if (it.isNotEmpty()) mFeedbackContent.text = feedback.content + "\n"
            }
        }
        result.reply?.let { reply ->
            reply.content?.let {
                if (it.isNotEmpty()) mReplyContent.text = reply.content
            }
        }
    }
}
