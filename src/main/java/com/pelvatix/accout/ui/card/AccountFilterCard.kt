/*
 * Renders the amount-range filter card, with a start field and an end field. For each field it
 * attaches the watcher the caller supplied, a numeric input filter and an action listener that
 * consumes every action. It then fills both fields from the shared FilteringAccount. The watchers
 * are attached before the text is set, so they also receive the restored values.
 */
package com.pelvatix.accout.ui.card

import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.pelvatix.accout.R
import com.pelvatix.base.widgets.NumericInputFilter
import com.pelvatix.provider.common.data.FilteringAccount

/**
 * 资金卡片(起始分, 结束分)
 */
class AccountFilterCard(startMoneySectionTW: TextWatcher, endMoneySectionTW: TextWatcher, mFilteringAccount: FilteringAccount) : CardProvider<AccountFilterCard>() {

    private val startMoneyTextWatcher = startMoneySectionTW
    private val endMoneyTextWatcher = endMoneySectionTW
    private val filteringAccount = mFilteringAccount

    override fun render(view: View, card: Card) {
        super.render(view, card)

        //起始分
        if (startMoneyTextWatcher != null) {
            // Removing the watcher before adding it means a recycled view that is rendered again
            // does not collect duplicate copies of the same watcher.
            view.findViewById<EditText>(R.id.startMoneyEdt).removeTextChangedListener(startMoneyTextWatcher)
            view.findViewById<EditText>(R.id.startMoneyEdt)
                .addTextChangedListener(startMoneyTextWatcher)
            // With long-click disabled, the field offers no long-press selection or paste menu.
            view.findViewById<EditText>(R.id.startMoneyEdt).isLongClickable = false
            // Assigning the array replaces any earlier filters, so NumericInputFilter is the only
            // filter on this field.
            view.findViewById<EditText>(R.id.startMoneyEdt).filters =
                arrayOf<InputFilter>(NumericInputFilter())
            // The listener returns true for every action, so the keyboard's editor action is
            // consumed here.
            view.findViewById<EditText>(R.id.startMoneyEdt)
                .setOnEditorActionListener(StartMoneyEditorActionListener())
        }


        //结束分
        if (endMoneyTextWatcher != null) {
            view.findViewById<EditText>(R.id.endMoneyEdt).removeTextChangedListener(endMoneyTextWatcher)
            view.findViewById<EditText>(R.id.endMoneyEdt)
                .addTextChangedListener(endMoneyTextWatcher)
            view.findViewById<EditText>(R.id.endMoneyEdt).isLongClickable = false
            view.findViewById<EditText>(R.id.endMoneyEdt).filters =
                arrayOf<InputFilter>(NumericInputFilter())
            view.findViewById<EditText>(R.id.endMoneyEdt)
                .setOnEditorActionListener(EndMoneyEditorActionListener())
        }

        //initView
        if (filteringAccount.beginAccount != null) {
            // A null bound is shown as an empty field, which also clears text left from an earlier
            // bind. Because the watchers are already attached, this setText reaches them too.
            view.findViewById<EditText>(R.id.startMoneyEdt).setText(filteringAccount.beginAccount.toString())
        } else {
            view.findViewById<EditText>(R.id.startMoneyEdt).setText("")
        }

        if (filteringAccount.endAccount != null) {
            view.findViewById<EditText>(R.id.endMoneyEdt).setText(filteringAccount.endAccount.toString())
        } else {
            view.findViewById<EditText>(R.id.endMoneyEdt).setText("")
        }

    }
}
