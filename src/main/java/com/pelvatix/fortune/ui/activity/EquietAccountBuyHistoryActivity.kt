/*
 * Shows purchase history for the equity account as tabs. On create it sets the title and a
 * scrollable tab bar, then asks the presenter for the businesses of the current group and
 * settlement. The answer arrives in showEquityBusinessList, which builds a leading "全部" tab
 * followed by one tab per business and binds the pager to the tab layout. Nothing is requested
 * without a user provider and settle info.
 */
package com.pelvatix.fortune.ui.activity

import android.os.Bundle
import android.support.design.widget.TabLayout
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.fortune.R
import com.pelvatix.fortune.data.protocol.response.EquityAccountBusinessRes
import com.pelvatix.fortune.injection.DaggerFortuneComponent
import com.pelvatix.fortune.adapter.ServiceAdapter
import com.pelvatix.fortune.presenter.EquityBusinessPresenter
import com.pelvatix.fortune.contract.EquityBusinessListView
import com.pelvatix.fortune.ui.adapter.BuyHistoryPagerAdapter
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import kotlinx.android.synthetic.main.activity_equiet_account_buy_history.*
import kotlin.jvm.JvmField

@Route(path = "/hualalapay_transfer/equity_account_buy_history")
class EquietAccountBuyHistoryActivity : BaseMvpActivity<EquityBusinessPresenter>(),
    EquityBusinessListView {

    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider:PelvatixUserProvider? = null

    /**
     * The presenter is injected by Dagger before the view is attached, so the presenter exists
     * when setView is called.
     */
    override fun initView() {
        DaggerFortuneComponent.builder()
            .activityComponent(activityComponent)
            .serviceAdapter(ServiceAdapter())
            .build()
            .injectEquietAccountBuyHistoryActivity(this)
        presenter.setView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_equiet_account_buy_history)
        showEmpty()
    }

    private fun showEmpty() {
        mXWHeaderBar.setTitleText(R.string.tv_title_buy_history)
        mBuyHistoryTypeTl.setTabMode(TabLayout.MODE_SCROLLABLE)
        userProvider?.getSettle()?.let {settle->
            val groupId = settle.groupID
            val settleID = settle.settleID
             // The group and settle IDs from the provider select which businesses come back.
             presenter.queryEquityBusinessItems(groupId, settleID)
        }
    }

    override fun showEquityBusinessList(result: List<EquityAccountBusinessRes>) {
        // An empty result leaves the pager without an adapter and the tabs empty.
        if(result.size > 0){
           var equityBusinessTitle = arrayListOf<String>()
            equityBusinessTitle.add("全部")
            result.forEach {
                // A business with a null name throws here.
                equityBusinessTitle.add(it.businessName!!)
            }
            mBuyHistoryFlowTypeVp.adapter = BuyHistoryPagerAdapter(supportFragmentManager, this@EquietAccountBuyHistoryActivity, result, equityBusinessTitle)
            // The limit equals the tab count, so every page stays loaded. For example, 3
            // businesses give 4 tabs and a limit of 4.
            mBuyHistoryFlowTypeVp.offscreenPageLimit = equityBusinessTitle.size
            mBuyHistoryFlowTypeVp.setNoScroll(false)
            mBuyHistoryTypeTl.setupWithViewPager(mBuyHistoryFlowTypeVp)

        }

    }
}
