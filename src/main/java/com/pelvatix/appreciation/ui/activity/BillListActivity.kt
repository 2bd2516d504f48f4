/*
 * Screen for the bill list. It injects its presenter and binds itself as the view, inflates the
 * layout, and sets up the header title, the filter text and the empty-state view for the list. The
 * code here loads no data into the list.
 */
package com.pelvatix.appreciation.ui.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.appreciation.R
import com.pelvatix.appreciation.injection.AppreciationComponent
import com.pelvatix.appreciation.di.AppreciationServiceModule
import com.pelvatix.appreciation.presenter.ContractListPresenter
import com.pelvatix.appreciation.presenter.view.CommissionSignView
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import kotlinx.android.synthetic.main.activity_bill_list.*

@Route(path = "/hualalapay_appreciation/pay_New_bill")
class BillListActivity : BaseMvpActivity<ContractListPresenter>(),CommissionSignView{

    override fun initView() {
        // The presenter is supplied by this injection, so setView must come after it.
        AppreciationComponent.builder().activityComponent(activityComponent).appreciationServiceModule(AppreciationServiceModule()).build().inject(this)
        presenter.setView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bill_list)
        // This must run after setContentView because the synthetic view references need the
        // inflated layout.
        showEmpty()
    }



    private fun showEmpty(){
        mHeaderBar.setTitleText(R.string.pay_bill_title)
        mHeaderBar.setRightText(R.string.tv_title_filter)
        // mEmptyLL becomes the list's empty view.
        mBillList.emptyView = mEmptyLL
    }


    // Nothing in this class reads this field.
    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null

}
