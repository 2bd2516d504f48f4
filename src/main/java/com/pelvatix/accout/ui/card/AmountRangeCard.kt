/*
 * Binds a card with two amount fields, start and end, to a FilteringTradingList filter. On each
 * render it attaches the caller's TextWatchers, limits input with NumericInputFilter, turns off
 * long-press and swallows editor actions. It then fills both fields from beginAccount and
 * endAccount. Because the text is set after the watchers are attached, the supplied watchers also
 * see the restored values.
 */
package com.pelvatix.accout.ui.card

import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.pelvatix.accout.R
import com.pelvatix.base.widgets.NumericInputFilter
import com.pelvatix.provider.common.data.FilteringTradingList

//金额范围
class AmountRangeCard(private val startMoneySectionTW:TextWatcher, private val endMoneySectionTW:TextWatcher,private val mFilteringTrading:FilteringTradingList) : CardProvider<AmountRangeCard>() {

    override fun render(view: View, card: Card) {
        super.render(view, card)
        startMoneySectionTW?.let {
            // Removing before adding keeps a rebound view from holding the same watcher twice,
            // which would make it fire twice per edit.
            view.findViewById<EditText>(R.id.startMoneyEdt).removeTextChangedListener(startMoneySectionTW)
            view.findViewById<EditText>(R.id.startMoneyEdt).addTextChangedListener(startMoneySectionTW)
            // Long-press is turned off, which blocks the text selection menu on this field.
            view.findViewById<EditText>(R.id.startMoneyEdt).isLongClickable = false
            val inputFilters = arrayOf<InputFilter>(
                NumericInputFilter()
            )
            // Assigning the array replaces any filters set in the layout, leaving
            // NumericInputFilter as the only one.
            view.findViewById<EditText>(R.id.startMoneyEdt).filters = inputFilters

            view.findViewById<EditText>(R.id.startMoneyEdt).setOnEditorActionListener(StartMoneyEditorListener())
        }
        endMoneySectionTW?.let {
            view.findViewById<EditText>(R.id.endMoneyEdt).removeTextChangedListener(endMoneySectionTW)
            view.findViewById<EditText>(R.id.endMoneyEdt).addTextChangedListener(endMoneySectionTW)

            view.findViewById<EditText>(R.id.endMoneyEdt).isLongClickable = false
            val inputFilters = arrayOf<InputFilter>(
                NumericInputFilter()
            )
            view.findViewById<EditText>(R.id.endMoneyEdt).filters = inputFilters

            view.findViewById<EditText>(R.id.endMoneyEdt).setOnEditorActionListener(EndMoneyEditorListener())
        }
        // A null bound clears the field, so a recycled view does not keep the amount from the
        // previous card.
        if (mFilteringTrading.beginAccount!=null) {
            view.findViewById<EditText>(R.id.startMoneyEdt).setText(mFilteringTrading.beginAccount.toString())
        }else{
            view.findViewById<EditText>(R.id.startMoneyEdt).setText("")
        }
        if (mFilteringTrading.endAccount!=null) {
            view.findViewById<EditText>(R.id.endMoneyEdt).setText(mFilteringTrading.endAccount.toString())
        }else{
            view.findViewById<EditText>(R.id.endMoneyEdt).setText("")
        }

    }

    class StartMoneyEditorListener : TextView.OnEditorActionListener {
        /**
         * Returning true marks every editor action as handled, so the keyboard's action key does
         * nothing further for this field.
         */
        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            return true
        }

    }

    class EndMoneyEditorListener : TextView.OnEditorActionListener {
        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            return true
        }

    }

}
