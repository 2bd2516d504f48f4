/*
 * Lists the shops of the current settle account, puts a synthetic "all stores" row with shopID -1
 * at the top, and marks the current choice with a check icon. The caller signals its context
 * through whichever of five inputs is non-null. Four are Serializable filter objects, which are
 * updated and returned through setResult under their own keys. The fifth is a "shopId@shopName"
 * string, and picking a shop saves that string to PreferenceStore. Data flows from initData to
 * presenter.getShopInfoList, then to showShopList and ShopAdapter.convert, where each row reads
 * the activity's injected fields.
 */
package com.pelvatix.user.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.base.data.protocol.response.NewTradeFlowingPrinter
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.widgets.adapter.AdapterViewHolder
import com.pelvatix.base.widgets.adapter.BaseListAdapter
import com.pelvatix.provider.common.data.FilteringAccount
import com.pelvatix.provider.common.data.FilteringAppreciation
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.Shop
import com.pelvatix.provider.common.data.StoreInfo
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.pelvatix.user.R
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.data.protocol.response.StoreStateType
import com.pelvatix.user.mvp.view.SettleShopListView
import com.pelvatix.user.presenter.ShopSettlePresenter
import com.kotlin.base.common.ImageLoader
import com.kotlin.base.common.PreferenceStore
import kotlinx.android.synthetic.main.activity_choose_shop.*

@Route(path = "/hualalapay_user/choose_shop")
class ChooseShopActivity : BaseMvpActivity<ShopSettlePresenter>(), SettleShopListView {

    // When non-null, its shopId picks the checked row. On tap it is updated, its cashier selection
    // is cleared, and it is returned under "filtering_account".
    @JvmField
    @Autowired(name = "filtering_account")
    var filteringAccount: FilteringAccount? = null

    // When non-null, its shopId picks the checked row, and on tap it is updated and returned under
    // "filterData".
    @JvmField
    @Autowired(name = "filterData")
    var filteringAppreciation: FilteringAppreciation? = null

    // Handled like filteringAppreciation, but on tap it also receives the shop's mobile and is
    // returned under "tradeFlowPrinter".
    @JvmField
    @Autowired(name = "tradeFlowPrinter")
    var tradeFlowPrinter: NewTradeFlowingPrinter? = null

    // Handled like filteringAppreciation and returned under "store_info".
    @JvmField
    @Autowired(name = "store_info")
    var storeInfo: StoreInfo? = null

    // Supplies the settle account. If it is null, initData requests no shop list.
    @JvmField
    @Autowired(name = "/hualalapay_user/user_provider")
    var userProvider: PelvatixUserProvider? = null

    // Holds "shopId@shopName". The "" default lasts only until injection, which sets null when no
    // extra was passed.
    @JvmField
    @Autowired(name = "store")
    var store: String? = ""

    // Replaced by a new adapter on every non-empty showShopList call.
    private var shopAdapter: BaseAdapter? = null

    // Only read in initData and never reassigned here, so the list request always uses ALL's
    // index.
    private var storeStateType = StoreStateType.ALL

    // Injects the presenter and binds this view to it. Both must happen before initData calls
    // presenter.
    override fun initView() {
        UserComponent.builder()
                .activityComponent(activityComponent)
                .userModule(UserModule())
                .build()
                .inject(this)
        presenter.setView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initHeaderBar, because mHeaderBar and listView are
        // synthetic view lookups into it.
        setContentView(R.layout.activity_choose_shop)
        initHeaderBar()
        initData()
    }

    private fun initHeaderBar() {
        // Sets the title and shows the header's left view.
        mHeaderBar.setTitleText(getString(R.string.tv_title_choice_shop))
        mHeaderBar.leftView.visibility = View.VISIBLE

    }

    override fun showShopList(shops: List<Shop>) {
        // An empty result shows only the empty layout, with no "all stores" row.
        if (shops.isNotEmpty()) {
            mEmptyLL.visibility = View.GONE
            listView.visibility = View.VISIBLE
            val allShops = mutableListOf<Shop>()
            // The -1 shopID is the sentinel that convert and the click handler use to recognise
            // this row, and its shopName is the label it shows. For example, 3 shops from the
            // server become 4 rows, with this row at index 0.
            allShops.add(Shop(-1, "", "", -1, "", -1, "",
                    "全部门店", "",
                    "", ""))
            for (item in shops) {
                allShops.add(item)
            }
            shopAdapter = ShopAdapter(this, allShops, R.layout.card_shop_item)
            listView.adapter = shopAdapter
        } else {
            mEmptyLL.visibility = View.VISIBLE
            listView.visibility = View.GONE
        }
    }

    private fun initData() {
        //获取账号绑定的店铺列表信息
        val settle = userProvider?.settle
        // If the provider, its settle or the settleID is null, the method returns silently and no
        // list is ever requested.
        val settleID = settle?.settleID ?: return
        val state = storeStateType.index

        presenter.getShopInfoList(settleID, state)
    }

    override fun showSettleShop(result: Settle, shopInfo: Shop) {

    }

    // Declared inner so that convert can read the activity's five input fields and call setResult
    // and finish.
    inner class ShopAdapter(context: Context, datas: List<Shop>, layoutId: Int)
        : BaseListAdapter<Shop>(context, datas, layoutId) {
        /**
         * convert 中完成数组和Adapter的绑定
         * @param holder ViewHolder对象
         * @param result 绑定数据
         * @param position data list 中数据对应的索引值
         */
        override fun convert(holder: AdapterViewHolder, result: Shop, position: Int) {
            val shopName = result.shopName
            // A null or empty name sets "", so the view never keeps text from an earlier binding.
            if (!shopName.isNullOrEmpty()) {
                holder.setText(R.id.mShopNameTv, shopName)
            } else {
                holder.setText(R.id.mShopNameTv, "")
            }
            // Real shops show their ID, logo (with icon_store as the placeholder) and info block.
            // The sentinel row hides all of these and shows only the label.
            if (result.shopID != -1) {
                holder.setText(R.id.mShopGuidTv, result.shopID.toString())
                val imgUrl = result.shopLogoUrl
                ImageLoader.loadRoundedImageSmall(context, imgUrl,
                        holder.getView(R.id.mShopIv), R.drawable.icon_store)
                holder.getView<ImageView>(R.id.mShopIv).visibility = View.VISIBLE
                holder.getView<LinearLayout>(R.id.mShopInfoLl).visibility = View.VISIBLE
                holder.getView<TextView>(R.id.mAllStoreTv).visibility = View.GONE
            } else {
                holder.getView<ImageView>(R.id.mShopIv).visibility = View.GONE
                holder.getView<LinearLayout>(R.id.mShopInfoLl).visibility = View.GONE
                holder.getView<TextView>(R.id.mAllStoreTv).visibility = View.VISIBLE
                holder.setText(R.id.mAllStoreTv, "全部门店")
            }
            // The icon resource is set on every row, and the blocks below decide its visibility.
            holder.setImageResource(R.id.mLookShopIv, R.drawable.icon_user_check)
            // The five blocks run in order and each sets the check visibility, so if several
            // inputs are non-null, the last non-null one wins. Example: a shopId of 12 checks only
            // the row with shopID 12, and a null shopId checks only the -1 row.
            filteringAccount?.let {
                if (it.shopId != null) {
                    val shopId = it.shopId
                    val id = result.shopID
                    if (shopId != null && shopId == id) {
                        holder.getView<ImageView>(R.id.mLookShopIv).visibility = View.VISIBLE
                    } else {
                        holder.getView<ImageView>(R.id.mLookShopIv).visibility = View.GONE
                    }
                } else {
                    if (result.shopID == -1) {
                        holder.getView<ImageView>(R.id.mLookShopIv).visibility = View.VISIBLE
                    } else {
                        holder.getView<ImageView>(R.id.mLookShopIv).visibility = View.GONE
                    }
                }
            }
            filteringAppreciation?.let {
                if (it.shopId != null) {
                    val shopId = it.shopId
                    val id = result.shopID
                    if (shopId != null && shopId == id) {
                        holder.getView<ImageView>(R.id.mLookShopIv).visibility = View.VISIBLE
                    } else {
                        holder.getView<ImageView>(R.id.mLookShopIv).visibility = View.GONE
                    }
                } else {
                    if (result.shopID == -1) {
                        holder.getView<ImageView>(R.id.mLookShopIv).visibility = View.VISIBLE
                    } else {
                        holder.getView<ImageView>(R.id.mLookShopIv).visibility = View.GONE
                    }
                }
            }
            tradeFlowPrinter?.let {
                if (it.shopId != null) {
                    val shopId = it.shopId
                    val id = result.shopID
                    if (shopId != null && shopId == id) {
                        holder.getView<ImageView>(R.id.mLookShopIv).visibility = View.VISIBLE
                    } else {
                        holder.getView<ImageView>(R.id.mLookShopIv).visibility = View.GONE
                    }
                } else {
                    if (result.shopID == -1) {
                        holder.getView<ImageView>(R.id.mLookShopIv).visibility = View.VISIBLE
                    } else {
                        holder.getView<ImageView>(R.id.mLookShopIv).visibility = View.GONE
                    }
                }
            }
            storeInfo?.let {
                if (it.shopId != null) {
                    val shopId = it.shopId
                    val id = result.shopID
                    if (shopId != null && shopId == id) {
                        holder.getView<ImageView>(R.id.mLookShopIv).visibility = View.VISIBLE
                    } else {
                        holder.getView<ImageView>(R.id.mLookShopIv).visibility = View.GONE
                    }
                } else {
                    if (result.shopID == -1) {
                        holder.getView<ImageView>(R.id.mLookShopIv).visibility = View.VISIBLE
                    } else {
                        holder.getView<ImageView>(R.id.mLookShopIv).visibility = View.GONE
                    }
                }
            }
            // Parses the saved "id@name" form. "12@Shop" gives "12", which checks the row whose
            // shopID prints as "12". "@Shop", or a string with no "@", checks the -1 row.
            store?.let {
                if (it.contains("@")) {
                    val index = it.split("@")
                    // Index 0 always exists, because split returns at least one element even when
                    // the first part is empty.
                    val shopId = index[0]
                    if (shopId.isNullOrEmpty()) {
                        if (result.shopID == -1) {
                            holder.getView<ImageView>(R.id.mLookShopIv).visibility = View.VISIBLE
                        } else {
                            holder.getView<ImageView>(R.id.mLookShopIv).visibility = View.GONE
                        }
                    } else {
                        if (shopId == result.shopID.toString()) {
                            holder.getView<ImageView>(R.id.mLookShopIv).visibility = View.VISIBLE
                        } else {
                            holder.getView<ImageView>(R.id.mLookShopIv).visibility = View.GONE
                        }
                    }
                } else {
                    if (result.shopID == -1) {
                        holder.getView<ImageView>(R.id.mLookShopIv).visibility = View.VISIBLE
                    } else {
                        holder.getView<ImageView>(R.id.mLookShopIv).visibility = View.GONE
                    }
                }
            }
            // Each non-null input is written and finished in turn. finish() does not end the
            // listener, so later blocks still run, and the last setResult call decides the
            // returned Intent.
            holder.getView<RelativeLayout>(R.id.mShopItemRl).setOnClickListener {
                filteringAccount?.let {
                    val intent = Intent()
                    if (result.shopID == -1) {
                        // The sentinel row is returned as a null shopId, which convert treats as
                        // meaning "all stores".
                        it.shopId = null
                    } else {
                        it.shopId = result.shopID
                    }
                    it.shopName = result.shopName
                    // The cashier selection is reset on every pick, even if the same shop is
                    // picked again.
                    it.cashierList = null
                    it.cashierPhoneList = null
                    it.selectCashierIndex = null
                    intent.putExtra("filtering_account", it)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
                filteringAppreciation?.let {
                    val intent = Intent()
                    if (result.shopID == -1) {
                        it.shopId = null
                    } else {
                        it.shopId = result.shopID
                    }
                    it.shopName = result.shopName
                    intent.putExtra("filterData", it)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
                tradeFlowPrinter?.let {
                    val intent = Intent()
                    if (result.shopID == -1) {
                        it.shopId = null
                    } else {
                        it.shopId = result.shopID
                    }
                    it.shopName = result.shopName
                    // Only this input also receives the shop's mobile.
                    it.mobile = result.mobile
                    intent.putExtra("tradeFlowPrinter",it)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
                storeInfo?.let {
                    val intent = Intent()
                    if (result.shopID == -1) {
                        it.shopId = null
                    } else {
                        it.shopId = result.shopID
                    }
                    it.shopName = result.shopName
                    intent.putExtra("store_info",it)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
                // This block calls no setResult, so if it is the only input the result code is
                // left unset. The choice goes through PreferenceStore instead.
                store?.let {
                    var shopId: String? = null
                    if (result.shopID != -1) {
                        shopId = result.shopID.toString()
                    } else {
                        shopId = ""
                    }
                    // Writes the same "id@name" form that convert parses from store. For example,
                    // shop 12 named "A" gives "12@A", and the sentinel row gives "@" followed by
                    // its label.
                    PreferenceStore.putString("shop_Info", shopId + "@" + result.shopName)
                    finish()
                }
            }
        }
    }

}
