/*
 * Collects the store's door and inside photos and its service phone, then submits the whole
 * company verification draft. One photo action serves both slots, so doorSelected, set by the
 * tapped frame, decides where the preview and the uploaded URL go. submit() validates, saves the
 * draft to the database and RNameVerifyActivity.verifiedTable, then sends the stored fields
 * through submitAuditDocument. The host moves on with selectTab5 only when showAuditResult is
 * called.
 */
package com.pelvatix.user.ui.fragment

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.jph.takephoto.model.TResult
import com.pelvatix.base.ui.fragment.BaseTakePhotoFragment
import com.pelvatix.greendao.VerifiedTable
import com.pelvatix.greendao.utils.BaseDBManager
import com.pelvatix.provider.common.callback.OnVerifyCallBack
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.pelvatix.user.R
import com.pelvatix.user.data.protocol.response.AppUploadResponse
import com.pelvatix.user.data.protocol.response.SumbitAuditDocumentRes
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.mvp.view.AuditDocumentView
import com.pelvatix.user.presenter.RealNameAuditPresenter
import com.pelvatix.user.ui.activity.RNameVerifyActivity
import java.io.File

/**
 * 门店信息: the store's door and inside photos and its service phone, the last page of the company
 * verification; it submits the whole draft and opens the finish page.
 */
class StoreInfoFragment : BaseTakePhotoFragment<RealNameAuditPresenter>(), AuditDocumentView {
    @Autowired(name = "/hualalapay_user/user_provider") @JvmField var userProvider: PelvatixUserProvider? = null
    private var doorUrl = ""
    private var envUrl = ""
    /**
     * Read both in takeSuccess and when the upload result arrives, so a tap on the other frame
     * between them changes where the URL is stored.
     */
    private var doorSelected = true

    override fun initInjector() {
        UserComponent.builder().activityComponent(activityComponent).userModule(UserModule()).build().inject(this)
        // inject(this) sets the presenter, so setView must follow it.
        presenter.setView(this)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_store_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.mStoreDoorFl).setOnClickListener { doorSelected = true; takePhoto() }
        view.findViewById<View>(R.id.mStoreEnvFl).setOnClickListener { doorSelected = false; takePhoto() }
        // as? leaves the back button inert when the host is not an OnVerifyCallBack.
        view.findViewById<View>(R.id.mStoreLastBn).setOnClickListener { (activity as? OnVerifyCallBack)?.selectTab3() }
        view.findViewById<View>(R.id.mStoreSubmitBn).setOnClickListener { submit() }
        // The restored URLs satisfy submit's photo checks without a new upload.
        val draft = BaseDBManager.getInstance().queryVerifiedTable(userProvider?.settle?.settleID.toString())
                ?: RNameVerifyActivity.verifiedTable ?: return
        doorUrl = draft.imgBusiDoor ?: ""
        envUrl = draft.imgBusiEnv ?: ""
        field(R.id.ed_service_tel).setText(draft.customerServiceTel)
    }

    private fun field(id: Int) = view!!.findViewById<EditText>(id)

    /** Checks the page, keeps it in the draft and sends the draft in the request's field order. */
    private fun submit() {
        val tel = field(R.id.ed_service_tel).text.toString().trim()
        // The first failure wins. The phone allows digits and hyphens, 7 to 13 characters:
        // 010-12345678 has 12 and passes, 12345 has 5 and fails.
        val error = when {
            doorUrl.isEmpty() -> R.string.tv_upload_store_door_picture
            envUrl.isEmpty() -> R.string.tv_upload_store_environment_picture
            !tel.matches(Regex("[0-9-]{7,13}")) -> R.string.tv_service_tel_format
            else -> 0
        }
        if (error != 0) {
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
            return
        }
        val settleId = userProvider?.settle?.settleID.toString()
        // Read again so that what earlier pages saved for this settle ID is part of the request.
        val t = BaseDBManager.getInstance().queryVerifiedTable(settleId) ?: RNameVerifyActivity.verifiedTable ?: VerifiedTable()
        t.settleId = settleId
        t.imgBusiDoor = doorUrl
        t.imgBusiEnv = envUrl
        t.customerServiceTel = tel
        // The draft is saved before the request, so it stays stored whatever the request's
        // outcome.
        BaseDBManager.getInstance().saveVerifiedTable(t)
        RNameVerifyActivity.verifiedTable = t
        // A null unitType goes as an empty string; each toIntOrNull value goes as null when the
        // stored text is null or not an integer, so "2" gives 2 and "a" gives null; the null
        // literals fill parameters that no draft field supplies.
        presenter.submitAuditDocument(t.unitType ?: "", t.licenseCode, t.companyName, t.companyShortName, t.licenseAddress,
                t.licenseBeginDate, t.licensePeriod, t.licenseProvinceCode, t.licenseCityCode, t.licenseDistrictCode,
                t.licenseProvinceName, t.licenseCityName, t.licenseDistrictName, t.imgLicense, t.busiScope, null,
                t.businessAddress, t.legalPersonSource?.toIntOrNull(), t.lpCardType?.toIntOrNull(), t.lpName, t.lpIDCardNo,
                t.imgLPIDCardFront, t.imgLPIDCardBack, t.lpPhone, t.lpAddress, t.lpIDCardPeriodBeginDate, t.lpIDCardPeriod,
                t.operatorName, t.operatorEmail, t.operatorMobile, t.contactIDCardNo, t.operatorPeriod, null, t.receiverName,
                t.bankAccount, t.bankName, t.bankNo, t.bankCode, t.proxyProtocol, t.imgProxyContract, t.imgBankLicense,
                t.imgBusiDoor, t.imgBusiEnv, t.imgBusiCounter, t.imgMerchantEntry, t.customerServiceTel, t.shortName,
                t.bankPersonType?.toIntOrNull(), null, null, null, null, null, null, null, null)
    }

    override fun takeSuccess(result: TResult?) {
        super.takeSuccess(result)
        val path = result?.image?.originalPath ?: return
        // The frame tapped last before the photo decides which preview shows it.
        val target = if (doorSelected) R.id.mStoreDoorIv else R.id.mStoreEnvIv
        view!!.findViewById<ImageView>(target).setImageBitmap(BitmapFactory.decodeFile(path))
        presenter.uploadFile(File(path))
    }

    override fun showUploadResult(flag: AppUploadResponse) {
        if (doorSelected) doorUrl = flag.url else envUrl = flag.url
    }

    /**
     * The host moves on only here, once a result object arrives; its content is not examined.
     */
    override fun showAuditResult(result: SumbitAuditDocumentRes) {
        (activity as? OnVerifyCallBack)?.selectTab5()
    }
}
