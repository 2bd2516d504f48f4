/*
 * Store picker screen. When its view is created, it reads up to four optional filter objects from
 * its arguments and asks the presenter for the shops of the current settle account. showShopList
 * replaces the list with either one clickable shop card or an empty card. Tapping a shop writes
 * that shop's id and name into each filter object that is present, returns the object in the
 * result intent under the key it arrived with, and finishes the activity with RESULT_OK.
 */
package com.pelvatix.user.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.dexafree.materialList.card.provider.ListCardProvider
import com.pelvatix.base.data.protocol.response.NewTradeFlowingPrinter
import com.pelvatix.provider.common.data.FilteringAccount
import com.pelvatix.provider.common.data.FilteringAppreciation
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.Shop
import com.pelvatix.provider.common.data.StoreInfo
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.pelvatix.user.R
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.data.protocol.response.StoreStateType
import com.pelvatix.user.presenter.ShopSettlePresenter
import com.pelvatix.user.mvp.view.SettleShopListView
import com.pelvatix.user.ui.adapter.ShopCardAdapter
import kotlinx.android.synthetic.main.fragment_base_material.*
import kotlin.jvm.JvmField

/**
 *
 * 功能描述：门店选择页面
 *
 */
class ChooseStoreFragment : BaseUserMaterialListViewMvpFragment<ShopSettlePresenter>(), AdapterView.OnItemClickListener, SettleShopListView {

    /**
     * Filled by the ARouter syringe class. Its settle supplies the id for the shop request, and
     * its current shop's id is passed to the shop adapter.
     */
    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null
    /**
     * Each of these four fields is set only when its argument key was present. A tap updates only
     * the ones that are non-null.
     */
    private var filteringAccount: FilteringAccount? = null
    private var filteringAppreciation: FilteringAppreciation? = null
    private var tradeFlowingPrinter: NewTradeFlowingPrinter? = null
    private var storeInfo: StoreInfo? = null
    /**
     * Its index is sent with the shop request; nothing in this class changes it from ALL.
     */
    private var storeStateType =StoreStateType.ALL

    override fun initInjector() {
        UserComponent.builder().activityComponent(activityComponent)
                .userModule(UserModule()).
                build()
                .inject(this)
        presenter.setView(this)
    }

    /**
     * initHeaderBar also reads the arguments, so the filter objects are set before the list loads
     * and before any row can be tapped.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initHeaderBar()
        loadSettle()
    }

    /**
     * 跳转点击门店
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

        // Taps on rows whose item is not a Shop do nothing.
        if (parent is ListView) {
            val o: Any? = parent.getItemAtPosition(position)
            if (o is Shop) {
                // If more than one filter object is present, each block calls setResult again, and
                // the later call replaces the earlier one. With several arguments, only the last
                // present object, in the order filtering_account, filterData, tradeFlowPrinter,
                // store_info, reaches the caller.
                filteringAccount?.let {
                    val intent = Intent()
                    it.shopId = o.shopID
                    it.shopName = o.shopName
                    intent.putExtra("filtering_account", it)
                    activity!!.setResult(Activity.RESULT_OK, intent)
                    activity!!.finish()

                }
                filteringAppreciation?.let {
                    val intent = Intent()
                    it.shopId = o.shopID
                    it.shopName = o.shopName
                    intent.putExtra("filterData", it)
                    activity!!.setResult(Activity.RESULT_OK, intent)
                    activity!!.finish()
                }
                tradeFlowingPrinter?.let {
                    val intent = Intent()
                    it.shopId = o.shopID
                    it.shopName = o.shopName
                    intent.putExtra("tradeFlowPrinter", it)
                    activity!!.setResult(Activity.RESULT_OK, intent)
                    activity!!.finish()
                }

                storeInfo?.let {
                    val intent = Intent()
                    it.shopId = o.shopID
                    it.shopName = o.shopName
                    intent.putExtra("store_info", it)
                    activity!!.setResult(Activity.RESULT_OK, intent)
                    activity!!.finish()
                }


            }

        }


    }

    override fun showSettleShop(result: Settle, shopInfo: Shop) {
    }

    override fun showShopList(shops: List<Shop>) {
        // The list is cleared first, so a repeated callback replaces the cards instead of adding
        // more.
        mMaterialListView.adapter.clearAll()
        if (shops.size > 0) {
            addCard(
                    buildShopListCard(
                            ShopCardAdapter(
                                    context!!,
                                    shops,
                                    R.layout.card_shop_item,
                                    false,
                                    true,
                                    userProvider?.shop?.shopID!!
                            )
                    )
            )

        } else {
            // An empty shop list shows a single placeholder card instead.
            addCard(
                    buildEmptyCard())
        }
    }

    private fun buildEmptyCard(): Card {
        return Card.Builder(context!!)
                .withProvider(CardProvider<CardProvider<*>>())
                .setLayout(R.layout.card_empty)
                .endConfig()
                .build()
    }

    private fun initHeaderBar() {
        //设置标题
        mHeaderBar.setTitleText(getString(R.string.tv_title_choice_shop))
        //显示左侧按钮
        mHeaderBar.leftView.visibility = View.VISIBLE
        // Each key is checked on its own, so several filter objects can be set from the same
        // arguments.
        if (arguments != null) {
            if (arguments?.getSerializable("filtering_account") != null) {
                arguments?.run {
                    val data = this.getSerializable("filtering_account")
                    @Suppress("SENSELESS_COMPARISON")
                    if (data == null) {
                        throw TypeCastException("null cannot be cast to non-null type com.pelvatix.provider.common.data.FilteringAccount")
                    }
                    // The cast throws ClassCastException if a different Serializable type is
                    // stored under this key; the same holds for the three blocks below.
                    filteringAccount = data as FilteringAccount
                }
            }

            if (arguments?.getSerializable("filterData") != null) {
                arguments?.run {
                    val data = this.getSerializable("filterData")
                    @Suppress("SENSELESS_COMPARISON")
                    if (data == null) {
                        throw TypeCastException("null cannot be cast to non-null type com.pelvatix.provider.common.data.FilteringAppreciation")
                    }
                    filteringAppreciation = data as FilteringAppreciation
                }
            }

            if (arguments?.getSerializable("tradeFlowPrinter") != null) {
                arguments?.run {
                    val data = this.getSerializable("tradeFlowPrinter")
                    @Suppress("SENSELESS_COMPARISON")
                    if (data == null) {
                        throw TypeCastException("null cannot be cast to non-null type com.pelvatix.base.data.protocol.response.NewTradeFlowingPrinter")
                    }
                    tradeFlowingPrinter = data as NewTradeFlowingPrinter
                }
            }

            if (arguments?.getSerializable("store_info") != null) {
                arguments?.run {
                    val data = this.getSerializable("store_info")
                    @Suppress("SENSELESS_COMPARISON")
                    if (data == null) {
                        throw TypeCastException("null cannot be cast to non-null type com.pelvatix.provider.common.data.StoreInfo")
                    }
                    storeInfo = data as StoreInfo
                }
            }


        }
    }

    /**
     * 获取商户网络请求
     */
    private fun loadSettle() {
        // If there is no provider or no settle, no request is sent, and the list stays empty
        // without even the placeholder card.
        val userProvider: PelvatixUserProvider? = userProvider
        userProvider?.settle?.let {
            presenter.getShopInfoList(it.settleID,storeStateType.index)
            }

    }




    /**
     * setOnItemClickListener(this) sends row taps to onItemClick, where the tapped Shop is read
     * back through getItemAtPosition.
     */
    private fun buildShopListCard(adapter: ShopCardAdapter): Card {
        return Card.Builder(context!!)
                .withProvider(ListCardProvider())
                .setLayout(R.layout.card_management_list)
                .setAdapter(adapter)
                .setOnItemClickListener(this)
                .endConfig()
                .build()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
