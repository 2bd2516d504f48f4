/*
 * Shows two rows whose title and targets depend on the source string set from the "source" route
 * extra. The values "pay" and "receipt" choose between paths. The withhold row always opens the
 * membership list, and the membership row opens settlement for pay or the membership list for
 * receipt.
 */
package com.pelvatix.mine.ui.activity

import android.os.Bundle
import android.widget.RelativeLayout
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.ui.activity.BaseActivity
import com.pelvatix.mine.R
import com.kotlin.base.widgets.HeaderBar
import kotlin.jvm.JvmField

/**
 * 加盟管理页面
 */
@Route(path = "/hualalapay_mine/new_league_manager")
class NewLeagueManagerActivity : BaseActivity() {
    @JvmField
    @Autowired(name = "source")
    var source: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_league_manager)
        initView()
    }

    private fun initView() {
        if (source == "pay") {
            findViewById<HeaderBar>(R.id.mHeaderBar).setTitleText("我的付款")
        } else if (source == "receipt") {
            findViewById<HeaderBar>(R.id.mHeaderBar).setTitleText("我的收款")
        }
        findViewById<RelativeLayout>(R.id.mWithholdCard).setOnClickListener {
            var newType = source
            // For receipt, the list receives "receipt-daikou". For pay, or any other value, it
            // receives source unchanged; from_source is true in every case.
            if (source == "receipt") {
                newType = "$source-daikou"
            }
            ARouter.getInstance().build("/hualalapay_appreciation/membership_list").withString("source",
                newType).withBoolean("from_source", true).navigation()
        }
        findViewById<RelativeLayout>(R.id.mMembershipCard).setOnClickListener {
            if (source == "pay") {
                ARouter.getInstance().build("/hualalapay_appreciation/membership_settlement").withString("source",
                    source).navigation()
            } else if (source == "receipt") {
                // For receipt this passes "receipt-fenzhang" with from_source false, which differs
                // in both values from what the withhold row sends.
                var newType = "$source-fenzhang"
                ARouter.getInstance().build("/hualalapay_appreciation/membership_list").withString("source",
                    newType).withBoolean("from_source", false).navigation()
            }
        }
    }
}
