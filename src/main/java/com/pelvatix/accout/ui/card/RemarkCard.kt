/*
 * Binds the remark field in both directions: a watcher copies each text change into
 * FilteringAccount.remark, and the stored remark is then written into the field. The watcher is
 * kept in the view's tag under R.id.remarkEdt, so rendering a recycled view again removes the old
 * watcher before the new one is attached.
 */
package com.pelvatix.accout.ui.card

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.pelvatix.accout.R
import com.pelvatix.provider.common.data.FilteringAccount

/**
 * 备注卡片
 */
class RemarkCard(mFilteringAccount: FilteringAccount) : CardProvider<RemarkCard>() {

    val filteringAccount = mFilteringAccount

    override fun render(view: View, card: Card) {
        super.render(view, card)


        // Both the tag lookup and the removal are skipped when no watcher was stored yet, as on
        // the first render of a view.
        val remarkEdt = view.findViewById<EditText>(R.id.remarkEdt)
        (remarkEdt.getTag(R.id.remarkEdt) as? TextWatcher)?.let { remarkEdt.removeTextChangedListener(it) }
        val remarkWatcher = object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //设置值
               filteringAccount.remark = s.toString()
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
        }
        remarkEdt.addTextChangedListener(remarkWatcher)
        remarkEdt.setTag(R.id.remarkEdt, remarkWatcher)

        //initView
        if (filteringAccount!!.remark != null) {
            // setText triggers the watcher attached above, so remark is written again from the
            // field's new text.
            view.findViewById<EditText>(R.id.remarkEdt).setText(filteringAccount.remark.toString())
        }else{
            view.findViewById<EditText>(R.id.remarkEdt).setText("")
        }
    }

}
