/*
 * Shows a menu screen in which each of three rows opens another ARouter route when tapped. The pay
 * and receipt rows open the same route and differ only in the "source" string extra they pass,
 * which the target screen reads to pick its title and where its own rows lead. The auto-withhold
 * row opens a separate route with no extras.
 */
package com.pelvatix.mine.ui.activity

import android.os.Bundle
import android.widget.RelativeLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.ui.activity.BaseActivity
import com.pelvatix.mine.R
import com.kotlin.base.widgets.HeaderBar

/**
 * 加盟管理主页
 */
@Route(path = "/hualalapay_mine/league_manager")
class LeagueManagerActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_league_manager)
        // initView must run after setContentView, because it looks up views that exist only once
        // this layout is inflated.
        initView()
    }

    private fun initView() {
        val headerBar = findViewById<HeaderBar>(R.id.mHeaderBar)
        headerBar.setTitleText("加盟管理")

        val mMePay = findViewById<RelativeLayout>(R.id.mMeIsPay)
        mMePay.setOnClickListener {
            ARouter.getInstance()
                .build("/hualalapay_mine/new_league_manager")
                .withString("source", "pay")
                .navigation()
        }

        val mMeReceipt = findViewById<RelativeLayout>(R.id.mMeIsReceipt)
        mMeReceipt.setOnClickListener {
            ARouter.getInstance()
                .build("/hualalapay_mine/new_league_manager")
                .withString("source", "receipt")
                .navigation()
        }

        val mAutoWithholdCard = findViewById<RelativeLayout>(R.id.mAutoDedCard)
        mAutoWithholdCard.setOnClickListener {
            ARouter.getInstance()
                .build("/hualalapay_user/auto_withhold")
                .navigation()
        }
    }
}
