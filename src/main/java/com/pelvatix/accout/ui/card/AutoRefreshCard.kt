/*
 * Binds a switch to the stored boolean "isAutoRefresh". Render copies the saved value into the
 * switch, then attaches a listener that writes each toggle back under the same key, so the
 * preference and the switch stay in step.
 */
package com.pelvatix.accout.ui.card

import android.view.View
import android.widget.CompoundButton
import android.widget.Switch
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.pelvatix.mine.R
import com.kotlin.base.common.PreferenceStore

//自动刷新列表
class AutoRefreshCard: CardProvider<AutoRefreshCard>() {

    override fun render(view: View, card: Card) {
        super.render(view, card)
        val refresh = PreferenceStore.instance.getBoolean("isAutoRefresh")
        view.findViewById<Switch>(R.id.mTradeListRefreshSc).isChecked = refresh

        view.findViewById<Switch>(R.id.mTradeListRefreshSc).setOnCheckedChangeListener(AutoRefreshCheckListener())
    }

    private class AutoRefreshCheckListener: CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(view: CompoundButton, isChecked: Boolean) {
            // Stores the new state under the same key that render reads, so the next render shows
            // it.
            PreferenceStore.instance.putBoolean("isAutoRefresh", isChecked)
        }

    }
}
