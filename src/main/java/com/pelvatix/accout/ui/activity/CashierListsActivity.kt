/*
 * Lets the user pick a cashier from a list and returns the chosen row as the activity result.
 * onCreate first calls showEmpty, which resets the list to fixed rows and attaches the adapter.
 * loadCashierData then asks the presenter for the shop's cashiers, which arrive through
 * showCashers and are appended. The row matching cashierMobile is marked, or 全部 when none was
 * passed, and tapping any row sets RESULT_OK and finishes.
 */
package com.pelvatix.accout.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.BaseAdapter
import android.widget.RelativeLayout
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.accout.R
import com.pelvatix.accout.contract.CasherListView
import com.pelvatix.accout.data.protocol.response.CashierDataRes
import com.pelvatix.accout.di.AccoutComponentImpl
import com.pelvatix.accout.di2.AccoutModule
import com.pelvatix.accout.presenter.CashierListsPresenter
import com.pelvatix.base.data.protocol.response.NewTradeFlowingPrinter
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.widgets.adapter.AdapterViewHolder
import com.pelvatix.base.widgets.adapter.BaseListAdapter
import com.pelvatix.provider.common.data.CasherInfoResponse
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import kotlinx.android.synthetic.main.activity_cashier_lists.*
import java.io.Serializable
import java.util.HashMap

@Route(path = "/hualalapay_accout/cashier_lists")
class CashierListsActivity : BaseMvpActivity<CashierListsPresenter>(), CasherListView {

    override fun initView() {
        AccoutComponentImpl.builder()
                .activityComponent(activityComponent)
                .accoutModule(AccoutModule())
                .build()
                .showCashierLists(this)
        presenter.setView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cashier_lists)
        showEmpty()
        loadCashierData()

    }

    /**
     * Clearing first means a repeat call rebuilds the list instead of duplicating the fixed rows.
     * For user type 1, the type-1 row takes its name from filterAccount.shopName, falling back to
     * 店长. For user type 2, it comes from the provider's shop, using shopkeeper or falling back to
     * 店长. Any other or null user type leaves only the 全部 row.
     */
    private fun showEmpty() {
        if (cashierDatas.size > 0)
            cashierDatas.clear()
        val allCashierResponse = CashierDataRes("全部", null, 0)
        cashierDatas.add(allCashierResponse)
        val userType = userProvider?.getUserType()
        when {
            1 == userType -> when {
                filterAccount?.shopName.isNullOrEmpty() -> {
                    val cashierLevel1DataResponse = CashierDataRes("店长", filterAccount?.mobile, 1)
                    cashierDatas.add(cashierLevel1DataResponse)
                }
                else -> {
                    val cashierLevel1DataResponse = CashierDataRes(filterAccount?.shopName, filterAccount?.mobile, 1)
                    cashierDatas.add(cashierLevel1DataResponse)
                }
            }
            2 == userType -> userProvider?.getShop()?.let {
                when {
                    it.shopkeeper.isNullOrEmpty() -> {
                        val cashierLevel1DataResponse = CashierDataRes("店长", it.mobile, 1)
                        cashierDatas.add(cashierLevel1DataResponse)
                    }
                    else -> {
                        val cashierLevel1DataResponse = CashierDataRes(it.shopkeeper, it.mobile, 1)
                        cashierDatas.add(cashierLevel1DataResponse)
                    }
                }
            }
        }
        adapter = CashierDataAdapter(this, cashierDatas, R.layout.item_cashiers_listview)
        listView.adapter = adapter

    }

    /**
     * Appends one type-2 row per returned cashier after the fixed rows, so 全部 stays at position 0.
     * An empty list changes nothing, and the adapter is refreshed only once showEmpty has created
     * it.
     */
    override fun showCashers(cashierList: List<CasherInfoResponse>) {
        if (cashierList.size > 0) {
            cashierList.forEach {
                val cashierLevel1DataResponse = CashierDataRes(it.casherName, it.mobile, 2)
                cashierDatas.add(cashierLevel1DataResponse)
            }
            if (adapter != null) {
                adapter!!.notifyDataSetChanged()
            }

        }
    }

    /**
     * The shop id comes from filterAccount for user type 1 and from the provider's shop for type
     * 2. For any other type, or a null source, no request is made.
     */
    private fun loadCashierData() {
        val userType = userProvider?.getUserType()
        when {
            1 == userType -> filterAccount?.shopId?.let { presenter.loadCasherList(it.toLong()) }
            2 == userType -> userProvider?.getShop()?.let { presenter.loadCasherList(it.shopID.toLong()) }
        }
    }

    /**
     * The key is the provider's route path rather than an extra name, and the injector resolves it
     * through the router.
     */
    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null
    @Autowired(name = "filter_account")
    @JvmField
    var filterAccount: NewTradeFlowingPrinter? = null

    companion object


    private var views: HashMap<Int, View>? = null
    fun findView(id: Int): View? {
        if (views == null) {
            views = HashMap()
        }
        var view: View? = views!![id]
        if (view == null) {
            view = findViewById<View>(id)
            views!![id] = view
        }
        return view
    }


    private var adapter: BaseAdapter? = null


    inner class CashierDataAdapter(context: Context, datas: MutableList<CashierDataRes>, layoutId: Int) : BaseListAdapter<CashierDataRes>(context, datas, layoutId) {
        override fun convert(holder: AdapterViewHolder, result: CashierDataRes, position: Int) {
            when {
                !result.name.isNullOrEmpty() -> holder.setText(R.id.mNameTv, result.name)
                else -> {
                    holder.setText(R.id.mNameTv, "")
                }
            }
            when {
                // With no cashierMobile, only the 全部 row is marked. Otherwise every row whose
                // mobile equals cashierMobile is marked, so two rows sharing a mobile both show
                // the mark, and 全部, whose mobile is null, never does.
                cashierMobile.isNullOrEmpty() -> {
                    if (result.name == "全部") {
                        holder.setVisible(R.id.mIV, true)
                    } else {
                        holder.setVisible(R.id.mIV, false)
                    }
                }
                else -> {
                    if (cashierMobile == result.mobile) {
                        holder.setVisible(R.id.mIV, true)
                    } else {
                        holder.setVisible(R.id.mIV, false)
                    }
                }
            }

            holder.getView<RelativeLayout>(R.id.mRL).setOnClickListener {
                val intent = Intent()
                // The row goes back under the cashier_date key, and this cast throws unless
                // CashierDataRes is Serializable.
                intent.putExtra("cashier_date", result as Serializable)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }


    /**
     * The empty default is treated like null by the adapter, which means no cashier is
     * preselected.
     */
    @Autowired(name = "cashier_mobile")
    @JvmField
    var cashierMobile: String? = ""
    /**
     * Filled by showEmpty and showCashers, and handed to the adapter when showEmpty creates it.
     */
    private val cashierDatas: MutableList<CashierDataRes> = arrayListOf()
}
