/*
 * Fills a store header card with the given shop name and id and a fixed title, then chooses what
 * to show from stored counts and the POS printer state.
 */
package com.pelvatix.accout.ui.card

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.pelvatix.mendianbao.v3.pos.PosManager
import com.pelvatix.mine.R
import com.kotlin.base.common.PreferenceStore

class ShopInfoCard(private val shopName: String, private val shopId: String) : CardProvider<ShopInfoCard>(){
    override fun render(view: View, card: Card) {
        super.render(view, card)
        view.findViewById<TextView>(R.id.mStoreNameTv).text = shopName
        view.findViewById<TextView>(R.id.mStoreIdTv).text = shopId
        view.findViewById<TextView>(R.id.mTitle).text = context.getString(R.string.tv_store_qr_code_receive_money)
        // The switch button appears only when the three stored counts together exceed one; for
        // example 1 shop, 0 settle and 0 cashier gives 1 and hides it, while 1 shop and 1 cashier
        // gives 2 and shows it.
        if (PreferenceStore.getInt("shopNumbers") + PreferenceStore.getInt("settleNumbers") + PreferenceStore.getInt("cashierNumbers") > 1) {
            view.findViewById<ImageView>(R.id.mStoreSwitchBtnIV).visibility = View.VISIBLE
        } else {
            view.findViewById<ImageView>(R.id.mStoreSwitchBtnIV).visibility = View.GONE
        }

        // mLL stays hidden in both branches; the readiness of PosManager only decides between the
        // print and no-print layouts.
        if (PosManager.getInstance().isReady()) {
            view.findViewById<LinearLayout>(R.id.mLL).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.mPrintLL).visibility = View.VISIBLE
            view.findViewById<LinearLayout>(R.id.mNoPrintLL).visibility = View.GONE
        }else{
            view.findViewById<LinearLayout>(R.id.mLL).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.mPrintLL).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.mNoPrintLL).visibility = View.VISIBLE
        }
    }
}
