/*
 * Shows the commission contract signing status, lets the user start signing, and opens the bill
 * and settings screens. initView injects the presenter and binds this view to it. Each onResume
 * asks the presenter for a contract check, and the answer arrives in showContractCheck, which
 * stores it and updates the agreement row. Tapping the agreement row calls signContract, whose
 * result comes back through showCommissionContract. That result either opens a signing webview,
 * marks the row as signed, or shows the server message.
 */
package com.pelvatix.appreciation.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.appreciation.R
import com.pelvatix.appreciation.data.protocol.response.CommissionContractCheckResponse
import com.pelvatix.appreciation.data.protocol.response.CommissionContractResponse
import com.pelvatix.appreciation.injection.AppreciationComponent
import com.pelvatix.appreciation.di.AppreciationServiceModule
import com.pelvatix.appreciation.presenter.CommissionContractPresenter
import com.pelvatix.appreciation.presenter.view.ContractCheckView
import com.pelvatix.base.data.protocol.response.ContractStatusResponse
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.utils.FastClickUtils
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import kotlinx.android.synthetic.main.activity_appreciation_main.*
import org.jetbrains.anko.textColor

@Route(path = "/hualalapay_appreciation/pay_main")
class AppreciationMainActivity : BaseMvpActivity<CommissionContractPresenter>(), ContractCheckView {


    /**
     * Holds the most recent check result. It stays null until showContractCheck first runs, and
     * the settings tap forwards it as-is, null included.
     */
    private var contractCheckResponse: CommissionContractCheckResponse?=null
    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null

    override fun initView() {
        // The presenter comes from this injection, so setView has to run after it or the presenter
        // would not be set yet.
        AppreciationComponent.builder().activityComponent(activityComponent).appreciationServiceModule(AppreciationServiceModule()).build().inject(this)
        presenter.setView(this)
    }

    override  fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_appreciation_main)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // Checking on every resume, rather than once in onCreate, refreshes the status row when
        // the user returns from the signing webview or the settings screen.
        presenter.checkContract()
    }

    private fun initViews() {
        mHeaderBar.setTitleText(R.string.appreciation_main_title)
        mBillPayRL.setOnClickListener(PayBillClickListener)
        mAgreementRL.setOnClickListener {
            presenter.signContract()
        }
        mSetTv.setOnClickListener {
            // The fast-click guard keeps a double tap from opening the modification screen twice.
            if (!FastClickUtils.isFastClick()) {
                ARouter.getInstance().build("/hualalapay_appreciation/modify_application")
                    .withSerializable("from_source",showEmpty()).navigation()
            }
        }
    }

    /**
     * A stateless singleton listener that holds no reference to the activity. It only opens the
     * bill route.
     */
    private object PayBillClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            ARouter.getInstance().build("/hualalapay_appreciation/pay_bill").navigation()
        }
    }

    /**
     * Reads the triple positionally: the first value is the result code, the second a message, and
     * the third the contract payload. A null code makes the whole call do nothing.
     */
    override fun showCommissionContract(result: Triple<String?, String?, CommissionContractResponse?>) {
        result.first?.let<String, Unit> {
            when (it) {
                "000" -> {
                    val data = result.third
                    // All eight fields must be non-empty. If any is null or empty, a "000" code
                    // does nothing at all, with no navigation and no message.
                    if ((data != null) && (!data.encryptedData.isNullOrEmpty()) && (!data.encryptedKey.isNullOrEmpty()) &&
                        (!data.interfaceCode.isNullOrEmpty()) && (!data.merchantNo.isNullOrEmpty()) &&
                        (!data.signedData.isNullOrEmpty()) && (!data.shUrl.isNullOrEmpty()) &&
                        (!data.spMerchantNo.isNullOrEmpty()) && (!data.version.isNullOrEmpty())) {
                        // The constructor arguments are positional, so their order must match
                        // ContractStatusResponse's parameters. That order differs from the order
                        // of the checks above.
                        val response = ContractStatusResponse(
                            data.spMerchantNo,
                            data.signedData, data.encryptedData, data.encryptedKey,
                            data.interfaceCode, data.version, data.shUrl, data.merchantNo
                        )
                        ARouter.getInstance().build("/providerlayer/webview_with_sign_form").withSerializable("sign_info", response).navigation()
                    }
                }
                "QPA_000052" -> {
                    // This code applies the same signed look as signStatus "1" in
                    // showContractCheck, except that it does not reveal mSetTv.
                    mAgreementRL.isEnabled = false
                    mAgreementRL.isClickable = false
                    mSignStatus.setText("已签约")
                    mSignStatus.textColor = Color.parseColor("#999999")
                    mRightArrowIV.visibility = View.GONE
                }
                else -> {
                    (result.second)?.run {
                        Toast.makeText(this@AppreciationMainActivity, this.toString(), Toast.LENGTH_SHORT).run {
                            this.show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the stored check result, which is null before the first check returns.
     */
    fun showEmpty(): CommissionContractCheckResponse? {
        return contractCheckResponse
    }

    override fun showContractCheck(result: CommissionContractCheckResponse) {
        contractCheckResponse = result
        // A null signStatus leaves every view untouched. "1" means signed, and any other value
        // resets the row to unsigned and clickable.
        result.signStatus?.let {
            when (it) {
                "1" -> {
                    mAgreementRL.isEnabled = false
                    mAgreementRL.isClickable = false
                    mSignStatus.text = "已签约"
                    mSignStatus.textColor = Color.parseColor("#999999")
                    mRightArrowIV.visibility = View.GONE
                    // Only this branch makes mSetTv visible. The unsigned branch never hides it
                    // again, so it stays shown once any check reports signed.
                    mSetTv.visibility = View.VISIBLE

                }
                else -> {
                    mAgreementRL.isEnabled = true
                    mAgreementRL.isClickable = true
                    mSignStatus.text = "未签约"
                    mSignStatus.textColor = Color.parseColor("#FF721F")
                    mRightArrowIV.visibility = View.VISIBLE
                 }
            }
        }
    }


}
