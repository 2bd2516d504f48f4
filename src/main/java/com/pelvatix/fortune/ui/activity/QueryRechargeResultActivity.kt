/*
 * Starts polling for a recharge payment result as soon as the screen is created. The ARouter
 * injector copies the pay_result_fortune_info extra into payResultInfo. If the extra is absent,
 * the field keeps its default, and that value is still passed to pollPayResult. initView injects
 * the presenter and sets its view so poll results can reach this screen.
 */
package com.pelvatix.fortune.ui.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.fortune.R
import com.pelvatix.fortune.injection.DaggerFortuneComponent
import com.pelvatix.fortune.adapter.ServiceAdapter
import com.pelvatix.fortune.presenter.QueryRechargeResultPresenter
import com.pelvatix.fortune.contract.FortuneEmptyView
import kotlin.jvm.JvmField

@Route(path = "/hualalapay_transfer/query_recharge_result")
class QueryRechargeResultActivity : BaseMvpActivity<QueryRechargeResultPresenter>(),FortuneEmptyView {
    override fun initView() {
        DaggerFortuneComponent.builder().activityComponent(activityComponent).serviceAdapter(ServiceAdapter())
                .build().injectQueryRechargeResultActivity(this)
        presenter.mView = this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_query_charge_result)
        requestPayResult()
    }

    private fun requestPayResult() {
        presenter.pollPayResult(payResultInfo)
    }

    /**
     * This is a non-null String, so the injector assigns it only when the extra exists.
     */
    @JvmField
    @Autowired(name = "pay_result_fortune_info")
    var payResultInfo:String = ""




}
