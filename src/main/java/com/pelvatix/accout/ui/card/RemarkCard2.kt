/*
 * Binds a remark field to FilteringTradingList.remark, copying each text change into it as the
 * user types and restoring the stored remark on render.
 */
package com.pelvatix.accout.ui.card

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.pelvatix.accout.R
import com.pelvatix.provider.common.data.FilteringTradingList

//备注
class RemarkCard2 (val mFilteringTradingList:FilteringTradingList): CardProvider<RemarkCard2>() {

    override fun render(view: View, card: Card) {
        super.render(view, card)
        val remarkEdt = view.findViewById<EditText>(R.id.remarkEdt)
        (remarkEdt.getTag(R.id.remarkEdt) as? TextWatcher)?.let { remarkEdt.removeTextChangedListener(it) }
        val remarkWatcher = object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mFilteringTradingList.remark = s.toString()
            }

        }
        remarkEdt.addTextChangedListener(remarkWatcher)
        remarkEdt.setTag(R.id.remarkEdt, remarkWatcher)
        // setText runs after the watcher is attached, so the restored text passes through
        // onTextChanged and is written back into remark.
        if (mFilteringTradingList.remark!=null) {
            view.findViewById<EditText>(R.id.remarkEdt).setText(mFilteringTradingList.remark.toString())
        }else{
            view.findViewById<EditText>(R.id.remarkEdt).setText("")

        }
    }

}
