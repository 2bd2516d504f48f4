/*
 * Shows a paged message list as cards, newest first, and opens the message's screen when a card is
 * tapped. When the view is created, the fragment sets up the header and click action, then asks
 * the presenter for page 1. The presenter answers through showMessageList, which rebuilds every
 * card from all pages loaded so far. Pull-to-refresh restarts at page 1, and load-more moves to
 * the next page while hasMore is true. Each time a result arrives, the newest message time is
 * saved in preferences for the current settle or shop user.
 */
package com.pelvatix.msg.ui.fragment

import android.os.Bundle
import android.view.View
import cn.bingoogolapple.refreshlayout.BGARefreshLayout
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.OnActionClickListener
import com.dexafree.materialList.card.action.ViewAction
import com.pelvatix.base.card.LogoCard
import com.pelvatix.base.format.showLoading
import com.pelvatix.base.utils.FastClickUtils
import com.pelvatix.base.utils.StringListUtils
import com.pelvatix.msg.R
import com.pelvatix.msg.component.DaggerMsgComponent
import com.pelvatix.msg.data.protocol.response.MessageNew
import com.pelvatix.msg.di.module.MsgModule
import com.pelvatix.msg.view.MessageListView
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.kennyc.view.MultiStateView
import com.kotlin.base.common.PreferenceStore
import com.kotlin.base.widgets.HeaderBar
import com.kotlin.presenter.MsgListPresenter
import kotlinx.android.synthetic.main.fragment_message_list.*
import java.io.Serializable
import kotlin.jvm.JvmField

class MessageListFragment : BaseMsgRefreshMultiViewMaterialListViewFragment<MsgListPresenter>(), MessageListView {
    /**
     * initRefreshLayout sets the lateinit mViewAction, which buildCard needs for every card, so it
     * must run before the first request.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRefreshLayout()
        requestPage()
    }

    /**
     * mPresenter exists only after injectMessageListFragment, and setView makes this fragment the
     * receiver of its results.
     */
    override fun initInjector() {
        DaggerMsgComponent.builder()
                .activityComponent(activityComponent)
                .msgModule(MsgModule())
                .build()
                .injectMessageListFragment(this)
        mPresenter.setView(this)
    }

    /**
     * This is the 1-based page sent to the presenter. Refresh resets it to 1, and load-more
     * increments it.
     */
    private var page = 1
    private var hasMore = false
    /**
     * Holds every page loaded so far. It is cleared only when page 1 arrives, so later pages
     * append to it.
     */
    private val messages = arrayListOf<MessageNew>()

    /**
     * All cards are cleared and rebuilt from the accumulated list, so a page is never shown twice.
     */
    override fun showMessageList(result: Pair<List<MessageNew>, Boolean>) {
        mRefreshLayout.endRefreshing()
        mRefreshLayout.endLoadingMore()
        hasMore = result.second
        mMaterialListView.adapter.clearAll()
        if (page == 1) {
            messages.clear()
        }
        messages.addAll(result.first)


        if (messages.isEmpty()) {
            mMultiStateView.viewState = MultiStateView.VIEW_STATE_EMPTY
        } else {
            mMultiStateView.viewState = MultiStateView.VIEW_STATE_CONTENT
            if (messages.size > 1) {
                // The arguments are reversed, so the sort is descending. compareValues ranks null
                // below non-null, so messages without an actionTime end up last.
                messages.sortWith(Comparator<MessageNew> { o1, o2 -> compareValues(o2.actionTime, o1.actionTime) })
            }
            // After sorting, this is the newest actionTime. It is null only when no message has
            // one, and then nothing is saved.
            var timeTemp = messages.first()?.actionTime
            if (null != timeTemp) {
                try {
                    // 1: settle user, 2: shop user
                    when (userProvider?.userType) {
                        1 -> {
                            var userId = userProvider?.settle?.settleID
                            if(null!=userId){
                                // The value is a comma-joined list of "id=time" entries. For
                                // example, with "7=100,9=200" stored and user 7 at 300, it becomes
                                // "9=200,7=300".
                                val settleUserLastTime = PreferenceStore.getString("msgCreateTimeSettle")
                                if (settleUserLastTime.isNullOrEmpty()){
                                    val newSettleUserLastTimeList = arrayListOf<String>()
                                    newSettleUserLastTimeList.add("$userId=$timeTemp")
                                    PreferenceStore.putString("msgCreateTimeSettle", StringListUtils.joinWithComma(newSettleUserLastTimeList)!!)
                                }else{
                                    val newSettleUserLastTimeList = StringListUtils.splitByComma(settleUserLastTime) as ArrayList<String>
                                    val iterator = newSettleUserLastTimeList.iterator()
                                    while (iterator.hasNext()){
                                        val element = iterator.next()
                                        val idassociatedWithTime = element.split("=")[0]
                                        // Compares the text before the first "=" with the id, and
                                        // removes every matching entry so each id keeps a single
                                        // entry.
                                        if (idassociatedWithTime==userId.toString()){
                                            iterator.remove()
                                        }
                                    }
                                    newSettleUserLastTimeList.add("$userId=$timeTemp")
                                    PreferenceStore.putString("msgCreateTimeSettle", StringListUtils.joinWithComma(newSettleUserLastTimeList)!!)
                                }
                            }
                        }
                        2 -> {
                            // Mirrors the settle case under its own key, so a shop id and a settle
                            // id never overwrite each other.
                            var userId = userProvider?.shop?.shopID
                            if(null!=userId){
                                val shopUserLastTime = PreferenceStore.getString("msgCreateTimeShop")
                                if(shopUserLastTime.isNullOrEmpty()){
                                    val newShopUserLastTimeList = arrayListOf<String>()
                                    newShopUserLastTimeList.add("$userId=$timeTemp")
                                    PreferenceStore.putString("msgCreateTimeShop", StringListUtils.joinWithComma(newShopUserLastTimeList)!!)
                                }else{
                                    val newShopUserLastTimeList = StringListUtils.splitByComma(shopUserLastTime) as ArrayList<String>
                                    val iterator = newShopUserLastTimeList.iterator()
                                    while (iterator.hasNext()){
                                        val element = iterator.next()
                                        val idassociatedWithTime = element.split("=")[0]
                                        if (idassociatedWithTime==userId.toString()){
                                            iterator.remove()
                                        }
                                    }
                                    newShopUserLastTimeList.add("$userId=$timeTemp")
                                    PreferenceStore.putString("msgCreateTimeShop", StringListUtils.joinWithComma(newShopUserLastTimeList)!!)
                                }
                            }
                        }
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }

            messages.forEach { addCard(buildCard(it)) }
            mMaterialListView.adapter.notifyDataSetChanged()
            // Load-more scrolls toward the end. Refresh goes back to the top.
            if (loadMore) {
                mMaterialListView.smoothScrollToPosition(mMaterialListView.adapter.itemCount)
            } else {
                mMaterialListView.scrollToPosition(0)
            }

        }
    }

    /**
     * Records which gesture started the current request, so showMessageList knows where to scroll.
     */
    private var loadMore = false

    /**
     * The returned hasMore tells the refresh layout whether loading continues. When it is false,
     * no request is made and page stays as it is.
     */
    override fun onBGARefreshLayoutBeginLoadingMore(refreshLayout: BGARefreshLayout?): Boolean {
        loadMore = true
        if (hasMore) {
            page++
            requestPage()
        }
        return hasMore
    }

    /**
     * Restarting at page 1 makes showMessageList drop the earlier pages.
     */
    override fun onBGARefreshLayoutBeginRefreshing(refreshLayout: BGARefreshLayout?) {
        loadMore = false
        page = 1
        requestPage()
    }

    /**
     * Set by the matching injector class. It can stay null, and then no times are saved.
     */
    @JvmField
    @Autowired(name = "/hualalapay_user/user_provider")
    var userProvider: PelvatixUserProvider? = null

    private fun initRefreshLayout() {
        mHeaderBar.setTitleText(R.string.tv_title_message)
        mHeaderBar.setShowBack(true)
        // One listener is shared by every card. It ignores rapid repeat taps and cards whose tag
        // is not a MessageNew.
        mViewAction = ViewAction(context!!).setListener(object : OnActionClickListener {
            override fun onActionClicked(view: View?, card: Card?) {
                if (FastClickUtils.isFastClick() || card == null) {
                    return
                }
                val obj = card.tag

                if ((obj != null) && (obj is MessageNew)) {
                    val mn = obj
                    // Type 4 opens the feedback screen, and only when replyID is non-empty. Every
                    // other type opens the message screen with the whole message.
                    if (mn.type == 4) {
                        //意见反馈
                        if (!mn.replyID.isNullOrEmpty()) {
                            ARouter.getInstance().build("/hualalapay_msg/feedback_message")
                                    .withString("replyID", mn.replyID!!)
                                    .navigation()
                        }
                    } else {
                        ARouter.getInstance().build("/hualalapay_msg/message")
                                .withSerializable("message", obj as Serializable)
                                .navigation()
                    }
                }
            }
        })
    }

    /**
     * Shows the loading state, then requests the current page. Results come back through
     * showMessageList.
     */
    private fun requestPage() {
        mMultiStateView.showLoading()
        mPresenter.getMsgList(page)
    }

    private lateinit var mViewAction: ViewAction

    /**
     * The message is stored as the card tag, so the click listener can read it back. A null or
     * empty title becomes "".
     */
    private fun buildCard(mn: MessageNew): Card {
        var title = ""
        if (!mn.title.isNullOrEmpty()) {
            title = mn.title!!
        }
        var subTitle = ""
        if (mn.actionTime != null) {
            subTitle = formatDate(mn.actionTime.toString())
        }

        return Card.Builder(context!!)
                .setTag(mn)
                .withProvider(LogoCard(0, 1.0f))
                .setTitle(title)
                .setTitleColor(R.color.text_light_dark)
                .setSubtitle(subTitle)
                .setSubtitleColor(R.color.color_999999)
                .setLayout(R.layout.card_message_item)
                .addAction(R.id.mItemLl, mViewAction)
                .endConfig()
                .build()
    }

    /**
     * Reads the first 12 characters as digit groups of 4, 2, 2, 2 and 2, so "123456789012" becomes
     * "1234-56-78 90:12". Strings of 11 characters or fewer are returned unchanged, and characters
     * past the twelfth are dropped.
     */
    fun formatDate(date: String): String {
        if (date.isNotEmpty() && date.length > 11) {
            val buffer = StringBuffer()
            buffer.append(date.substring(0, 4))
                    .append("-")
                    .append(date.substring(4, 6))
                    .append("-")
                    .append(date.substring(6, 8))
                    .append(" ")
                    .append(date.substring(8, 10))
                    .append(":")
                    .append(date.substring(10, 12))
            return buffer.toString()
        } else {
            return date
        }
    }

    /**
     * Only delegates to the base class. Messages, page and loadMore are not reset here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
