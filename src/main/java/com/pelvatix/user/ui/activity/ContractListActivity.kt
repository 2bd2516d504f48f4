/*
 * Shows contracts in two tabs (all, and the second tab from tv_executory_contract), either in
 * general mode or in "my contracts" mode chosen by the "tpye" extra. onCreate only asks the
 * presenter for the contract count. The header, pager and tabs are built in showContractNum, once
 * a non-null count arrives. In general mode a count above zero adds a right-hand header link that
 * opens this same route in "my contracts" mode.
 */
package com.pelvatix.user.ui.activity

import android.os.Bundle
import android.support.design.widget.TabLayout
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.format.onClick
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.user.R
import com.pelvatix.user.data.protocol.response.ContractNum
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.presenter.ContractNumPresenter
import com.pelvatix.user.mvp.view.ContractNumView
import com.pelvatix.user.ui.adapter.ContractPagerAdapter
import kotlinx.android.synthetic.main.activity_contract_list.*
import kotlin.jvm.JvmField

/**
 **合同列表界面
 */
@Route(path = "/hualalapay_user/contract_list")
class ContractListActivity : BaseMvpActivity<ContractNumPresenter>(),
    ContractNumView {


    /**
     * "myContractList" selects my-contract mode, and any other value, including null, selects
     * general mode; the value is also passed to the pager adapter.
     */
    @JvmField
    @Autowired(name = "tpye")
    var type: String? = ""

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
        setContentView(R.layout.activity_contract_list)
        // Nothing else is built here; the tabs appear only after showContractNum receives a count.
        presenter.loadContractNum()

    }

    private fun initViews(num: Long) {
        // Putting the constant first makes a null type compare as false instead of failing.
        val isFromMyContractList = "myContractList" == type

        if (!isFromMyContractList) {
            mHeaderBar.setTitleText(R.string.tv_title_contract_list)
            // With num 0 the header has no right-hand link, so there is no path to the my-contract
            // list.
            if (num > 0) {
                mHeaderBar.setRightText(R.string.tv_title_my_contract)
                mHeaderBar.rightView.onClick { navigateToMyContracts() }
            }

        } else {
            mHeaderBar.setTitleText(R.string.tv_title_my_contract)
        }

        mContractListVp.adapter = ContractPagerAdapter(type ?: "", supportFragmentManager, this)
        mContractListVp.setNoScroll(false)
        mContractListVp.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(mContractListTl.tabLayout))
        mContractListTl.setupWithViewPager(mContractListVp)
        mContractListTl.addTab(getString(R.string.tv_all_contract))
        mContractListTl.addTab(getString(R.string.tv_executory_contract))
        // Keeps up to two pages on each side of the current one alive, so switching tabs does not
        // recreate them.
        mContractListVp.offscreenPageLimit = 2
    }

    /**
     * Opens a new instance of this activity in my-contract mode, using the same "tpye" key that
     * the Autowired field reads.
     */
    private fun navigateToMyContracts() {
        ARouter.getInstance().build("/hualalapay_user/contract_list")
            .withString("tpye", "myContractList")
            .navigation()
    }

    override fun showContractNum(result: ContractNum) {
        // A null num builds nothing, leaving the screen with only its layout.
        result.num?.let {
            initViews(result.num!!)
        }
    }

}
