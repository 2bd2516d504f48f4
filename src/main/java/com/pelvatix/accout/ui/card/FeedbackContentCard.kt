/*
 * Supplies a feedback text box: render finds the input, keeps a reference for getFeedbackEditText,
 * attaches the caller's TextWatcher and caps input at 2000 characters.
 */
package com.pelvatix.accout.ui.card

import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.pelvatix.mine.R

class FeedbackContentCard constructor(private val textWatcher: TextWatcher
): CardProvider<FeedbackContentCard>() {

    /**
     * 反馈内容输入框
     */
    private var feedbackEditText: EditText? = null

    /**
     * Null until render has found the input view.
     */
    fun getFeedbackEditText(): EditText? {
        return feedbackEditText
    }

    override fun render(view: View, card: Card) {
        super.render(view, card)
        view.findViewById<EditText>(R.id.mFeedbackContentEt)?.apply {
            feedbackEditText = view.findViewById<EditText>(R.id.mFeedbackContentEt)
            // Removing the watcher first keeps it attached only once when render runs again on the
            // same view.
            view.findViewById<EditText>(R.id.mFeedbackContentEt).removeTextChangedListener(textWatcher)
            view.findViewById<EditText>(R.id.mFeedbackContentEt).addTextChangedListener(textWatcher)
            view.findViewById<EditText>(R.id.mFeedbackContentEt).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(2000))
        }
    }
}
