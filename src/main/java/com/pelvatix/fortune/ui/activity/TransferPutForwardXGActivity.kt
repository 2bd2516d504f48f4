/*
 * Looks up one trade by order number from a deep link and hands it on to the transfer history
 * detail screen. Only users whose type is 1 go on. For them, onCreate reads payOrderNo and
 * transType from the intent URI and asks the injected presenter for the detail, and the presenter
 * answers through showWithdrawTransfers. Other users are sent to the home route. Both the redirect
 * path and the result callback finish this activity, so it works as a pass-through screen.
 */
package com.pelvatix.fortune.ui.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.data.protocol.response.WithdrawTransferListResNew
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.fortune.injection.DaggerFortuneComponent
import com.pelvatix.fortune.adapter.ServiceAdapter
import com.pelvatix.fortune.presenter.QueryInOutComeDetailPresenter
import com.pelvatix.fortune.contract.WithdrawTransferListView
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.kotlin.base.common.PreferenceStore
import com.kotlin.base.common.WarnReporter
import java.io.Serializable
import kotlin.jvm.JvmField

@com.alibaba.android.arouter.facade.annotation.Route(path = "/hualalapay_transfer/transfer_putforward_xg")
class TransferPutForwardXGActivity : BaseMvpActivity<QueryInOutComeDetailPresenter>(), WithdrawTransferListView {

    @JvmField
    @Autowired(name = "/hualalapay_user/user_provider")
    var userProvider: PelvatixUserProvider? = null

    /**
     * Both stay empty unless the intent URI carries them. transType also chooses the detail type
     * in showWithdrawTransfers.
     */
    private var payOrderNo = ""
    private var transType = ""

    /**
     * The presenter must be injected here before onCreate uses presenter.
     */
    override fun initView() {
        DaggerFortuneComponent.builder().activityComponent(activityComponent).serviceAdapter(ServiceAdapter())
                .build().injectTransferPutForwardXGActivity(this)
        presenter.setView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null userProvider gives null here, so that case also takes the redirect branch.
        if (userProvider?.getUserType() == 1) {
            if (intent != null) {
                val data = intent.data
                if (data != null) {
                    payOrderNo = data.getQueryParameter("payOrderNo") ?: ""
                    transType = data.getQueryParameter("transType") ?: ""
                }
            }
            // The stored int settle id is passed as its decimal string; for example, 1024 becomes
            // "1024".
            val settleId = PreferenceStore.getInt("settleId").toString()
            // The query runs only when both parameters are present; otherwise nothing is loaded
            // and the activity stays open.
            if (payOrderNo.isNotEmpty() && transType.isNotEmpty()) {
                presenter.loadInOutComeDetail(payOrderNo, null, transType, settleId)
            }
        } else {
            // Other users go to the home route, with the privacy dialog opened after it when one
            // is pending, and this screen then closes.
            ARouter.getInstance().build("/hualalapay_app/icon_home").navigation()
            if (WarnReporter.isPrivacyPending()) {
                ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
            }
            finish()
        }
    }

    override fun showWithdrawTransfers(result: WithdrawTransferListResNew) {
        // Types "203" and "206" open the detail with info type "1"; every other transType, for
        // example "201", opens it with type "2".
        if ("203" == transType || "206" == transType) {
            ARouter.getInstance().build("/hualalapay_transfer/transfer_history_detail").withSerializable("transfer_history_detail_info", result.tradeDetail as Serializable).withString("transfer_history_detail_info_type", "1").navigation()
            // The privacy dialog route is started after the detail route, so it is the last one
            // opened.
            if (WarnReporter.isPrivacyPending()) {
                ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
            }
        } else {
            ARouter.getInstance().build("/hualalapay_transfer/transfer_history_detail").withSerializable("transfer_history_detail_info", result.tradeDetail as Serializable).withString("transfer_history_detail_info_type", "2").navigation()
            if (WarnReporter.isPrivacyPending()) {
                ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
            }
        }

        // Finishing after navigation leaves the detail screen in place of this one.
        finish()
    }

}
