/*
 * Resolves a routed shop ID into a full shop record, then forwards it to either the collection
 * device list or the cashier list. On creation it asks the presenter for every shop under the
 * user's settle account, with settle type 2. The presenter answers through showShopList, which
 * matches the requested ID, opens the target screen with the shop under the key "store", and
 * finishes this activity.
 */
package com.pelvatix.user.ui.activity

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.provider.common.data.Shop
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.mvp.view.ShopListOnlyView
import com.pelvatix.user.presenter.ShopSelectPresenter

@Route(path = "/hualalapay_user/transfer_cashier_collection")
class TransferCashierOrCollectionActivity : BaseMvpActivity<ShopSelectPresenter>(), ShopListOnlyView {


    /**
     * Injects the presenter first and then binds this activity as its view, so presenter callbacks
     * reach showShopList.
     */
    override fun initView() {
        UserComponent.builder()
            .activityComponent(activityComponent)
            .userModule(UserModule())
            .build()
            .inject(this)
        presenter.view = this

    }

    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null

    @Autowired(name = "shop_id")
    @JvmField
    var shopId: String? = null

    @Autowired(name = "tpye")
    @JvmField
    var type: String = ""

    private var settleType = 2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showEmpty()
    }

    override fun showShopList(list: List<Shop>) {
        for (it in list) {
            // Compares as strings, so a null shopId never matches and nothing is opened.
            if (it.shopID.toString() == shopId) {
                // Any other value, including the empty default, goes to the cashier list.
                if (type == "collectiondevicelist") {
                    ARouter.getInstance()
                        .build("/hualalapay_user/collection_devices")
                        .withSerializable("store", it)
                        .navigation()
                    finish()
                } else {
                    ARouter.getInstance()
                        .build("/hualalapay_user/cashier_list")
                        .withSerializable("store", it)
                        .navigation()
                    finish()
                }
            }
        }
    }

    private fun showEmpty() {
        // If the provider is absent or has no settle record, no request is sent.
        userProvider?.getSettle()?.let {
            presenter.getShopInfoList(it.settleID, settleType)
        }
    }
}
