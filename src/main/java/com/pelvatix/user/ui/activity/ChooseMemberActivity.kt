/*
 * Lets the user pick a member (the shopkeeper or an active cashier) and returns that choice to the
 * caller. onCreate sets the layout and header, then asks the presenter for the cashier list of a
 * shop chosen by user type. The presenter answers through showCasherList, which keeps active
 * cashiers, puts a shopkeeper row with id 0 first, and binds a StoreAdapter. Tapping a row copies
 * its id and name into the injected storeInfo and finishes with RESULT_OK, returning it as the
 * "storeInfo" extra.
 */
package com.pelvatix.user.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.widgets.adapter.AdapterViewHolder
import com.pelvatix.base.widgets.adapter.BaseListAdapter
import com.pelvatix.provider.common.data.CasherInfoResponse
import com.pelvatix.provider.common.data.Shop
import com.pelvatix.provider.common.data.StoreInfo
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.pelvatix.user.R
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.presenter.CasherListPresenter
import com.pelvatix.user.mvp.view.CasherListView
import kotlinx.android.synthetic.main.activity_choose_member.*

@Route(path = "/hualalapay_user/choose_member")
class ChooseMemberActivity : BaseMvpActivity<CasherListPresenter>(), CasherListView {

    // Assigned only when at least one active cashier comes back.
    private lateinit var adapter: BaseAdapter

    companion object {

    }

    // Filled by the generated injector from the Intent extra with this key.
    @Autowired(name = "storeInfo")
    @JvmField
    var storeInfo: StoreInfo? = null

    @Autowired(name = "store")
    @JvmField
    var store: Shop? = null

    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null

    // The presenter field is usable only after inject(this), so setView must come after it for
    // callbacks to reach this activity.
    override fun initView() {
        UserComponent
                .builder()
                .activityComponent(activityComponent)
                .userModule(UserModule())
                .build()
                .inject(this)
        presenter.setView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_member)
        showEmpty()
        // Depends on userProvider and store already being injected; a null provider means no query
        // is sent.
        loadCashers()
    }

    private fun loadCashers() {

        // 用户类型 1 使用传入的门店，类型 2 使用当前用户所属的门店
        userProvider?.getUserType()?.let {
            // Type 1 uses the shop passed in, type 2 uses the provider's own shop, and any other
            // type sends no query. A null shopID also skips the query.
            when (it) {
                1 -> {
                    store?.shopID?.toLong()?.let { it1 -> presenter.queryCasherList(it1) }
                }
                2 ->
                    userProvider?.getShop()?.shopID?.toLong()?.let { it1 -> presenter.queryCasherList(it1) }
                else -> {
                }
            }
        }
    }

    // Sets only the header title and back button; it does not touch the empty-state layout.
    private fun showEmpty() {
        mHeaderBar.setTitleText("选择所属人员")
        mHeaderBar.leftView.visibility = View.VISIBLE
    }

    override fun showCasherList(result: List<CasherInfoResponse>) {

        // 只保留 status 为 1 的收银员
        val response = ArrayList<CasherInfoResponse>()
        // For example, cashier statuses [1, 0, 1] leave two entries in response.
        for (data in result) {
            if (data.status == 1) {
                response.add(data)
            }
        }
        // When no cashier is active, the empty view is shown and the list is hidden.
        if (response.size > 0) {
            mEmptyLL.visibility = View.GONE
            listView.visibility = View.VISIBLE
            val member = ArrayList<StoreInfo>()
            val user = userProvider?.getUserType()
            // For a user type other than 1 or 2, member stays empty and the adapter gets no rows,
            // while the empty view remains hidden.
            when (user) {
                1 -> {
                    // The shopkeeper row always comes first with id 0. It shows "店长" when no
                    // shopkeeper name is set, so two active cashiers give three rows.
                    if (store?.shopkeeper.isNullOrEmpty()) {
                        member.add(StoreInfo(0, "店长", ""))
                    } else {
                        member.add(StoreInfo(0, this@ChooseMemberActivity.store?.shopkeeper
                                ?: throw KotlinNullPointerException(), ""))
                    }
                    response.forEach {
                        // The cashier id becomes the row's shopId and the cashier name becomes its
                        // shopName.
                        member.add(StoreInfo(it.id?.toInt(), it.casherName, ""))
                    }
                }
                2 -> {
                    if (userProvider?.getShop()?.shopkeeper.isNullOrEmpty()) {
                        member.add(StoreInfo(0, "店长", ""))
                    } else {
                        member.add(StoreInfo(0, userProvider?.getShop()?.shopkeeper
                                ?: throw KotlinNullPointerException(), ""))
                    }
                    response.forEach {
                        member.add(StoreInfo(it.id?.toInt(), it.casherName, ""))
                    }
                }
            }
            adapter = StoreAdapter(this, member, R.layout.card_member_item)
            listView.setAdapter(adapter)
        } else {
            mEmptyLL.visibility = View.VISIBLE
            listView.visibility = View.GONE
        }
    }

    /**
     * 所属人员列表的适配器
     */
    inner class StoreAdapter(context: Context, datas: List<StoreInfo>, layoutId: Int) : BaseListAdapter<StoreInfo>(context, datas, layoutId) {

        override fun convert(holder: AdapterViewHolder, result: StoreInfo, position: Int) {
            // A null or empty name is shown as blank text.
            if (!result.shopName.isNullOrEmpty()) {
                holder.setText(R.id.mShopNameTv, result.shopName)
            } else {
                holder.setText(R.id.mShopNameTv, "")
            }
            holder.setImageResource(R.id.mLookShopIv, R.drawable.icon_user_check)
            // The check mark is shown only on the row whose shopId matches the current selection.
            // If storeInfo is null, the icon's visibility is left as it was.
            storeInfo?.run {
                if (storeInfo?.shopId == result.shopId)
                    holder.getView<ImageView>(R.id.mLookShopIv).visibility = View.VISIBLE
                else
                    holder.getView<ImageView>(R.id.mLookShopIv).visibility = View.GONE
            }


            holder.getView<RelativeLayout>(R.id.mShopItemRl).setOnClickListener {
                // When no storeInfo was passed in, tapping a row does nothing.
                storeInfo?.let {
                    val intent = Intent()
                    val id = result.shopId
                    // shopId 为 -1 时清空所选
                    if (id == -1) {
                        it.shopId = null
                    } else {
                        it.shopId = result.shopId
                    }
                    it.shopName = result.shopName
                    // The same injected storeInfo object is changed and then sent back to the
                    // caller.
                    intent.putExtra("storeInfo", it)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }
}
