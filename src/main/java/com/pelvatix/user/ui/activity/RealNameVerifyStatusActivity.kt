/*
 * Shows the result of a real-name verification and, after a rejection, lets the merchant reload
 * the submitted data and send it again. The Autowired status chooses between a pending panel and a
 * failure panel. On failure the presenter is asked for the stored document, and
 * showRealNameDocument copies it into either individualInfo or companyInfo and records which one
 * in verifyType. A click on the re-upload button merges that record into the local database row
 * keyed by the settle ID, or saves it as a new row, and then routes to the matching verification
 * screen. The click handler depends on showRealNameDocument having run first, because both share
 * the two record objects and verifyType.
 */
package com.pelvatix.user.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.greendao.utils.BaseDBManager
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.utils.StringListUtils
import com.pelvatix.greendao.IndividualInfo
import com.pelvatix.greendao.VerifiedTable
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.pelvatix.user.R
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.data.protocol.response.RealNameDocument
import com.pelvatix.user.mvp.view.RealNameResultView
import com.pelvatix.user.presenter.RealNameDocumentPresenter
import com.kotlin.base.widgets.HeaderBar

/**
 * 审核中
 */
@Route(path = "/hualalapay_user/real_name_verify_status")
class RealNameVerifyStatusActivity : BaseMvpActivity<RealNameDocumentPresenter>(), RealNameResultView {

    /**
     * Set only by showRealNameDocument: "2" when the document has unitType 4, and "1" for any
     * other unit type. While it is still empty, a re-upload click takes the individual branch,
     * because only "1" selects the company table.
     */
    var verifyType = ""
        private set
    /**
     * Filled from the fetched document when unitType is 4, and read back by the re-upload handler.
     * It is created once per activity, so a second document overwrites only the fields that are
     * non-null in it, and earlier values stay for the rest.
     */
    val individualInfo = IndividualInfo()
    /**
     * Company counterpart of individualInfo. It is filled for every unitType other than 4 and
     * saved through saveVerifiedTable.
     */
    val companyInfo = VerifiedTable()

    /**
     * Routing extra "status": 0 shows the pending panel, and any other value shows the failure
     * panel and triggers a document query. It stays 0 if nothing assigns it.
     */
    @JvmField
    @Autowired(name = "status")
    var status = 0

    /**
     * Provides the settle data that supplies both the failure reason and the settle ID used as the
     * database key. Every use goes through safe calls, so a null provider does not throw here.
     */
    @JvmField
    @Autowired(name = "/hualalapay_user/user_provider")
    var userProvider: PelvatixUserProvider? = null

    /**
     * The layout is inflated before initViews because every findViewById there needs the content
     * view to exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_real_name_verify_status)
        // initViews reads status and userProvider, so their values must already be in place when
        // onCreate reaches this call.
        initViews()
    }

    /**
     * Sets up the header and the two status panels, and registers the re-upload handler that
     * persists the loaded data and moves on to the next screen.
     */
    private fun initViews() {
        findViewById<HeaderBar>(R.id.mHeaderBar).setTitleText(R.string.tv_title_verify)
        val leftView = findViewById<HeaderBar>(R.id.mHeaderBar).getLeftView()
        leftView.visibility = View.VISIBLE
        // Exactly one of the two panels is shown. The other is set to GONE rather than INVISIBLE,
        // so it takes no space in the layout.
        if (status == 0) {
            findViewById<LinearLayout>(R.id.mVerifyingLL).visibility = View.VISIBLE
            findViewById<ScrollView>(R.id.mVerifyFailSV).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.mVerifyingLL).visibility = View.GONE
            findViewById<ScrollView>(R.id.mVerifyFailSV).visibility = View.VISIBLE
            // The reason text is replaced only when the provider reports a non-empty reason.
            // Otherwise the text already in the layout is kept.
            val processFailReason = userProvider?.settle?.processFailReason
            if (!processFailReason.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_verify_fail_reason).text = processFailReason
            }
            // Only the failure path loads the document. On the pending path the two record objects
            // stay empty and verifyType stays blank.
            presenter.queryRealNameDocument()
        }
        // On click, the handler looks up the stored row for this settle ID. It overwrites that row
        // with the non-null fields of the loaded record, or stores the record itself when no row
        // exists, and then opens the next verification screen.
        findViewById<Button>(R.id.mReUploadBn).setOnClickListener {
            BaseDBManager.getInstance().getDaoSession()
            // The settle ID, as a string, is the key for both the lookup and the saved row.
            // showRealNameDocument writes the same string into each record's settle ID, so a
            // record saved here is found again by the same key.
            val preferences = userProvider?.settle?.settleID.toString()
            if (preferences.isNotEmpty()) {
                // verifyType "1" selects the company table (VerifiedTable). Any other value,
                // including the initial empty string, falls through to the individual table.
                if (verifyType == "1") {
                    val bTable = BaseDBManager.getInstance().queryVerifiedTable(preferences)
                    // Merge step: a getter that returns null is skipped, so a field missing from
                    // the loaded document keeps what the stored row already had. For example, a
                    // stored bank account survives when the document had no bankAccount.
                    if (bTable != null) {
                        companyInfo.getUnitType()?.apply { bTable.setUnitType(this) }
                        companyInfo.getLicenseCode()?.apply { bTable.setLicenseCode(this) }
                        companyInfo.getCompanyName()?.apply { bTable.setCompanyName(this) }
                        companyInfo.getCompanyShortName()?.apply { bTable.setCompanyShortName(this) }
                        companyInfo.getLicenseAddress()?.apply { bTable.setLicenseAddress(this) }
                        companyInfo.getLicenseBeginDate()?.apply { bTable.setLicenseBeginDate(this) }
                        companyInfo.getLicensePeriod()?.apply { bTable.setLicensePeriod(this) }
                        companyInfo.getLicenseProvinceCode()?.apply { bTable.setLicenseProvinceCode(this) }
                        companyInfo.getLicenseCityCode()?.apply { bTable.setLicenseCityCode(this) }
                        companyInfo.getLicenseDistrictCode()?.apply { bTable.setLicenseDistrictCode(this) }
                        companyInfo.getLicenseProvinceName()?.apply { bTable.setLicenseProvinceName(this) }
                        companyInfo.getLicenseCityName()?.apply { bTable.setLicenseCityName(this) }
                        companyInfo.getLicenseDistrictName()?.apply { bTable.setLicenseDistrictName(this) }
                        companyInfo.getImgLicense()?.apply { bTable.setImgLicense(this) }
                        companyInfo.getBusiScope()?.apply { bTable.setBusiScope(this) }
                        companyInfo.getBusinessAddress()?.apply { bTable.setBusinessAddress(this) }
                        companyInfo.getLegalPersonSource()?.apply { bTable.setLegalPersonSource(this) }
                        companyInfo.getLpCardType()?.apply { bTable.setLpCardType(this) }
                        companyInfo.getLpName()?.apply { bTable.setLpName(this) }
                        companyInfo.getLpIDCardNo()?.apply { bTable.setLpIDCardNo(this) }
                        companyInfo.getImgLPIDCardFront()?.apply { bTable.setImgLPIDCardFront(this) }
                        companyInfo.getImgLPIDCardBack()?.apply { bTable.setImgLPIDCardBack(this) }
                        companyInfo.getLpPhone()?.apply { bTable.setLpPhone(this) }
                        companyInfo.getLpAddress()?.apply { bTable.setLpAddress(this) }
                        companyInfo.getLpIDCardPeriodBeginDate()?.apply { bTable.setLpIDCardPeriodBeginDate(this) }
                        companyInfo.getLpIDCardPeriod()?.apply { bTable.setLpIDCardPeriod(this) }
                        companyInfo.getOperatorEmail()?.apply { bTable.setOperatorEmail(this) }
                        companyInfo.getReceiverName()?.apply { bTable.setReceiverName(this) }
                        companyInfo.getBankAccount()?.apply { bTable.setBankAccount(this) }
                        companyInfo.getBankName()?.apply { bTable.setBankName(this) }
                        companyInfo.getBankNo()?.apply { bTable.setBankNo(this) }
                        companyInfo.getBankCode()?.apply { bTable.setBankCode(this) }
                        companyInfo.getProxyProtocol()?.apply { bTable.setProxyProtocol(this) }
                        companyInfo.getImgProxyContract()?.apply { bTable.setImgProxyContract(this) }
                        companyInfo.getImgBankLicense()?.apply { bTable.setImgBankLicense(this) }
                        companyInfo.getImgBusiDoor()?.apply { bTable.setImgBusiDoor(this) }
                        companyInfo.getImgBusiEnv()?.apply { bTable.setImgBusiEnv(this) }
                        companyInfo.getImgBusiCounter()?.apply { bTable.setImgBusiCounter(this) }
                        companyInfo.getImgMerchantEntry()?.apply { bTable.setImgMerchantEntry(this) }
                        companyInfo.getBankPersonType()?.apply { bTable.setBankPersonType(this) }
                        companyInfo.getExtraInfo()?.apply { bTable.setExtraInfo(this) }
                        // The existing row carrying the merged values is saved, not companyInfo
                        // itself, so fields that exist only in the stored row are preserved.
                        BaseDBManager.getInstance().saveVerifiedTable(bTable)
                    } else {
                        // No row exists yet for this settle ID, so the loaded record is saved as
                        // it is.
                        BaseDBManager.getInstance().saveVerifiedTable(companyInfo)
                    }
                    // 企业类型
                    val companyType = companyInfo.getUnitType()
                    // Unit type "1" or "2" is forwarded as the verify_company_type extra to the
                    // verify_real_name route. Any other unit type, for example a document whose
                    // unitType was 3 and became "3", saves the data but opens no screen.
                    if (verifyType == "1") {
                        if (companyType == "1") {
                            ARouter.getInstance().build("/hualalapay_user/verify_real_name").withString("/hualalapay_user/verify_company_type", "1").navigation()
                        } else if (companyType == "2") {
                            ARouter.getInstance().build("/hualalapay_user/verify_real_name").withString("/hualalapay_user/verify_company_type", "2").navigation()
                        }
                    }
                } else {
                    // Individual branch: the stored IndividualInfo row for the same key is merged
                    // the same way, with every null getter skipped.
                    val bTable = BaseDBManager.getInstance().getIndividualInfo(preferences)
                    if (bTable != null) {
                        // 个体商户
                        individualInfo.getUnitType()?.apply { bTable.setUnitType(this) }
                        individualInfo.getLicenseCode()?.apply { bTable.setLicenseCode(this) }
                        individualInfo.getCompanyName()?.apply { bTable.setCompanyName(this) }
                        individualInfo.getCompanyShortName()?.apply { bTable.setCompanyShortName(this) }
                        individualInfo.getLicenseAddress()?.apply { bTable.setLicenseAddress(this) }
                        individualInfo.getLicenseBeginDate()?.apply { bTable.setLicenseBeginDate(this) }
                        individualInfo.getLicensePeriod()?.apply { bTable.setLicensePeriod(this) }
                        individualInfo.getLicenseProvinceCode()?.apply { bTable.setLicenseProvinceCode(this) }
                        individualInfo.getLicenseCityCode()?.apply { bTable.setLicenseCityCode(this) }
                        individualInfo.getLicenseDistrictCode()?.apply { bTable.setLicenseDistrictCode(this) }
                        individualInfo.getLicenseProvinceName()?.apply { bTable.setLicenseProvinceName(this) }
                        individualInfo.getLicenseCityName()?.apply { bTable.setLicenseCityName(this) }
                        individualInfo.getLicenseDistrictName()?.apply { bTable.setLicenseDistrictName(this) }
                        individualInfo.getImgLicense()?.apply { bTable.setImgLicense(this) }
                        individualInfo.getBusiScope()?.apply { bTable.setBusiScope(this) }
                        individualInfo.getBusinessAddress()?.apply { bTable.setBusinessAddress(this) }
                        individualInfo.getLegalPersonSource()?.apply { bTable.setLegalPersonSource(this) }
                        individualInfo.getLpCardType()?.apply { bTable.setLpCardType(this) }
                        individualInfo.getLpName()?.apply { bTable.setLpName(this) }
                        individualInfo.getLpIDCardNo()?.apply { bTable.setLpIDCardNo(this) }
                        individualInfo.getImgLPIDCardFront()?.apply { bTable.setImgLPIDCardFront(this) }
                        individualInfo.getImgLPIDCardBack()?.apply { bTable.setImgLPIDCardBack(this) }
                        individualInfo.getLpPhone()?.apply { bTable.setLpPhone(this) }
                        individualInfo.getLpAddress()?.apply { bTable.setLpAddress(this) }
                        individualInfo.getLpIDCardPeriodBeginDate()?.apply { bTable.setLpIDCardPeriodBeginDate(this) }
                        individualInfo.getLpIDCardPeriod()?.apply { bTable.setLpIDCardPeriod(this) }
                        individualInfo.getOperatorEmail()?.apply { bTable.setOperatorEmail(this) }
                        individualInfo.getReceiverName()?.apply { bTable.setReceiverName(this) }
                        individualInfo.getBankAccount()?.apply { bTable.setBankAccount(this) }
                        individualInfo.getBankName()?.apply { bTable.setBankName(this) }
                        individualInfo.getBankNo()?.apply { bTable.setBankNo(this) }
                        individualInfo.getBankCode()?.apply { bTable.setBankCode(this) }
                        individualInfo.getProxyProtocol()?.apply { bTable.setProxyProtocol(this) }
                        individualInfo.getImgProxyContract()?.apply { bTable.setImgProxyContract(this) }
                        individualInfo.getImgBankLicense()?.apply { bTable.setImgBankLicense(this) }
                        individualInfo.getImgBusiDoor()?.apply { bTable.setImgBusiDoor(this) }
                        individualInfo.getImgBusiEnv()?.apply { bTable.setImgBusiEnv(this) }
                        individualInfo.getImgBusiCounter()?.apply { bTable.setImgBusiCounter(this) }
                        individualInfo.getImgMerchantEntry()?.apply { bTable.setImgMerchantEntry(this) }
                        // These operator, contact, customer-service and bank-card fields are
                        // merged only in the individual table. The company branch carries its
                        // operator data inside extraInfo instead.
                        individualInfo.getOperatorPeriod()?.apply { bTable.setOperatorPeriod(this) }
                        individualInfo.getOperatorName()?.apply { bTable.setOperatorName(this) }
                        individualInfo.getOperatorMobile()?.apply { bTable.setOperatorMobile(this) }
                        individualInfo.getContactIDCardNo()?.apply { bTable.setContactIDCardNo(this) }
                        individualInfo.getImgProxyContract()?.apply { bTable.setImgProxyContract(this) }
                        individualInfo.getCustomerServiceTel()?.apply { bTable.setCustomerServiceTel(this) }
                        individualInfo.getBankCardPic()?.apply { bTable.setBankCardPic(this) }
                        // As on the company path, the existing row with the merged values is what
                        // gets saved.
                        BaseDBManager.getInstance().saveIndividualInfo(bTable)
                    } else {
                        BaseDBManager.getInstance().saveIndividualInfo(individualInfo)
                    }
                    // 去个体
                    ARouter.getInstance().build("/hualalapay_user/xiao_wei_verify_real_name").navigation()
                }
            }
        }
    }

    /**
     * Builds the user component from the activity component and a new UserModule and injects this
     * activity. setView then registers the activity with the injected presenter, so it has to come
     * after inject.
     */
    override fun initView() {
        UserComponent
                .builder()
                .activityComponent(activityComponent)
                .userModule(UserModule())
                .build()
                .inject(this)
        with(presenter) {
            setView(this@RealNameVerifyStatusActivity)
        }
    }

    /**
     * Takes the document together with a success flag, and changes nothing unless the flag is true
     * and the document is non-null. unitType 4 fills individualInfo and sets verifyType to "2".
     * Any other value, including null, fills companyInfo and sets "1".
     */
    override fun showRealNameDocument(data: Pair<RealNameDocument?, Boolean>) {
        val (result, success) = data
        if (success && result != null) {
            if (result.unitType == 4) {
                verifyType = "2"
                // The settle ID string ties this record to the key the re-upload handler uses for
                // lookup and saving.
                individualInfo.setSettleId(userProvider?.settle?.settleID.toString())
                // Each copy is skipped when the source field is null. Numeric fields are stored as
                // strings, so unitType 4 becomes "4".
                result.unitType?.apply { individualInfo.setUnitType(this.toString()) }
                result.licenseCode?.apply { individualInfo.setLicenseCode(this) }
                result.companyName?.apply { individualInfo.setCompanyName(this) }
                result.companyShortName?.apply { individualInfo.setCompanyShortName(this) }
                result.licenseAddress?.apply { individualInfo.setLicenseAddress(this) }
                // Dates, periods and the legal-person fields go through toString, so the record
                // holds them as text whatever type the document uses for them.
                result.licenseBeginDate?.apply { individualInfo.setLicenseBeginDate(this.toString()) }
                result.licensePeriod?.apply { individualInfo.setLicensePeriod(this.toString()) }
                result.licenseProvinceCode?.apply { individualInfo.setLicenseProvinceCode(this) }
                result.licenseCityCode?.apply { individualInfo.setLicenseCityCode(this) }
                result.licenseDistrictCode?.apply { individualInfo.setLicenseDistrictCode(this) }
                result.licenseProvinceName?.apply { individualInfo.setLicenseProvinceName(this) }
                result.licenseCityName?.apply { individualInfo.setLicenseCityName(this) }
                result.licenseDistrictName?.apply { individualInfo.setLicenseDistrictName(this) }
                result.imgLicense?.apply { individualInfo.setImgLicense(this) }
                result.busiScope?.apply { individualInfo.setBusiScope(this) }
                result.businessAddress?.apply { individualInfo.setBusinessAddress(this) }
                result.legalPersonSource?.apply { individualInfo.setLegalPersonSource(this.toString()) }
                result.lpCardType?.apply { individualInfo.setLpCardType(this.toString()) }
                result.lpName?.apply { individualInfo.setLpName(this.toString()) }
                result.lpIDCardNo?.apply { individualInfo.setLpIDCardNo(this) }
                result.imgLPIDCardFront?.apply { individualInfo.setImgLPIDCardFront(this) }
                result.imgLPIDCardBack?.apply { individualInfo.setImgLPIDCardBack(this) }
                result.lpPhone?.apply { individualInfo.setLpPhone(this) }
                result.lpAddress?.apply { individualInfo.setLpAddress(this) }
                result.lpIDCardPeriodBeginDate?.apply { individualInfo.setLpIDCardPeriodBeginDate(this.toString()) }
                result.lpIDCardPeriod?.apply { individualInfo.setLpIDCardPeriod(this.toString()) }
                result.operatorEmail?.apply { individualInfo.setOperatorEmail(this) }
                result.receiverName?.apply { individualInfo.setReceiverName(this) }
                result.bankAccount?.apply { individualInfo.setBankAccount(this) }
                // The bank name falls back in order: bankName if non-empty, otherwise
                // settleBankName if non-empty. If both are null or empty, the record's bank name
                // is left as it was.
                if (result.bankName != null && result.bankName!!.isNotEmpty()) {
                    result.bankName.apply { individualInfo.setBankName(this) }
                } else if (result.settleBankName != null && result.settleBankName!!.isNotEmpty()) {
                    result.settleBankName.apply { individualInfo.setBankName(this) }
                }
                result.bankNo?.apply { individualInfo.setBankNo(this) }
                result.bankCode?.apply { individualInfo.setBankCode(this) }
                result.proxyProtocol?.apply { individualInfo.setProxyProtocol(this) }
                result.imgProxyContract?.apply { individualInfo.setImgProxyContract(this) }
                result.imgBankLicense?.apply { individualInfo.setImgBankLicense(this) }
                result.imgBusiDoor?.apply { individualInfo.setImgBusiDoor(this) }
                result.imgBusiEnv?.apply { individualInfo.setImgBusiEnv(this) }
                result.imgBusiCounter?.apply { individualInfo.setImgBusiCounter(this) }
                result.imgMerchantEntry?.apply { individualInfo.setImgMerchantEntry(this) }
                // The individual record keeps operator name, mobile and contact ID number as
                // separate fields. The company path below packs the matching data into extraInfo
                // instead.
                result.operatorName?.apply { individualInfo.setOperatorName(this) }
                result.operatorMobile?.apply { individualInfo.setOperatorMobile(this) }
                result.contactIDCardNo?.apply { individualInfo.setContactIDCardNo(this) }
                result.imgProxyContract?.apply { individualInfo.setImgProxyContract(this) }
                result.customerServiceTel?.apply { individualInfo.setCustomerServiceTel(this) }

                // The bank card picture is stored as a one-element list holding
                // "bankCardPic=<value>", passed through StringListUtils.joinWithComma. This is the
                // same key=value form used for the company extraInfo.
                result.bankCardPic?.apply {
                    val imgBankList = mutableListOf<String>()
                    imgBankList.add("bankCardPic=" + this)
                    individualInfo.setBankCardPic(StringListUtils.joinWithComma(imgBankList))
                }
            } else {
                // Company path for every unitType other than 4, including a null one.
                verifyType = "1"
                // Uses the same settle ID key as the individual path, so either table's row is
                // found by the same lookup in the re-upload handler.
                companyInfo.setSettleId(userProvider?.settle?.settleID.toString())
                result.unitType?.apply { companyInfo.setUnitType(this.toString()) }
                result.licenseCode?.apply { companyInfo.setLicenseCode(this) }
                result.companyName?.apply { companyInfo.setCompanyName(this) }
                result.companyShortName?.apply { companyInfo.setCompanyShortName(this) }
                result.licenseAddress?.apply { companyInfo.setLicenseAddress(this) }
                result.licenseBeginDate?.apply { companyInfo.setLicenseBeginDate(this.toString()) }
                result.licensePeriod?.apply { companyInfo.setLicensePeriod(this.toString()) }
                result.licenseProvinceCode?.apply { companyInfo.setLicenseProvinceCode(this) }
                result.licenseCityCode?.apply { companyInfo.setLicenseCityCode(this) }
                result.licenseDistrictCode?.apply { companyInfo.setLicenseDistrictCode(this) }
                result.licenseProvinceName?.apply { companyInfo.setLicenseProvinceName(this) }
                result.licenseCityName?.apply { companyInfo.setLicenseCityName(this) }
                result.licenseDistrictName?.apply { companyInfo.setLicenseDistrictName(this) }
                result.imgLicense?.apply { companyInfo.setImgLicense(this) }
                result.busiScope?.apply { companyInfo.setBusiScope(this) }
                result.businessAddress?.apply { companyInfo.setBusinessAddress(this) }
                result.legalPersonSource?.apply { companyInfo.setLegalPersonSource(this.toString()) }
                result.lpCardType?.apply { companyInfo.setLpCardType(this.toString()) }
                result.lpName?.apply { companyInfo.setLpName(this.toString()) }
                result.lpIDCardNo?.apply { companyInfo.setLpIDCardNo(this) }
                result.imgLPIDCardFront?.apply { companyInfo.setImgLPIDCardFront(this) }
                result.imgLPIDCardBack?.apply { companyInfo.setImgLPIDCardBack(this) }
                result.lpPhone?.apply { companyInfo.setLpPhone(this) }
                result.lpAddress?.apply { companyInfo.setLpAddress(this) }
                result.lpIDCardPeriodBeginDate?.apply { companyInfo.setLpIDCardPeriodBeginDate(this.toString()) }
                result.lpIDCardPeriod?.apply { companyInfo.setLpIDCardPeriod(this.toString()) }
                result.operatorEmail?.apply { companyInfo.setOperatorEmail(this) }
                result.receiverName?.apply { companyInfo.setReceiverName(this) }
                result.bankAccount?.apply { companyInfo.setBankAccount(this) }
                // Same bank name fallback as in the individual branch.
                if (result.bankName != null && result.bankName!!.isNotEmpty()) {
                    result.bankName?.apply { companyInfo.setBankName(this) }
                } else if (result.settleBankName != null && result.settleBankName!!.isNotEmpty()) {
                    result.settleBankName?.apply { companyInfo.setBankName(this) }
                }
                result.bankNo?.apply { companyInfo.setBankNo(this) }
                result.bankCode?.apply { companyInfo.setBankCode(this) }
                result.proxyProtocol?.apply { companyInfo.setProxyProtocol(this) }
                result.imgProxyContract?.apply { companyInfo.setImgProxyContract(this) }
                result.imgBankLicense?.apply { companyInfo.setImgBankLicense(this) }
                result.imgBusiDoor?.apply { companyInfo.setImgBusiDoor(this) }
                result.imgBusiEnv?.apply { companyInfo.setImgBusiEnv(this) }
                result.imgBusiCounter?.apply { companyInfo.setImgBusiCounter(this) }
                result.imgMerchantEntry?.apply { companyInfo.setImgMerchantEntry(this) }

                // Each missing value becomes an empty string, except beneficiaryIsLp, which
                // defaults to "1", and beneficiaryCertType, which defaults to "0".
                val operatorName = result.operatorName ?: ""  // 联系人姓名

                val operatorMobile = result.operatorMobile ?: ""  // 联系人手机号
                val contactIDCardNo = result.contactIDCardNo ?: ""
                val operatorPeriod = result.operatorPeriod ?: ""
                val beneficiaryIsLp = result.beneficiaryIsLp ?: "1"
                val beneficiaryName = result.beneficiaryName ?: ""
                val beneficiaryCertType = result.beneficiaryCertType ?: "0" // 受益人证件类型
                val beneficiaryCertNo = result.beneficiaryCertNo ?: ""  // 受益人证件号码
                val imgBeneficiaryPicFront = result.imgBeneficiaryPicFront ?: "" // 受益人证件复印件正面
                val imgBeneficiaryPicBack = result.imgBeneficiaryPicBack ?: ""  // 受益人证件复印件背面
                val beneficiaryCertEndDate = result.beneficiaryCertEndDate ?: ""  // 受益人证件有效期
                val beneficiaryAddress = result.beneficiaryAddress ?: ""  // 受益人地址

                // Builds twelve key=value entries in a fixed order. A document carrying only
                // operatorName "X" yields "operatorName=X", then "operatorMobile=" and the other
                // empty entries, with "beneficiaryIsLp=1" and "beneficiaryCertType=0" in their
                // places.
                val imgBankList = mutableListOf<String>()
                imgBankList.add("operatorName=" + operatorName)
                imgBankList.add("operatorMobile=" + operatorMobile)
                imgBankList.add("contactIDCardNo=" + contactIDCardNo)
                imgBankList.add("operatorPeriod=" + operatorPeriod)
                imgBankList.add("beneficiaryIsLp=" + beneficiaryIsLp)
                imgBankList.add("beneficiaryName=" + beneficiaryName)
                imgBankList.add("beneficiaryCertType=" + beneficiaryCertType)
                imgBankList.add("beneficiaryCertNo=" + beneficiaryCertNo)
                imgBankList.add("imgBeneficiaryPicFront=" + imgBeneficiaryPicFront)
                imgBankList.add("imgBeneficiaryPicBack=" + imgBeneficiaryPicBack)
                imgBankList.add("beneficiaryCertEndDate=" + beneficiaryCertEndDate)
                imgBankList.add("beneficiaryAddress=" + beneficiaryAddress)

                // The joined list becomes extraInfo, which the re-upload handler copies into the
                // stored VerifiedTable row when one exists.
                companyInfo.setExtraInfo(StringListUtils.joinWithComma(imgBankList))
                // A bankPersonType from the document is used as it is. Only when it is null is a
                // value inferred from receiverName, and when receiverName is null or empty the
                // record's bank person type is not set.
                if (result.bankPersonType == null) {
                    if (result.receiverName != null && result.receiverName!!.isNotEmpty()) {
                        run {
                            // Inference order: a receiver equal to the legal person's name gives
                            // "2", and one equal to the company name gives "1". Otherwise a name
                            // containing "有限公司" gives "1" and any other name gives "3". For
                            // example, lpName "X" with receiverName "X" gives "2", while
                            // receiverName "Y有限公司" that differs from both lpName and companyName
                            // gives "1".
                            if (result.receiverName == result.lpName) {
                                companyInfo.setBankPersonType("2")
                            } else if (result.receiverName != result.companyName) {
                                if (!result.receiverName!!.contains("有限公司")) {
                                    companyInfo.setBankPersonType("3")
                                } else {
                                    companyInfo.setBankPersonType("1")
                                }
                            } else {
                                companyInfo.setBankPersonType("1")
                            }
                        }
                    }
                } else {
                    // toString turns whatever type the document uses for bankPersonType into the
                    // text the record stores.
                    result.bankPersonType?.apply { companyInfo.setBankPersonType(this.toString()) }
                }
            }
        }
    }
}
