/*
 * Renders a material-list card through the base provider, then sets its mOpenUpImmediatelyBn
 * button to the text given at construction.
 */
package com.pelvatix.user.ui.adapter2

import android.view.View
import android.widget.Button
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.pelvatix.user.R

class OpenUpCard(private val btnText: String) : CardProvider<OpenUpCard>() {

    override fun render(view: View, card: Card) {
        super.render(view, card)
        view.findViewById<Button>(R.id.mOpenUpImmediatelyBn).text = btnText
    }
}
