/*
 * Lets the user pick an equity-account business type from a list and returns the chosen one to the
 * caller. onCreate reads the currently selected businessCode and businessSubCode from the intent.
 * loadSettle then asks the presenter to query the business list for the settle taken from
 * userProvider. The presenter answers through showBusinessList, which either installs a
 * BusinessTypeAdapter and shows the list or shows the empty view. Each row marks itself when its
 * codes match the ones passed in, and tapping a row sends that item back with RESULT_OK and closes
 * the screen.
 */
package com.pelvatix.fortune.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.widgets.adapter.AdapterViewHolder
import com.pelvatix.base.widgets.adapter.BaseListAdapter
import com.pelvatix.fortune.R
import com.pelvatix.fortune.data.protocol.response.EquityAccountBusinessRes
import com.pelvatix.fortune.injection.DaggerFortuneComponent
import com.pelvatix.fortune.adapter.ServiceAdapter
import com.pelvatix.fortune.presenter.EquityBusinessListPresenter
import com.pelvatix.fortune.contract.EquityBusinessView
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.kotlin.base.widgets.HeaderBar

/**
 * 权益购买--账户类型选择
 */
@Route(path = "/hualalapay_transfer/buy_type_list")
class BuyTypeListActivity : BaseMvpActivity<EquityBusinessListPresenter>(), EquityBusinessView {

    /**
     * Looked up by router path; when it is null, loadSettle skips the query and neither the list
     * state nor the empty state is switched on.
     */
    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null

    /**
     * 业务类别
     */
    var businessCode = ""
        private set

    /**
     * 业务子类别
     */
    var businessSubCode = ""
        private set

    /**
     * 初始化activity
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_buy_type_list)
        val intent = intent
        if (intent != null) {
            val extras = intent.extras
            if (extras != null) {
                // When extras exist, both keys are expected. A missing key returns null, which
                // is replaced by an empty string.
                businessCode = extras.getString("businessCode") ?: ""
                businessSubCode = extras.getString("businessSubCode") ?: ""
            }
        }
        // By this point both codes are set, holding empty strings when the intent carries no
        // extras, so any adapter built later compares rows against these values.
        loadSettle()
    }

    /**
     * 注入Activity必要资源
     */
    override fun initView() {
        DaggerFortuneComponent
                .builder()
                .activityComponent(activityComponent)
                .serviceAdapter(ServiceAdapter())
                .build()
                .injectBuyTypeListActivity(this)
        // The view is set after injection, because presenter is only available once the component
        // has injected it.
        presenter.setView(this)
    }

    private fun loadSettle() {
        val mHeaderBar = findViewById<HeaderBar>(R.id.mHeaderBar)
        mHeaderBar.setTitleText(getString(R.string.tv_title_buy_type_list))
        // Because loadSettle runs from onCreate, presenter must already be injected and attached
        // by then. The property is copied to a local so the null check smart-casts, and if either
        // the provider or its settle is null, no request is made.
        val userProvider = userProvider
        if (userProvider != null) {
            val settle = userProvider.getSettle()
            if (settle != null) {
                val groupID = settle.groupID
                val settleID = settle.settleID
                // The result arrives later through showBusinessList, which the presenter calls on
                // this view.
                presenter.queryEquityBusinessList(settle.groupID, settle.settleID)
            }
        }
    }

    /**
     * 业务列表
     */
    override fun showBusinessList(result: List<EquityAccountBusinessRes>) {
        // A new adapter is created for every non-empty result, replacing the list's previous
        // contents; an empty result hides the list and shows mEmptyLL instead.
        if (result.size > 0) {
            adapter = BusinessTypeAdapter(this, result.toMutableList(), R.layout.item_buy_type_list)
            val mListView = findViewById<ListView>(R.id.mBuyTypeListView)
            mListView.adapter = adapter
            showListState()
        } else {
            //显示无数据
            showEmptyState()
        }

    }


    /**
     * 显示无数据
     */
    private fun showEmptyState() {
        val mEmptyLL = findViewById<LinearLayout>(R.id.mEmptyLL)
        mEmptyLL.visibility = View.VISIBLE

        val mListView = findViewById<ListView>(R.id.mBuyTypeListView)
        mListView.visibility = View.GONE
    }

    /**
     * 显示列表
     */
    private fun showListState() {
        val mEmptyLL = findViewById<LinearLayout>(R.id.mEmptyLL)
        mEmptyLL.visibility = View.GONE

        val mListView = findViewById<ListView>(R.id.mBuyTypeListView)
        mListView.visibility = View.VISIBLE
    }


    private var adapter: BaseAdapter?=null


    /**
     * 业务列表
     */
    inner class BusinessTypeAdapter(
            context: Context,
            datas: MutableList<EquityAccountBusinessRes>,
            layoutId: Int) : BaseListAdapter<EquityAccountBusinessRes>(context, datas, layoutId) {


        override fun convert(holder: AdapterViewHolder, result: EquityAccountBusinessRes, position: Int) {

            // A null or empty icon URL uses the default drawable directly. Otherwise Glide loads
            // the URL as a bitmap and shows the same drawable while loading and on error.
            if (result.iconUrl.isNullOrEmpty()) {
                holder.setImageResource(R.id.mLogo, R.drawable.equity_account_default_icon)
            } else {
                Glide.with(this@BuyTypeListActivity).load(result.iconUrl!!).asBitmap()
                        .placeholder(R.drawable.equity_account_default_icon)
                        .error(R.drawable.equity_account_default_icon)
                        .into(holder.getView<ImageView>(R.id.mLogo))
            }

            if (result.businessName.isNullOrEmpty()) {
                holder.setText(R.id.mNameTv, "")
            } else {
                holder.setText(R.id.mNameTv, result.businessName)
            }

            // Both codes must match the ones from the intent: with businessCode "A" and
            // businessSubCode "B", only a row with codes "A" and "B" shows mIV, and a row with "A"
            // and "C" does not.
            if (result.businessCode == this@BuyTypeListActivity.businessCode
                    && result.subBusinessCode == this@BuyTypeListActivity.businessSubCode) {
                holder.setVisible(R.id.mIV, true)
            } else {
                holder.setVisible(R.id.mIV, false)
            }

            holder.getView<LinearLayout>(R.id.mItem)
                    .setOnClickListener(object :View.OnClickListener{
                        override fun onClick(v: View?) {

                            // The whole row is clickable, and the selected item is returned under
                            // the key "equity_account_business", so the caller must read that
                            // extra from its activity result.
                            val intent = Intent()
                            intent.putExtra("equity_account_business", result)
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }
                    })


        }

    }
}
