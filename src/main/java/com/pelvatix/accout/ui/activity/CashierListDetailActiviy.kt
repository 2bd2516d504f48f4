/*
 * Shows a cashier breakdown as swipeable pages with matching tabs, built from the CashierInfo
 * passed in through the intent. onCreate sets the layout and then calls showEmpty. That method
 * turns the cashier list into one page filter per tab and hands the filters to
 * CashierPagerAdapter. Titles and filters are built in parallel so that tab positions line up with
 * pages. If cashierInfo or its list is null or empty, only the header title is set.
 */
package com.pelvatix.accout.ui.activity

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.accout.R
import com.pelvatix.accout.contract.BaseActionView
import com.pelvatix.accout.data.protocol.response.CashierInfo
import com.pelvatix.accout.data.protocol.response.CashierInfoList
import com.pelvatix.accout.di.AccoutComponentImpl
import com.pelvatix.accout.di2.AccoutModule
import com.pelvatix.accout.presenter.AccoutPresenter
import com.pelvatix.accout.ui.adapter.CashierPagerAdapter
import com.pelvatix.base.ui.activity.BaseMvpActivity
import kotlinx.android.synthetic.main.activity_cashier_list_detail.*
import java.util.HashMap

@Route(path = "/hualalapay_accout/cashier_list_detail")
class CashierListDetailActiviy : BaseMvpActivity<AccoutPresenter>(), BaseActionView {

    /**
     * The component call on this activity comes before presenter.setView, so the presenter is used
     * only after it.
     */
    override fun initView() {
        AccoutComponentImpl.builder()
                .activityComponent(activityComponent)
                .accoutModule(AccoutModule())
                .build()
                .showCashierListDetail(this)
        presenter.setView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cashier_list_detail)
        // showEmpty reads cashierInfo, so that field must already hold the intent's cashier_info
        // value by this point.
        showEmpty()
    }

    private fun showEmpty() {
        mHeaderBar.setTitleText("收银员明细")
        cashierInfo?.apply {
            list?.let {
                // Titles skip null and empty names, while casherMobiles keeps every cashier's
                // mobile. For example, cashiers A, an unnamed one and C give the titles 全部, A, C
                // and three mobiles, which every page shares.
                if (it.size > 0) {
                    val titles = arrayListOf<String>()
                    val casherMobiles = arrayListOf<String?>()
                    titles.add("全部")
                    it.forEach {
                        it.casherName?.let {
                            if (it.isNotEmpty())
                                titles.add(it)
                        }
                        casherMobiles.add(it.casherMobile)
                    }
                    // first page covers all cashiers, followed by one page per cashier
                    val typeInfoList: MutableList<CashierInfoList.List> = mutableListOf()
                    // The all page carries no single mobile and has type 0. startTime, endTime,
                    // groupID and shopID must be non-null here, or !! throws.
                    val typeListFilter = CashierInfoList.List(null, 0, startTime!!.toLong(),
                            endTime!!.toLong(), groupID!!.toLong(), shopID!!.toLong(), timeUnit,
                            shopName, casherMobiles)
                    typeInfoList.add(typeListFilter)
                    it.forEach {
                        // Each cashier with a name gets its own page with type 1 and its own mobile,
                        // in list order after the all page.
                        if (it.casherName.isNullOrEmpty()) return@forEach
                        val typeList = CashierInfoList.List(it.casherMobile, 1, startTime!!.toLong(),
                                endTime!!.toLong(), groupID!!.toLong(), shopID!!.toLong(), timeUnit,
                                shopName, casherMobiles)
                        typeInfoList.add(typeList)
                    }
                    with(mCashierFlowTypeVp) {
                        val mAdapter = CashierPagerAdapter(supportFragmentManager, typeInfoList, titles)
                        adapter = mAdapter
                        // The page limit equals the title count, so every page stays alive once it
                        // has been created.
                        offscreenPageLimit = titles.size
                        setNoScroll(false)
                        addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(mCashierTypeTl.tabLayout))
                        mCashierTypeTl.setupWithViewPager(mCashierFlowTypeVp)
                    }
                    // Tabs are added in titles order, which matches the page order in
                    // typeInfoList.
                    titles.forEach {
                        mCashierTypeTl.addTab(it)
                    }

                }
            }
        }

    }

    @Autowired(name = "cashier_info")
    @JvmField
    var cashierInfo: CashierInfo? = null

    private var views: HashMap<Int, View?>? = null
    /**
     * Caches view lookups by id. A null result is stored, but it is looked up again on the next
     * call because a cached null counts as a miss.
     */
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
}
