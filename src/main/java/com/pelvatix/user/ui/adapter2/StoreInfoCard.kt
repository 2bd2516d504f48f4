/*
 * Binds a Shop to editable shop-owner, phone and verification-code fields, and writes every edit
 * straight back into that same Shop object. The caller can then read the edited values from the
 * object it passed in. The verify button reads the phone number from the Shop rather than from the
 * view, so it depends on the phone watcher having kept the Shop current. It then asks the
 * presenter to send a code for that number.
 */
package com.pelvatix.user.ui.adapter2

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.pelvatix.provider.common.data.Shop
import com.pelvatix.user.R
import com.pelvatix.user.presenter.ShopInfoPresenter
import com.kotlin.base.widgets.VerifyButton

/**
 * 门店
 * 门店负责人card
 */
class StoreInfoCard(val shopInfo: Shop,
                    val presenter: ShopInfoPresenter)  : CardProvider<StoreInfoCard>() {

    override fun render(view: View, card: Card) {
        super.render(view, card)

        shopInfo?.let {
            it.shopkeeper?.let {
                // An empty owner name leaves the field untouched, but the watcher below is still
                // registered. A null owner skips both steps, so later edits are never copied into
                // the Shop.
                if (it.isNotEmpty()){
                    view.findViewById<EditText>(R.id.mShopChiefEt)
                            .setText(it.toCharArray(),0,it.length)
                    // Setting the selection to the text length puts the cursor after the prefilled
                    // text.
                    view.findViewById<EditText>(R.id.mShopChiefEt).setSelection(it.length)
                }

                view.findViewById<EditText>(R.id.mShopChiefEt).addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(p0: Editable?) {
                    }

                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    }

                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                        shopInfo?.let {
                            // The value is trimmed, so surrounding spaces typed by the user never
                            // reach the Shop.
                            it.shopkeeper = p0.toString().trim()
                        }
                    }
                })
            }

            // The same rules as the owner field apply. If mobile starts as null, no watcher is
            // added, it stays null, and the verify click below does nothing.
            it.mobile?.let {
                if (it.isNotEmpty()){
                    view.findViewById<EditText>(R.id.mPhoneNumberEt)
                            .setText(it.toCharArray(),0,it.length)
                    view.findViewById<EditText>(R.id.mPhoneNumberEt).setSelection(it.length)
                }

                view.findViewById<EditText>(R.id.mPhoneNumberEt).addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(p0: Editable?) {
                    }

                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    }

                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                        shopInfo?.let {
                            it.mobile = p0.toString().trim()
                        }

                    }
                })
            }
        }


        // Unlike the other two fields, this watcher is registered whether or not the Shop already
        // holds a verification code.
        view.findViewById<EditText>(R.id.VerificationCodeEt).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                shopInfo?.let {
                    it.verificationCode = p0.toString().trim()
                }
            }
        })


        view.findViewById<VerifyButton>(R.id.mStoreVerifyCodeVb).setOnVerifyBtnClick(object : VerifyButton.VerifyClickListener {
            override fun onClick() {
                shopInfo?.let {
                    it.mobile?.let {
                        // An empty number shows a long toast asking for a phone number and returns
                        // before the presenter is called.
                        if (it.isEmpty()){
                            context?.let {
                                Toast.makeText(context,"请输入手机号", Toast.LENGTH_LONG).show()
                            }
                            return@onClick
                        }

                        // Here "it" is the trimmed mobile string, last updated by the phone
                        // field's watcher.
                        presenter.verifySmsCode(it)
                    }
                }
            }
        })
    }


}
