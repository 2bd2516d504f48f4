/*
 * Shows a dialog-styled screen with a service provider ID, a merchant number and a mini-program
 * image, all fetched through the presenter. The query is sent once on creation. The response
 * arrives through showBankMerchantCode, which fills each field only when its value is present.
 */
package com.pelvatix.user.ui.activity

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.base.data.net.response.QueryBankMerchantCodeResponse
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.utils.ToastUtils
import com.pelvatix.user.R
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.mvp.view.BankMerchantCodeView
import com.pelvatix.user.presenter.BankMerchantCodePresenter
import com.kotlin.base.common.ImageLoader
import kotlinx.android.synthetic.main.activity_wx_merchants_dialog.*

@Route(path = "/hualalapay_user/weixin_merchants")
class WXMerchantsDialogActivity : BaseMvpActivity<BankMerchantCodePresenter>(), BankMerchantCodeView {

    override fun initView() {
        UserComponent.builder()
                .activityComponent(activityComponent)
                .userModule(UserModule())
                .build()
                .inject(this)
        presenter.view = this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wx_merchants_dialog)
        // The transparent window background lets the previous screen show around this layout.
        window.setBackgroundDrawableResource(android.R.color.transparent)

        mCloseIv.setOnClickListener { this.finish() }

        presenter.queryBankMerchantCode()
    }

    override fun showBankMerchantCode(result: QueryBankMerchantCodeResponse) {

        result.serviceProviderKey?.let {
            var idStr = it
            // Keeps the first and last three characters, so "ABCDEFGH" becomes "ABC***FGH". IDs of
            // five characters or fewer appear unmasked.
            if (it.isNotEmpty() && it.length > 5) {
                idStr = it.substring(0, 3) + "***" + it.substring(it.length - 3, it.length)
            }
            mMerchantsID.text = "服务商ID：$idStr"
        }

        result.miniProgramImageUrl?.let {
            if (it.isNotEmpty()) {
                var url = it
                // Relative paths get a fixed host prefix. The check ignores case, and "https" URLs
                // also pass through unchanged.
                if (!it.startsWith("http", true)) {
                    url = "http://res.imagehost.example/$it"
                }
                ImageLoader.instance.loadRoundedImageSmall(this, url, mIv, R.drawable.transparent)
            } else {
                ToastUtils.showToast(this, "未获取到微信开户意愿信息,请稍后重试", 0)
            }
        }

        // Each record with a merchant number overwrites the label, so the last such record is the
        // one shown.
        result.records?.forEach {
            it.weixinMerchantNo?.let { mchID ->
                mMerchantsNo.text = "商户号：$mchID"
            }
        }
    }
}
