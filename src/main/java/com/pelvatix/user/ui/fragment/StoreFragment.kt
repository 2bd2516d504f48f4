/*
 * Lists the shops of the current user's settlement as cards in a MaterialListView, filtered by a
 * state read from the "store_state" argument. onViewCreated hides the header and sets stateType.
 * Each onResume clears the list and asks the presenter for shops with that state's index, which
 * come back through showShopList. In the ALL or OPEN view, tapping a shop asks the presenter for
 * its settlement info, and the callback showSettleShop opens the shop detail screen. In the CLOSE
 * view, the tap goes straight to the open-store screen with that shop.
 */
package com.pelvatix.user.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.dexafree.materialList.card.provider.ListCardProvider
import com.dexafree.materialList.view.MaterialListView
import com.pelvatix.base.utils.FastClickUtils
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.Shop
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.pelvatix.user.R
import com.pelvatix.user.data.protocol.response.StoreStateType
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.presenter.ShopSettlePresenter
import com.pelvatix.user.mvp.view.SettleShopListView
import com.pelvatix.user.ui.adapter.ShopCardAdapter
import com.kotlin.base.widgets.HeaderBar
import kotlin.jvm.JvmField

class StoreFragment : BaseUserMaterialListViewMvpFragment<ShopSettlePresenter>(),
        AdapterView.OnItemClickListener, SettleShopListView{
    /**
     * Injected by ARouter; if it or its settle is null, loadShops requests nothing.
     */
    @JvmField
    @Autowired(name = "/hualalapay_user/user_provider")
    var userProvider: PelvatixUserProvider? = null
    /**
     * Stays ALL unless arguments are present.
     */
    private var stateType = StoreStateType.ALL

    override fun initInjector() {
        UserComponent.builder()
                .activityComponent(activityComponent)
                .userModule(UserModule())
                .build()
                .inject(this@StoreFragment)
        // mPresenter exists only after inject, so setView must follow it.
        mPresenter.setView(this@StoreFragment)


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initArguments()
    }

    override fun onResume() {
        super.onResume()
        // showShopList only appends cards, so without this clear each resume would add another
        // copy of the list.
        if (!requireView().findViewById<MaterialListView>(R.id.mMaterialListView).adapter.isEmpty()) requireView().findViewById<MaterialListView>(R.id.mMaterialListView).adapter.clearAll()
        loadShops()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, l: Long) {
        //处理快速点击
        if (FastClickUtils.ClickUtils.isFastClick()) return

        // Rows come from the ShopCardAdapter's shop list; any item that is not a Shop is ignored.
        if (parent is ListView) {
            val any2 = parent.getItemAtPosition(position)
            if (any2 is Shop) {
                // 获取到当前的店铺信息
                when (stateType) {
                    StoreStateType.ALL, StoreStateType.OPEN -> {
                        val shop = any2
                        mPresenter.getShopSettleInfo(shop)
                        }
                    StoreStateType.CLOSE -> {
                        ARouter.getInstance()
                                .build("/hualalapay_user/open_store")
                                .withSerializable("store", any2)
                                .withString("store_source", "StoreActivity")
                                .navigation()
                    }
                    else -> {
                    }
                }
            }
        }
    }

    override fun showShopList(shops: List<Shop>) {
        // Requires userProvider and its current shop to be set, since the !! on shopID throws
        // otherwise; the list card is added even for an empty list, with the empty card placed
        // after it.
        addCard(buildListCard(ShopCardAdapter(context!!, shops, R.layout.card_shop_item, false, true, userProvider?.getShop()?.shopID!!)))
        if (shops.isEmpty()) addCard(buildEmptyCard())
        // Redraws the adapter once the cards above have been added.
        if (!requireView().findViewById<MaterialListView>(R.id.mMaterialListView).getAdapter().isEmpty()) requireView().findViewById<MaterialListView>(R.id.mMaterialListView).getAdapter().notifyDataSetChanged()
    }

    private fun initArguments() {
        requireView().findViewById<HeaderBar>(R.id.mHeaderBar).apply {
            this.setVisibility(View.GONE)
        }
        arguments?.let {
            // getInt returns 0 for a missing key, which picks the first StoreStateType; a stored
            // value outside the enum's range throws.
            stateType = StoreStateType.values()[it.getInt("store_state")]
        }
    }

    private fun loadShops() {
        userProvider?.getSettle()?.let {
            // Sends the enum's own index field, not its position in values().
            mPresenter.getShopInfoList(it.settleID, stateType.index)
        }
    }

    private fun buildListCard(adapter: ShopCardAdapter): Card =
            Card.Builder(context!!)
                    .withProvider(ListCardProvider())
                    .setLayout(R.layout.card_management_list)
                    .setAdapter(adapter)
                    .setOnItemClickListener(this@StoreFragment)
                    .endConfig()
                    .build()

    /**
     * Card with only a layout and no adapter, added when the fetched list is empty.
     */
    private fun buildEmptyCard(): Card =
            Card.Builder(context!!)
                    .withProvider(CardProvider<CardProvider<*>>())
                    .setLayout(R.layout.card_empty)
                    .endConfig()
                    .build()



    /**
     * Called by the presenter after getShopSettleInfo; only shopInfo is passed on to the detail
     * screen.
     */
    override fun showSettleShop(result: Settle, shopInfo: Shop) {
        ARouter.getInstance()
                .build("/hualalapay_user/shop_detail")
                .withSerializable("store", shopInfo)
                .navigation()
    }
}
