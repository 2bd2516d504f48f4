/*
 * Collects feedback text and submits it through FeedbackPresenter. initViews builds the submit
 * action first, then two material-list cards: an input card whose EditText is watched to cap its
 * length, and a button card wired to that action. onTextChanged keeps the latest text in lastText,
 * which the action trims and sends with the stored version and the device brand. The presenter
 * reports back through showToggle, which on success shows a toast and closes the hosting activity.
 */
package com.pelvatix.accout.ui.fragment

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.dexafree.materialList.card.OnActionClickListener
import com.dexafree.materialList.card.action.ViewAction
import com.pelvatix.accout.presenter.FeedbackPresenter
import com.pelvatix.accout.contract.ToggleView
import com.pelvatix.accout.ui.card.FeedbackContentCard
import com.pelvatix.mine.R
import com.pelvatix.mine.inject.MineComponent
import com.pelvatix.mine.di.MineModule
import com.kotlin.base.common.PreferenceStore
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.fragment_material_list.*
import org.jetbrains.anko.support.v4.toast

/**
 * 意见反馈
 */
class FeedbackFragment : BaseMineMaterialListViewMvpFragment<FeedbackPresenter>(), TextWatcher, ToggleView {
    /**
     * Called by the presenter after a submission; a false result leaves the screen open and shows
     * nothing.
     */
    override fun showToggle(result: Boolean) {
        if (result) {
            toast(R.string.toast_success)
            activity?.finish()
        }
    }

    companion object {
        /**
         * Shared by all instances; afterTextChanged starts trimming once the text length reaches
         * this value.
         */
        private var maxLength = 2000
    }

    private var editText: EditText? = null
    private var lastText: CharSequence? = null
    private val cards = mutableListOf<Card>()
    private lateinit var mViewAction: ViewAction

    override fun initInjector() {
        MineComponent
                .builder()
                .activityComponent(activityComponent).mineModule(MineModule())
                .build()
                .inject(this)
        // Registers this fragment as the presenter's view so results reach showToggle; mPresenter
        // must already be injected by the call above.
        mPresenter.setView(this)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()

    }

    override fun afterTextChanged(s: Editable?) {
        s?.let {
            // Fires when the length is 2000 or more, e.g. a length of 2000 gives 2000 - 2000 = 0.
            if (maxLength - it.length <= 0) {
                toast(R.string.toast_feedback)
                // 超出长度时删除刚输入的字符
                editText?.let {
                    val start = it.selectionStart
                    val end = it.selectionEnd
                    // Removes text from one character before the selection start up to the
                    // selection end, then writes the shortened text back.
                    s.delete(start - 1, end)
                    it.setText(s)
                    it.setSelection(start)
                }
            }
        }
    }


    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Only the latest text is kept; the submit action reads it instead of querying the
        // EditText.
        lastText = s;
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    private fun initViews() {
        mHeaderBar.apply {
            setTitleText(R.string.tv_title_feedback)
            leftView.visibility = View.VISIBLE
        }
        // Must be assigned before setupCards, because createButtonCard attaches this lateinit
        // action and would throw if it were unset.
        mViewAction = ViewAction(context!!).setListener(
                object : OnActionClickListener {
                    override fun onActionClicked(view: View?, card: Card?) {
                        // Rejects a submit when nothing has been typed or the last text is empty;
                        // whitespace-only text passes this check and is sent trimmed.
                        if (lastText == null || lastText?.isEmpty()!!) {
                            toast(R.string.toast_error)
                            return
                        }
                        MobclickAgent.onEvent(context, "feedBack")
                        mPresenter.submitFeedback(lastText.toString().trim(), PreferenceStore.getString("version"), Build.BRAND);
                    }
                }
        )
        setupCards()
    }

    private fun setupCards() {
        cards.add(createContentCard())
        cards.add(createButtonCard())
        addCardsToMaterialList(cards)
    }

    private fun createContentCard(): Card {
        val contentCard = FeedbackContentCard(this);
        editText = contentCard.getFeedbackEditText();
        return Card.Builder(context!!)
                .withProvider(contentCard)
                .setLayout(R.layout.card_feedback_content)
                .endConfig()
                .build()
    }

    private fun createButtonCard(): Card {
        return Card.Builder(context!!)
                .withProvider(CardProvider<CardProvider<*>>())
                .setLayout(R.layout.card_feedback_btn)
                .addAction(R.id.mFeedbackBn, mViewAction)
                .endConfig()
                .build()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
