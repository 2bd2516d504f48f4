/*
 * The licence photo takes this path: a tap starts the photo, takeSuccess shows the picture and
 * uploads it, showUploadResult keeps the returned URL and asks for recognition, and showOcrLicense
 * fills blank fields. The draft is looked up by settle ID, first in the database and then in
 * RNameVerifyActivity.verifiedTable. This lookup runs when the view is built and again when next
 * saves. next writes the same object back to both places, so later pages read what this page kept.
 * initInjector must run before presenter is used, because it injects the presenter and registers
 * this fragment as its view.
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
import com.pelvatix.user.data.protocol.response.OcrLicense
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.mvp.view.LicenseUploadView
import com.pelvatix.user.presenter.OcrLicensePresenter
import com.pelvatix.user.ui.activity.RNameVerifyActivity
import java.io.File

/**
 * 营业执照: the first page of the company verification. The licence photo is uploaded and read,
 * the company's name, licence code and address are checked, kept in the draft, and the next page
 * opens.
 */
class VerifyRealNameFragment : BaseTakePhotoFragment<OcrLicensePresenter>(), LicenseUploadView {
    /**
     * When this is null, settleID.toString() yields the string "null", and that string becomes the
     * draft's database key.
     */
    @Autowired(name = "/hualalapay_user/user_provider") @JvmField var userProvider: PelvatixUserProvider? = null
    /**
     * This is read from the arguments on each access, and it is null without arguments or without
     * this key. next stores it as the draft's unitType.
     */
    private val companyType get() = arguments?.getString("/hualalapay_user/verify_company_type")
    /**
     * It stays empty until an upload answers or a draft supplies an image, and next refuses to go
     * on while it is empty.
     */
    private var licenseUrl = ""

    override fun initInjector() {
        UserComponent.builder().activityComponent(activityComponent).userModule(UserModule()).build().inject(this)
        presenter.setView(this)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.card_verify_real_name, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.mLicensePictureFl).setOnClickListener { takePhoto() }
        view.findViewById<View>(R.id.mCompanyNextBn).setOnClickListener { next() }
        // Both click listeners are set before this lookup, so they still work when no draft exists
        // and the early return leaves the fields blank.
        val draft = BaseDBManager.getInstance().queryVerifiedTable(userProvider?.settle?.settleID.toString())
                ?: RNameVerifyActivity.verifiedTable ?: return
        // A draft without an image gives an empty URL, so next asks for the picture again.
        licenseUrl = draft.imgLicense ?: ""
        field(R.id.ed_company_name).setText(draft.companyName)
        field(R.id.ed_license_code).setText(draft.licenseCode)
        field(R.id.ed_license_address).setText(draft.licenseAddress)
        field(R.id.ed_busi_scope).setText(draft.busiScope)
    }

    /**
     * This uses view!!, so it throws if called before the view exists or after it is destroyed.
     */
    private fun field(id: Int) = view!!.findViewById<EditText>(id)

    /**
     * Text is trimmed, so a field holding only spaces counts as empty.
     */
    private fun text(id: Int) = field(id).text.toString().trim()

    /** Checks the page, keeps it in the draft (memory and database) and moves on. */
    private fun next() {
        // The checks run in order and only the first failure is shown; 0 means every check passed.
        // Business scope is not checked.
        val error = when {
            licenseUrl.isEmpty() -> R.string.tv_upload_license_picture
            text(R.id.ed_company_name).isEmpty() -> R.string.tv_company_name_is_not_null
            // matches must cover the whole text: exactly 15 or 18 digits or capital letters.
            // "ABCDEFGHJK12345" (15 characters) passes, while a lowercase letter or a length of 16
            // fails.
            !text(R.id.ed_license_code).matches(Regex("[0-9A-Z]{15}|[0-9A-Z]{18}")) -> R.string.tv_license_code_format
            text(R.id.ed_license_address).isEmpty() -> R.string.tv_license_address_is_not_null
            else -> 0
        }
        if (error != 0) {
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
            return
        }
        val settleId = userProvider?.settle?.settleID.toString()
        // An existing draft is reused, so fields filled on the other verification pages are kept.
        val draft = BaseDBManager.getInstance().queryVerifiedTable(settleId) ?: RNameVerifyActivity.verifiedTable ?: VerifiedTable()
        draft.settleId = settleId
        draft.unitType = companyType
        draft.imgLicense = licenseUrl
        draft.companyName = text(R.id.ed_company_name)
        draft.licenseCode = text(R.id.ed_license_code)
        draft.licenseAddress = text(R.id.ed_license_address)
        draft.busiScope = text(R.id.ed_busi_scope)
        // The draft is saved to the database first and then set in memory, so both hold the same
        // object.
        BaseDBManager.getInstance().saveVerifiedTable(draft)
        RNameVerifyActivity.verifiedTable = draft
        (activity as? OnVerifyCallBack)?.selectTab1()
    }

    override fun takeSuccess(result: TResult?) {
        super.takeSuccess(result)
        // A result without an image path leaves the page unchanged and starts no upload.
        val path = result?.image?.originalPath ?: return
        view!!.findViewById<ImageView>(R.id.mLicensePictureIv).setImageBitmap(BitmapFactory.decodeFile(path))
        // The upload's answer arrives in showUploadResult.
        presenter.uploadFile(File(path))
    }

    override fun showUploadResult(flag: AppUploadResponse) {
        // The URL is kept before recognition starts, so next can proceed even if OCR never
        // answers.
        licenseUrl = flag.url
        presenter.recognizeLicense(flag.url)
    }

    /** What the OCR read fills the fields that are still empty. */
    override fun showOcrLicense(license: OcrLicense) {
        // Business scope is not read from the licence and is left for the user to type.
        if (text(R.id.ed_company_name).isEmpty()) field(R.id.ed_company_name).setText(license.companyName)
        if (text(R.id.ed_license_code).isEmpty()) field(R.id.ed_license_code).setText(license.licenseCode)
        if (text(R.id.ed_license_address).isEmpty()) field(R.id.ed_license_address).setText(license.address)
    }
}
