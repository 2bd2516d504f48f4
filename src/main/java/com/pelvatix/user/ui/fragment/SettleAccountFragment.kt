/*
 * Fills the settlement account page of a company verification draft keyed by settle ID.
 * onViewCreated shows the permit picker only for company type "1", wires the buttons and restores
 * fields from the saved VerifiedTable or RNameVerifyActivity.verifiedTable. Bank name and code
 * arrive through showBankInfo after a lookup, the permit URL through showUploadResult after
 * takeSuccess. next() validates, writes the draft to the database and the static field, then calls
 * selectTab4 on the host.
 */
package com.pelvatix.user.ui.fragment

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.launcher.ARouter
import com.jph.takephoto.model.TResult
import com.pelvatix.base.ui.fragment.BaseTakePhotoFragment
import com.pelvatix.greendao.VerifiedTable
import com.pelvatix.greendao.utils.BaseDBManager
import com.pelvatix.provider.common.callback.OnVerifyCallBack
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.pelvatix.user.R
import com.pelvatix.user.data.protocol.response.AppUploadResponse
import com.pelvatix.user.data.protocol.response.BankInfoResponse
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.mvp.view.BankInfoListView
import com.pelvatix.user.presenter.BankInfoPresenter
import com.pelvatix.user.ui.activity.RNameVerifyActivity
import java.io.File

/**
 * 结算账户: the settlement account of the company verification. The bank is looked up from the
 * account number; a company (type "1") also uploads its account opening permit.
 */
class SettleAccountFragment : BaseTakePhotoFragment<BankInfoPresenter>(), BankInfoListView {
    /** Set by SettleAccountFragment$$ARouter$$Autowired. */
    @JvmField var userProvider: PelvatixUserProvider? = null
    /**
     * Read from the arguments on each access; with no arguments or no such key it is null, which
     * never equals "1", so the permit is neither shown nor required.
     */
    private val companyType get() = arguments?.getString("/hualalapay_user/verify_company_type")
    private var bankName = ""
    private var bankCode = ""
    /**
     * Required only when companyType is "1", but it is restored from and written back to the draft
     * for every type.
     */
    private var permitUrl = ""

    override fun initInjector() {
        UserComponent.builder().activityComponent(activityComponent).userModule(UserModule()).build().inject(this)
        // The presenter is assigned by inject(this), so setView cannot come before it.
        presenter.setView(this)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.card_settle_account, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.mPermitPictureFl).visibility = if ("1" == companyType) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.mPermitPictureFl).setOnClickListener { takePhoto() }
        view.findViewById<View>(R.id.tv_bank_name).setOnClickListener {
            // The lookup runs only for a non-empty account; its answer reaches showBankInfo, which
            // is the only place bankName is set.
            if (text(R.id.ed_bank_account).isNotEmpty()) presenter.queryBankInfo(text(R.id.ed_bank_account))
        }
        view.findViewById<View>(R.id.tv_choice_banks).setOnClickListener {
            ARouter.getInstance().build("/hualalapay_user/choice_banks").navigation()
        }
        // as? makes these buttons do nothing when the host is not an OnVerifyCallBack.
        view.findViewById<View>(R.id.mSettleLastBn).setOnClickListener { (activity as? OnVerifyCallBack)?.selectTab2() }
        view.findViewById<View>(R.id.mSettleNextBn).setOnClickListener { next() }
        // Listeners are set before this, so an early return when no draft exists still leaves the
        // page usable.
        val draft = BaseDBManager.getInstance().queryVerifiedTable(userProvider?.settle?.settleID.toString())
                ?: RNameVerifyActivity.verifiedTable ?: return
        field(R.id.ed_receiver_name).setText(draft.receiverName)
        field(R.id.ed_bank_account).setText(draft.bankAccount)
        showBankInfo(BankInfoResponse(draft.bankName, draft.bankCode))
        permitUrl = draft.imgBankLicense ?: ""
    }

    private fun field(id: Int) = view!!.findViewById<EditText>(id)

    private fun text(id: Int) = field(id).text.toString().trim()

    private fun next() {
        // Checks run in order and the first failure's message is shown. The account must be 8 to
        // 30 digits after trimming, so 62220212 passes and 6222-0212 fails; the permit check
        // applies only to type "1".
        val error = when {
            text(R.id.ed_receiver_name).isEmpty() -> R.string.tv_receiver_name_is_not_null
            !text(R.id.ed_bank_account).matches(Regex("[0-9]{8,30}")) -> R.string.tv_bank_account_format
            bankName.isEmpty() -> R.string.tv_bank_name_is_not_null
            "1" == companyType && permitUrl.isEmpty() -> R.string.tv_upload_permit_picture
            else -> 0
        }
        if (error != 0) {
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
            return
        }
        val settleId = userProvider?.settle?.settleID.toString()
        // Read again here so fields saved by other pages since onViewCreated are kept.
        val draft = BaseDBManager.getInstance().queryVerifiedTable(settleId) ?: RNameVerifyActivity.verifiedTable ?: VerifiedTable()
        draft.settleId = settleId
        draft.receiverName = text(R.id.ed_receiver_name)
        draft.bankAccount = text(R.id.ed_bank_account)
        draft.bankName = bankName
        draft.bankCode = bankCode
        draft.imgBankLicense = permitUrl
        BaseDBManager.getInstance().saveVerifiedTable(draft)
        // Database and static field hold the same object, so the next page finds these values
        // either way.
        RNameVerifyActivity.verifiedTable = draft
        (activity as? OnVerifyCallBack)?.selectTab4()
    }

    override fun showBankInfo(result: BankInfoResponse) {
        bankName = result.bankName ?: ""
        bankCode = result.bankCode ?: ""
        view!!.findViewById<TextView>(R.id.tv_bank_name).text = bankName
    }

    override fun takeSuccess(result: TResult?) {
        super.takeSuccess(result)
        // super runs first; without an original path nothing is previewed or uploaded.
        val path = result?.image?.originalPath ?: return
        view!!.findViewById<ImageView>(R.id.mPermitPictureIv).setImageBitmap(BitmapFactory.decodeFile(path))
        // permitUrl keeps its old value until showUploadResult delivers the URL, so next() may
        // still report the missing permit.
        presenter.uploadFile(File(path))
    }

    override fun showUploadResult(flag: AppUploadResponse) {
        permitUrl = flag.url
    }
}
