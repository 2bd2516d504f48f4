/*
 * Shows one card with the shop name, owner name and masked phone number of the shop passed in as
 * the "store" argument. Each onResume calls updateView. For users whose type is not 1, the card is
 * built straight from that argument and the header's right button is hidden. For type 1, the
 * presenter is asked for the settlement's shop list, and its callback showShopList hands the list
 * to bindShopList. bindShopList keeps only the shop whose shopID matches the argument, remembers
 * it as selectedShop and wires the right button to open the edit screen with it.
 */
package com.pelvatix.user.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.ListAdapter
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.provider.ListCardProvider
import com.dexafree.materialList.view.MaterialListView
import com.pelvatix.base.format.onClick
import com.pelvatix.provider.common.data.Shop
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.pelvatix.user.R
import com.pelvatix.user.data.protocol.response.ItemMap
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.presenter.ShopOwnerPresenter
import com.pelvatix.user.mvp.view.ShopListView
import com.pelvatix.user.ui.adapter2.ReportItemAdapter
import com.kotlin.base.widgets.HeaderBar
import kotlin.jvm.JvmField

class ShopOwnerFragment : BaseUserMaterialListViewMvpFragment<ShopOwnerPresenter>(), ShopListView {

    companion object

    /**
     * Filled by ARouter field injection under the given route name; while it is null, updateView
     * does nothing at all.
     */
    @JvmField
    @Autowired(name = "/hualalapay_user/user_provider")
    var userProvider: PelvatixUserProvider? = null

    /**
     * Shop received through the "store" argument; in the type 1 path its shopID picks which
     * fetched shop is shown.
     */
    private var store: Shop? = null
    /**
     * Fetched copy of the argument shop, set in bindShopList and sent to the edit screen; if no
     * fetched shop matches, it keeps its previous value, which is null on the first load.
     */
    private var selectedShop: Shop? = null

    override fun initInjector() {
        UserComponent.builder()
                .activityComponent(activityComponent)
                .userModule(UserModule())
                .build()
                .inject(this@ShopOwnerFragment)
        // The component's inject call fills mPresenter, so setView has to run after it.
        mPresenter.setView(this@ShopOwnerFragment)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only a Shop value is taken; a missing or differently typed "store" leaves store null,
        // and then neither branch of updateView produces a card.
        arguments?.apply {
            this.getSerializable("store")?.let {
                if (it is Shop) store = it
            }

        }


        // The left header view is shown once here, while the right one is toggled per user type in
        // updateView and bindShopList.
        requireView().findViewById<HeaderBar>(R.id.mHeaderBar).apply {
            this.getLeftView().visibility = View.VISIBLE
            this.setTitleText(R.string.tv_shopowner)
        }

    }

    override fun onResume() {
        super.onResume()
        // Rebuilding on every resume means the card is cleared and refilled each time the fragment
        // returns to the foreground.
        updateView()
    }

    private fun updateView() {
        userProvider?.apply {
            // Only user type 1 fetches the list through the presenter and gets the edit button;
            // any other type sees the argument's data with no edit action.
            if (this.getUserType() != 1) {
                requireView().findViewById<HeaderBar>(R.id.mHeaderBar).apply {
                    this.getRightView().visibility = View.GONE
                }

                store?.apply {
                    // Rows are added only for non-null fields, so a shop with a null shopkeeper or
                    // mobile just shows one row fewer.
                    val data = arrayListOf<ItemMap>()
                    this.shopName?.apply {
                        ItemMap(
                                getString(R.string.tv_shop_name),
                                this
                        ).apply {
                            data.add(this)
                        }
                    }

                    this.shopkeeper?.apply {
                        ItemMap(
                                getString(R.string.tv_shopowner_name),
                                this
                        ).apply {
                            data.add(this)
                        }
                    }

                    // the middle digits of the phone number are masked
                    this.mobile?.apply {
                        // Keeps characters 0-2 and 7-10. For example, "13812345678" is shown as
                        // "138****5678". A blank, empty or shorter than eleven characters number shows as "".
                        ItemMap(
                                getString(R.string.tv_shopowner_phone_number),
                                if (this.isNotEmpty() && this.trim().isNotEmpty() && this.length >= 11)  StringBuilder().append(this.substring(0, 3))
                                        .append("****")
                                        .append(this.substring(7, 11))
                                        .toString()
                                else ""
                        ).apply {
                            data.add(this)
                        }
                    }

                    // Cleared first so that repeated resumes replace the card instead of stacking
                    // another one below it.
                    requireView().findViewById<MaterialListView>(R.id.mMaterialListView).adapter.clearAll()
                    addCard(
                            buildCard(
                                    data
                            )
                    )
                }
            } else {
                this.getSettle()?.let {
                    // The list does not come back from this call; the presenter delivers it to
                    // showShopList, which renders it.
                    mPresenter.getShopInfoList(it.settleID, 2)
                }
            }
        }
    }

    private fun bindShopList(shopList: List<Shop>) {
        requireView().findViewById<HeaderBar>(R.id.mHeaderBar).apply {
            this.getRightView().visibility = View.VISIBLE
            setRightText(R.string.tv_modification)
            // The handler reads selectedShop when tapped, not when registered, so it sends
            // whichever shop the loop below last matched.
            this.getRightView().onClick {
                ARouter.getInstance()
                        .build("/hualalapay_user/open_store")
                        .withSerializable("store", selectedShop)
                        .withString("store_source", "ShopOwnerActivity")
                        .navigation()
            }
        }

        requireView().findViewById<MaterialListView>(R.id.mMaterialListView).apply {
            adapter.clearAll()
            for (shop in shopList) {
                // Each shop whose shopID equals the argument's adds its own card; if none matches,
                // the list stays empty after clearAll.
                if (store != null && store!!.shopID == shop.shopID) {
                    selectedShop = shop
                    val data = arrayListOf<ItemMap>()
                    shop.shopName?.apply {
                        ItemMap(
                                getString(R.string.tv_shop_name),
                                this
                        ).apply {
                            data.add(this)
                        }
                    }

                    shop.shopkeeper?.apply {
                        ItemMap(
                                getString(R.string.tv_shopowner_name),
                                this
                        ).apply {
                            data.add(this)
                        }
                    }

                    // the middle digits of the phone number are masked
                    shop.mobile?.apply {
                        // Same masking as in updateView: characters 3 to 6 become four asterisks,
                        // and anything after index 10 of a longer number is dropped, so
                        // "138123456789" also shows as "138****5678".
                        ItemMap(
                                getString(R.string.tv_shopowner_phone_number),
                                if (this.isNotEmpty() && this.trim().isNotEmpty() && this.length >= 11)  StringBuilder().append(this.substring(0, 3))
                                        .append("****")
                                        .append(this.substring(7, 11))
                                        .toString()
                                else ""
                        ).apply {
                            data.add(this)
                        }
                    }

                    addCard(
                            buildCard(
                                    data
                            )
                    )
                }
            }
        }
    }

    /**
     * Needs the fragment attached, since context!! throws otherwise; each ItemMap in data becomes
     * one row laid out with card_shopowner_item.
     */
    private fun buildCard(data: List<ItemMap>) =
            Card.Builder(context!!)
                    .withProvider(ListCardProvider())
                    .setLayout(R.layout.card_shopowner)
                    .setAdapter(
                            ReportItemAdapter(
                                    context!!,
                                    data,
                                    R.layout.card_shopowner_item
                            ) as ListAdapter
                    )
                    .endConfig()
                    .build()


    /**
     * Callback from the presenter after getShopInfoList; all rendering is left to bindShopList.
     */
    override fun showShopList(shops: List<Shop>) {
        bindShopList(
                shops
        )
    }
}
