/*
 * Shows why one or both of two payment reports failed, using the ali and weiXin status and reason
 * values passed in as route extras, and lets the user start over with a re-upload. onCreate
 * renders the failure rows from those extras, then asks the presenter for the real-name document.
 * showRealNameDocument copies that document into aliReportRecord or weiXinReportRecord and sets
 * reportType. The re-upload click reads reportType and the filled record, merges it into the
 * locally stored row for the settle ID, and routes to a verification screen. Because the click
 * handler reads this shared state only when tapped, a tap before showRealNameDocument has run sees
 * an empty reportType and empty records.
 */
package com.pelvatix.user.ui.activity

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.greendao.utils.BaseDBManager
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.greendao.IndividualInfo
import com.pelvatix.greendao.VerifiedTable
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.pelvatix.user.R
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.data.protocol.response.RealNameDocument
import com.pelvatix.user.mvp.view.RealNameStatusView
import com.pelvatix.user.presenter.AuthenticationReportStatusPresenter
import com.alibaba.android.arouter.launcher.ARouter
import com.kotlin.base.widgets.HeaderBar
import kotlinx.android.synthetic.main.activity_report_status.*
import kotlin.Pair
import kotlin.jvm.JvmField

@Route(path = "/hualalapay_user/authenticationReportStatus")
class AuthenticationReportStatusActivity : BaseMvpActivity<AuthenticationReportStatusPresenter>(), RealNameStatusView {
    //支付宝报备状态
    @JvmField
    @Autowired(name = "authenticationALiReportFailStatus")
    var aliReportFailStatus: Int? = 0
    //微信报备状态
    @JvmField
    @Autowired(name = "authenticationWeiXinReportFailStatus")
    var weiXinReportFailStatus: Int? = 0
    //微信报备失败原因
    @JvmField
    @Autowired(name = "authenticationReportFailWeiXin")
    var weiXinReportFailReason: String? = ""
    //支付宝报备失败原因
    @JvmField
    @Autowired(name = "authenticationReportFailALI")
    var aliReportFailReason: String? = ""

    /**
     * ARouter resolves this field as a provider service by its path rather than as an extra. It
     * stays null if no provider is found, which is why every use below goes through safe calls.
     */
    @JvmField
    @Autowired(name = "/hualalapay_user/user_provider")
    var userProvider: PelvatixUserProvider? = null

    //支付宝报备信息
    private var aliReportRecord: VerifiedTable = VerifiedTable();
    //微信报备信息
    private var weiXinReportRecord: IndividualInfo = IndividualInfo();
    /**
     * Stays "" until showRealNameDocument sets it to "1" (unitType null or not 4) or "2" (unitType
     * 4). The click handler treats anything other than "1", including the initial "", as the
     * weiXin path.
     */
    private var reportType: String = ""

    /**
     * Builds the UserComponent from the activity component and a new UserModule, then injects this
     * activity. The presenter is only usable after inject, so the call to setView has to come
     * after it.
     */
    override fun initView() {
        UserComponent.builder()
            .activityComponent(activityComponent)
            .userModule(UserModule())
            .build()
            .inject(this)
        // Hands this activity to the presenter as its RealNameStatusView, so the presenter has a
        // view to deliver showRealNameDocument results to.
        presenter.setView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before showReportStatus. The synthetic view properties such as mFirstLL are
        // looked up in the content view, so they do not exist until the layout is set.
        setContentView(R.layout.activity_report_status)
        // Rendering depends only on the route extras, so the status rows are shown without waiting
        // for the document query.
        showReportStatus()

        // Depends on the presenter having been injected in initView. The document it yields is
        // stored by showRealNameDocument, and the re-upload button depends on that.
        presenter.queryRealNameDocument()
    }

    /**
     * Chooses one of three layouts from the two status values, then wires the re-upload button.
     * For example, aliReportFailStatus = 30 with weiXinReportFailStatus = 0 takes the third
     * branch: only the first row is shown, and it holds the ali reason. If neither status equals
     * 30, no branch runs and the rows keep their layout defaults. The button is wired in every
     * case.
     */
    private fun showReportStatus() {

        // The header is looked up with findViewById instead of a synthetic property. The title is
        // fixed text, whatever the status values are.
        findViewById<HeaderBar>(R.id.mHeaderBar).setTitleText("支付报备");

        // Both statuses equal 30, so both rows are shown. The first row carries the ali reason and
        // the second carries the weiXin reason. Comparing a nullable Int to 30 is false for null,
        // so a missing extra never selects this branch.
        if(aliReportFailStatus != null && aliReportFailStatus == 30 && weiXinReportFailStatus != null && weiXinReportFailStatus == 30) {
            //支付宝和微信都报备失败
            mReportFialTitleTV.setText("报备失败")
            mFirstLL.visibility = View.VISIBLE
            mSecondLL.visibility = View.VISIBLE
            mFirstReportFailTitleTV.setText("支付宝失败原因")
            // Both the null case and the empty-string case fall back to the placeholder text. A
            // reason made only of spaces is not empty, so it is shown as it is.
            if(aliReportFailReason == null || aliReportFailReason.isNullOrEmpty()) {
                mFirstReportFailReason.setText("未知原因")
            } else {
                mFirstReportFailReason.setText(aliReportFailReason)
            }

            // The second row gets its own title and reason. The single-failure branches below hide
            // this row instead.
            mSecondReportFailTitleTV.setText("微信失败原因")
            if(weiXinReportFailReason == null || weiXinReportFailReason.isNullOrEmpty()) {
                mSecondReportFailReason.setText("未知原因")
            } else {
                mSecondReportFailReason.setText(weiXinReportFailReason)
            }
        } else if(weiXinReportFailStatus != null && weiXinReportFailStatus == 30 && (aliReportFailStatus == null || aliReportFailStatus != 30)) {
            //微信报备失败
            mReportFialTitleTV.setText("微信报备失败")
            // Only the weiXin status is 30. Its reason goes into the first row, and the second row
            // is removed from the layout with GONE rather than INVISIBLE, so it takes up no space.
            mFirstLL.visibility = View.VISIBLE
            mSecondLL.visibility = View.GONE

            // Same fallback as in the two-row case, but the text is written into the first-row
            // view.
            if(weiXinReportFailReason == null || weiXinReportFailReason.isNullOrEmpty()) {
                mFirstReportFailReason.setText("未知原因")
            } else {
                mFirstReportFailReason.setText(weiXinReportFailReason)
            }
        } else if(aliReportFailStatus != null && aliReportFailStatus == 30 && (weiXinReportFailStatus == null || weiXinReportFailStatus != 30)) {
            //支付宝报备失败
            mReportFialTitleTV.setText("支付宝报备失败")
            // Only the ali status is 30. This mirrors the weiXin-only branch, with the ali reason
            // placed in the first row.
            mFirstLL.visibility = View.VISIBLE
            mSecondLL.visibility = View.GONE
            if(aliReportFailReason == null || aliReportFailReason.isNullOrEmpty()) {
                mFirstReportFailReason.setText("未知原因")
            } else {
                mFirstReportFailReason.setText(aliReportFailReason)
            }
        }

        // The listener captures no values at registration. It reads reportType, the two records
        // and the provider each time it is clicked, so it sees whatever showRealNameDocument has
        // stored by then.
        mReportReUploadBn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Runs first on every click, before the settle ID is checked, so it takes effect
                // even when the handler returns early below.
                BaseDBManager.getInstance().clearAll()
                // The settle ID is read through the injected provider at click time. The same
                // expression is used when showRealNameDocument stamps settleId onto the records.
                val settleId:String = userProvider?.settle?.settleID.toString()
                // With an empty ID nothing is saved and no navigation happens. The clearAll above
                // has already run by this point.
                if(settleId.isEmpty()) {
                    return
                }

                // "1" is set by showRealNameDocument when the document's unitType is not 4, so
                // this path works with aliReportRecord. Every other value takes the else path.
                if(getReportType() == "1") {
                    // Looks up the stored VerifiedTable row for this settle ID. The result decides
                    // between merging into that row and saving the in-memory record as a new one.
                    var aliPayData = BaseDBManager.getInstance().queryVerifiedTable(settleId)
                    // Merge rule: each non-null field of the record overwrites the stored value,
                    // and a null field leaves the stored value alone. For example, if the record
                    // has licenseCode set and lpPhone null, the row gets the new licenseCode and
                    // keeps its old lpPhone.
                    if(aliPayData != null) {
                        // showEmpty() returns the same aliReportRecord instance on every call, so
                        // each check and copy in this block reads from one object.
                        if(showEmpty().unitType != null)
                            aliPayData.unitType = showEmpty().unitType
                        if(showEmpty().licenseCode != null)
                            aliPayData.licenseCode = showEmpty().licenseCode
                        if(showEmpty().companyName != null)
                            aliPayData.companyName = showEmpty().companyName
                        if(showEmpty().companyShortName != null)
                            aliPayData.companyShortName = showEmpty().companyShortName
                        if(showEmpty().licenseAddress != null)
                            aliPayData.licenseAddress = showEmpty().licenseAddress
                        if(showEmpty().licenseBeginDate != null)
                            aliPayData.licenseBeginDate = showEmpty().licenseBeginDate
                        if(showEmpty().licensePeriod != null)
                            aliPayData.licensePeriod = showEmpty().licensePeriod
                        if(showEmpty().licenseProvinceCode != null)
                            aliPayData.licenseProvinceCode = showEmpty().licenseProvinceCode
                        if(showEmpty().licenseCityCode != null)
                            aliPayData.licenseCityCode = showEmpty().licenseCityCode
                        if(showEmpty().licenseDistrictCode != null)
                            aliPayData.licenseDistrictCode = showEmpty().licenseDistrictCode
                        if(showEmpty().licenseProvinceName != null)
                            aliPayData.licenseProvinceName = showEmpty().licenseProvinceName
                        if(showEmpty().licenseCityName != null)
                            aliPayData.licenseCityName = showEmpty().licenseCityName
                        if(showEmpty().licenseDistrictName != null)
                            aliPayData.licenseDistrictName = showEmpty().licenseDistrictName
                        if(showEmpty().imgLicense != null)
                            aliPayData.imgLicense = showEmpty().imgLicense
                        if(showEmpty().busiScope != null)
                            aliPayData.busiScope = showEmpty().busiScope
                        if(showEmpty().legalPersonSource != null)
                            aliPayData.legalPersonSource = showEmpty().legalPersonSource
                        if(showEmpty().lpCardType != null)
                            aliPayData.lpCardType = showEmpty().lpCardType
                        if(showEmpty().lpName != null)
                            aliPayData.lpName = showEmpty().lpName
                        if(showEmpty().lpIDCardNo != null)
                            aliPayData.lpIDCardNo = showEmpty().lpIDCardNo
                        if(showEmpty().imgLPIDCardFront != null)
                            aliPayData.imgLPIDCardFront = showEmpty().imgLPIDCardFront
                        if(showEmpty().imgLPIDCardBack != null)
                            aliPayData.imgLPIDCardBack = showEmpty().imgLPIDCardBack
                        if(showEmpty().lpPhone != null)
                            aliPayData.lpPhone = showEmpty().lpPhone
                        if(showEmpty().lpAddress != null)
                            aliPayData.lpAddress = showEmpty().lpAddress
                        if(showEmpty().lpIDCardPeriodBeginDate != null)
                            aliPayData.lpIDCardPeriodBeginDate = showEmpty().lpIDCardPeriodBeginDate
                        if(showEmpty().lpIDCardPeriod != null)
                            aliPayData.lpIDCardPeriod = showEmpty().lpIDCardPeriod
                        if(showEmpty().operatorEmail != null)
                            aliPayData.operatorEmail = showEmpty().operatorEmail
                        if(showEmpty().receiverName != null)
                            aliPayData.receiverName = showEmpty().receiverName
                        if(showEmpty().bankAccount != null)
                            aliPayData.bankAccount = showEmpty().bankAccount
                        if(showEmpty().bankName != null)
                            aliPayData.bankName = showEmpty().bankName
                        if(showEmpty().bankNo != null)
                            aliPayData.bankNo = showEmpty().bankNo
                        if(showEmpty().bankCode != null)
                            aliPayData.bankCode = showEmpty().bankCode
                        if(showEmpty().proxyProtocol != null)
                            aliPayData.proxyProtocol = showEmpty().proxyProtocol
                        if(showEmpty().imgProxyContract != null)
                            aliPayData.imgProxyContract = showEmpty().imgProxyContract
                        if(showEmpty().imgBankLicense != null)
                            aliPayData.imgBankLicense = showEmpty().imgBankLicense
                        if(showEmpty().imgBusiDoor != null)
                            aliPayData.imgBusiDoor = showEmpty().imgBusiDoor
                        if(showEmpty().imgBusiEnv != null)
                            aliPayData.imgBusiEnv = showEmpty().imgBusiEnv
                        if(showEmpty().imgBusiCounter != null)
                            aliPayData.imgBusiCounter = showEmpty().imgBusiCounter
                        if(showEmpty().imgMerchantEntry != null)
                            aliPayData.imgMerchantEntry = showEmpty().imgMerchantEntry


                        // These two values are not copied straight from the document.
                        // showRealNameDocument derives them: beneficiaryInfo is a joined list of
                        // operator and beneficiary entries, and bankPersonType is either copied or
                        // inferred from receiverName.
                        if(showEmpty().bankPersonType != null)
                            aliPayData.bankPersonType = showEmpty().bankPersonType
                        if(showEmpty().beneficiaryInfo != null)
                            aliPayData.beneficiaryInfo = showEmpty().beneficiaryInfo

                        // Writes back the merged row that was fetched above, not aliReportRecord
                        // itself.
                        BaseDBManager.getInstance().saveVerifiedTable(aliPayData)
                    } else {
                        // No stored row exists for this settle ID, so the in-memory record is
                        // saved as it is. It already carries settleId from showRealNameDocument.
                        BaseDBManager.getInstance().saveVerifiedTable(showEmpty())
                    }

                    // unitType is the document's Int converted to a String, so document unitType 1
                    // becomes "1" here. This check reads the in-memory record, not the merged row.
                    if(showEmpty().unitType == "1") {
                        ARouter.getInstance().build("/hualalapay_user/verify_real_name")
                            .withString("/hualalapay_user/verify_company_type", "1")
                            .navigation()
                    } else if(showEmpty().unitType == "2") {
                        ARouter.getInstance().build("/hualalapay_user/verify_real_name")
                            .withString("/hualalapay_user/verify_company_type", "2")
                            .navigation()
                    } else {
                        // Any other unitType, including null when the document had none, opens the
                        // same route without the company-type extra.
                        ARouter.getInstance().build("/hualalapay_user/verify_real_name")
                            .navigation()
                    }
                } else {

                    // Looks up the stored IndividualInfo row for this settle ID, the weiXin
                    // counterpart of the lookup above.
                    var weiXinData = BaseDBManager.getInstance().getIndividualInfo(settleId)
                    // Same merge rule as the ali path: non-null record fields overwrite, and null
                    // fields keep the stored values. This path also carries the operator, contact,
                    // customerServiceTel and bankCardPic fields, which showRealNameDocument copies
                    // only into the weiXin record.
                    if(weiXinData != null) {
                        if(getWeiXinReportRecord().unitType != null)
                            weiXinData.unitType = getWeiXinReportRecord().unitType
                        if(getWeiXinReportRecord().licenseCode != null)
                            weiXinData.licenseCode = getWeiXinReportRecord().licenseCode
                        if(getWeiXinReportRecord().companyName != null)
                            weiXinData.companyName = getWeiXinReportRecord().companyName
                        if(getWeiXinReportRecord().companyShortName != null)
                            weiXinData.companyShortName = getWeiXinReportRecord().companyShortName
                        if(getWeiXinReportRecord().licenseAddress != null)
                            weiXinData.licenseAddress = getWeiXinReportRecord().licenseAddress
                        if(getWeiXinReportRecord().licenseBeginDate != null)
                            weiXinData.licenseBeginDate = getWeiXinReportRecord().licenseBeginDate
                        if(getWeiXinReportRecord().licensePeriod != null)
                            weiXinData.licensePeriod = getWeiXinReportRecord().licensePeriod
                        if(getWeiXinReportRecord().licenseProvinceCode != null)
                            weiXinData.licenseProvinceCode = getWeiXinReportRecord().licenseProvinceCode
                        if(getWeiXinReportRecord().licenseCityCode != null)
                            weiXinData.licenseCityCode = getWeiXinReportRecord().licenseCityCode
                        if(getWeiXinReportRecord().licenseDistrictCode != null)
                            weiXinData.licenseDistrictCode = getWeiXinReportRecord().licenseDistrictCode
                        if(getWeiXinReportRecord().licenseProvinceName != null)
                            weiXinData.licenseProvinceName = getWeiXinReportRecord().licenseProvinceName
                        if(getWeiXinReportRecord().licenseCityName != null)
                            weiXinData.licenseCityName = getWeiXinReportRecord().licenseCityName
                        if(getWeiXinReportRecord().licenseDistrictName != null)
                            weiXinData.licenseDistrictName = getWeiXinReportRecord().licenseDistrictName
                        if(getWeiXinReportRecord().imgLicense != null)
                            weiXinData.imgLicense = getWeiXinReportRecord().imgLicense
                        if(getWeiXinReportRecord().busiScope != null)
                            weiXinData.busiScope = getWeiXinReportRecord().busiScope
                        if(getWeiXinReportRecord().legalPersonSource != null)
                            weiXinData.legalPersonSource = getWeiXinReportRecord().legalPersonSource
                        if(getWeiXinReportRecord().lpCardType != null)
                            weiXinData.lpCardType = getWeiXinReportRecord().lpCardType
                        if(getWeiXinReportRecord().lpName != null)
                            weiXinData.lpName = getWeiXinReportRecord().lpName
                        if(getWeiXinReportRecord().lpIDCardNo != null)
                            weiXinData.lpIDCardNo = getWeiXinReportRecord().lpIDCardNo
                        if(getWeiXinReportRecord().imgLPIDCardFront != null)
                            weiXinData.imgLPIDCardFront = getWeiXinReportRecord().imgLPIDCardFront
                        if(getWeiXinReportRecord().imgLPIDCardBack != null)
                            weiXinData.imgLPIDCardBack = getWeiXinReportRecord().imgLPIDCardBack
                        if(getWeiXinReportRecord().lpPhone != null)
                            weiXinData.lpPhone = getWeiXinReportRecord().lpPhone
                        if(getWeiXinReportRecord().lpAddress != null)
                            weiXinData.lpAddress = getWeiXinReportRecord().lpAddress
                        if(getWeiXinReportRecord().lpIDCardPeriodBeginDate != null)
                            weiXinData.lpIDCardPeriodBeginDate = getWeiXinReportRecord().lpIDCardPeriodBeginDate
                        if(getWeiXinReportRecord().lpIDCardPeriod != null)
                            weiXinData.lpIDCardPeriod = getWeiXinReportRecord().lpIDCardPeriod
                        if(getWeiXinReportRecord().operatorEmail != null)
                            weiXinData.operatorEmail = getWeiXinReportRecord().operatorEmail
                        if(getWeiXinReportRecord().receiverName != null)
                            weiXinData.receiverName = getWeiXinReportRecord().receiverName
                        if(getWeiXinReportRecord().bankAccount != null)
                            weiXinData.bankAccount = getWeiXinReportRecord().bankAccount
                        if(getWeiXinReportRecord().bankName != null)
                            weiXinData.bankName = getWeiXinReportRecord().bankName
                        if(getWeiXinReportRecord().bankNo != null)
                            weiXinData.bankNo = getWeiXinReportRecord().bankNo
                        if(getWeiXinReportRecord().bankCode != null)
                            weiXinData.bankCode = getWeiXinReportRecord().bankCode
                        if(getWeiXinReportRecord().proxyProtocol != null)
                            weiXinData.proxyProtocol = getWeiXinReportRecord().proxyProtocol
                        if(getWeiXinReportRecord().imgProxyContract != null)
                            weiXinData.imgProxyContract = getWeiXinReportRecord().imgProxyContract
                        if(getWeiXinReportRecord().imgBankLicense != null)
                            weiXinData.imgBankLicense = getWeiXinReportRecord().imgBankLicense
                        if(getWeiXinReportRecord().imgBusiDoor != null)
                            weiXinData.imgBusiDoor = getWeiXinReportRecord().imgBusiDoor
                        if(getWeiXinReportRecord().imgBusiEnv != null)
                            weiXinData.imgBusiEnv = getWeiXinReportRecord().imgBusiEnv
                        if(getWeiXinReportRecord().imgBusiCounter != null)
                            weiXinData.imgBusiCounter = getWeiXinReportRecord().imgBusiCounter
                        if(getWeiXinReportRecord().imgMerchantEntry != null)
                            weiXinData.imgMerchantEntry = getWeiXinReportRecord().imgMerchantEntry
                        // In this record the operator fields are stored individually. On the ali
                        // side the same values are folded into beneficiaryInfo instead.
                        if(getWeiXinReportRecord().operatorPeriod != null)
                            weiXinData.operatorPeriod = getWeiXinReportRecord().operatorPeriod
                        if(getWeiXinReportRecord().operatorName != null)
                            weiXinData.operatorName = getWeiXinReportRecord().operatorName
                        if(getWeiXinReportRecord().operatorMobile != null)
                            weiXinData.operatorMobile = getWeiXinReportRecord().operatorMobile
                        if(getWeiXinReportRecord().contactIDCardNo != null)
                            weiXinData.contactIDCardNo = getWeiXinReportRecord().contactIDCardNo
                        if(getWeiXinReportRecord().imgProxyContract != null)
                            weiXinData.imgProxyContract = getWeiXinReportRecord().imgProxyContract
                        if(getWeiXinReportRecord().customerServiceTel != null)
                            weiXinData.customerServiceTel = getWeiXinReportRecord().customerServiceTel
                        if(getWeiXinReportRecord().bankCardPic != null)
                            weiXinData.bankCardPic = getWeiXinReportRecord().bankCardPic

                        // Saves the merged row fetched for this settle ID.
                        BaseDBManager.getInstance().saveIndividualInfo(weiXinData)
                    } else {
                        // No stored row exists, so the in-memory weiXin record is saved, with the
                        // settleId set by showRealNameDocument.
                        BaseDBManager.getInstance().saveIndividualInfo(getWeiXinReportRecord())
                    }


                    // This path always opens the same route without extras, whatever the record's
                    // unitType is.
                    ARouter.getInstance().build("/hualalapay_user/xiao_wei_verify_real_name")
                        .navigation()
                }
            }
        })
    }
    
    /**
     * Returns the live aliReportRecord field itself, so changes made through the result also
     * change the record used by the click handler.
     */
    fun showEmpty(): VerifiedTable {
        return aliReportRecord
    }
    
    /**
     * Returns the live weiXinReportRecord instance. It is filled only when showRealNameDocument
     * takes the unitType 4 branch.
     */
    fun getWeiXinReportRecord(): IndividualInfo {
        return weiXinReportRecord
    }

    /**
     * Gives the click handler the reportType value as it stands when the button is tapped.
     */
    fun getReportType(): String {
        return reportType
    }

    /**
     * RealNameStatusView callback. When data.second is false, nothing is changed: reportType and
     * both records keep their previous values.
     */
    override fun showRealNameDocument(data: Pair<RealNameDocument,Boolean>) {
        if(data.second) {
            // A null document is skipped, with the same effect as a false flag.
            data.first?.let {
                // Chooses the target record. unitType null, 1 or 2 fills aliReportRecord and sets
                // "1", while unitType 4 fills weiXinReportRecord and sets "2". Only one record is
                // written per call.
                if(it.unitType == null || it.unitType != 4) {
                    reportType = "1"
                    // Stamps the current settle ID onto the record. The click handler saves this
                    // record as it is when no stored row exists.
                    aliReportRecord.settleId = userProvider?.settle?.settleID.toString()
                    // The Int unitType becomes a String here, for example 2 to "2". That is the
                    // form the click handler compares against "1" and "2".
                    it.unitType?.let {
                        aliReportRecord.unitType = it.toString()
                    }
                    // Each field is assigned only when the document value is non-null. The records
                    // are created once per activity, so a field missing from a later document
                    // keeps whatever an earlier call stored.
                    it.licenseCode?.let {
                        aliReportRecord.licenseCode = it
                    }
                    it.companyName?.let {
                        aliReportRecord.companyName = it
                    }
                    it.companyShortName?.let {
                        aliReportRecord.companyShortName = it
                    }
                    it.licenseAddress?.let {
                        aliReportRecord.licenseAddress = it
                    }
                    // Dates and periods are stored with toString, so the record holds the string
                    // form of whatever type the document uses.
                    it.licenseBeginDate?.let {
                        aliReportRecord.licenseBeginDate = it.toString()
                    }
                    it.licensePeriod?.let {
                        aliReportRecord.licensePeriod = it.toString()
                    }
                    it.licenseProvinceCode?.let {
                        aliReportRecord.licenseProvinceCode = it
                    }
                    it.licenseCityCode?.let {
                        aliReportRecord.licenseCityCode = it
                    }
                    it.licenseDistrictCode?.let {
                        aliReportRecord.licenseDistrictCode = it
                    }
                    it.licenseProvinceName?.let {
                        aliReportRecord.licenseProvinceName = it
                    }
                    it.licenseCityName?.let {
                        aliReportRecord.licenseCityName = it
                    }
                    it.licenseDistrictName?.let {
                        aliReportRecord.licenseDistrictName = it
                    }
                    it.imgLicense?.let {
                        aliReportRecord.imgLicense = it
                    }
                    it.busiScope?.let {
                        aliReportRecord.busiScope = it
                    }
                    // businessAddress is stored on the ali record here.
                    it.businessAddress?.let {
                        aliReportRecord.businessAddress = it
                    }
                    // Card type, source and name are converted with toString for the same reason
                    // as the dates above.
                    it.legalPersonSource?.let {
                        aliReportRecord.legalPersonSource = it.toString()
                    }
                    it.lpCardType?.let {
                        aliReportRecord.lpCardType = it.toString()
                    }
                    it.lpName?.let {
                        aliReportRecord.lpName = it.toString()
                    }
                    it.lpIDCardNo?.let {
                        aliReportRecord.lpIDCardNo = it
                    }
                    it.imgLPIDCardFront?.let {
                        aliReportRecord.imgLPIDCardFront = it
                    }
                    it.imgLPIDCardBack?.let {
                        aliReportRecord.imgLPIDCardBack = it
                    }
                    it.lpPhone?.let {
                        aliReportRecord.lpPhone = it
                    }
                    it.lpAddress?.let {
                        aliReportRecord.lpAddress = it
                    }
                    it.lpIDCardPeriodBeginDate?.let {
                        aliReportRecord.lpIDCardPeriodBeginDate = it.toString()
                    }
                    it.lpIDCardPeriod?.let {
                        aliReportRecord.lpIDCardPeriod = it.toString()
                    }
                    it.operatorEmail?.let {
                        aliReportRecord.operatorEmail = it
                    }
                    it.receiverName?.let {
                        aliReportRecord.receiverName = it
                    }
                    it.bankAccount?.let {
                        aliReportRecord.bankAccount = it
                    }
                    // Prefers bankName and falls back to settleBankName. For example, bankName ""
                    // with settleBankName "B" stores "B". If both are null or empty, the record's
                    // bankName stays as it was.
                    if(!it.bankName.isNullOrEmpty()) {
                        aliReportRecord.bankName = it.bankName
                    } else if(!it.settleBankName.isNullOrEmpty()) {
                        aliReportRecord.bankName = it.settleBankName
                    }
                    it.bankNo?.let {
                        aliReportRecord.bankNo = it
                    }
                    it.bankCode?.let {
                        aliReportRecord.bankCode = it
                    }
                    it.proxyProtocol?.let {
                        aliReportRecord.proxyProtocol = it
                    }
                    it.imgProxyContract?.let {
                        aliReportRecord.imgProxyContract = it
                    }
                    it.imgBankLicense?.let {
                        aliReportRecord.imgBankLicense = it
                    }
                    it.imgBusiDoor?.let {
                        aliReportRecord.imgBusiDoor = it
                    }
                    it.imgBusiEnv?.let {
                        aliReportRecord.imgBusiEnv = it
                    }
                    it.imgBusiCounter?.let {
                        aliReportRecord.imgBusiCounter = it
                    }
                    it.imgMerchantEntry?.let {
                        aliReportRecord.imgMerchantEntry = it
                    }
                    // The operator and beneficiary values are not set on aliReportRecord one by
                    // one. They are collected into locals and written later as the single
                    // beneficiaryInfo value.
                    var operatorName = ""
                    it.operatorName?.let {
                        operatorName = it
                    }
                    var operatorMobile = ""
                    it.operatorMobile?.let {
                        operatorMobile = it
                    }
                    var contactIDCardNo = ""
                    it.contactIDCardNo?.let {
                        contactIDCardNo = it
                    }
                    var operatorPeriod = ""
                    it.operatorPeriod?.let {
                        operatorPeriod = it
                    }
                    // Missing values default to "" except beneficiaryIsLp, which defaults to "1",
                    // and beneficiaryCertType, which defaults to "0". Every key therefore always
                    // has a value.
                    var beneficiaryIsLp = "1"
                    it.beneficiaryIsLp?.let {
                        beneficiaryIsLp = it
                    }
                    var beneficiaryName = ""
                    it.beneficiaryName?.let {
                        beneficiaryName = it
                    }
                    var beneficiaryCertType = "0"
                    it.beneficiaryCertType?.let {
                        beneficiaryCertType = it
                    }
                    var beneficiaryCertNo = ""
                    it.beneficiaryCertNo?.let {
                        beneficiaryCertNo = it
                    }
                    var imgBeneficiaryPicFront = ""
                    it.imgBeneficiaryPicFront?.let {
                        imgBeneficiaryPicFront = it
                    }
                    var imgBeneficiaryPicBack = ""
                    it.imgBeneficiaryPicBack?.let {
                        imgBeneficiaryPicBack = it
                    }
                    var beneficiaryCertEndDate = ""
                    it.beneficiaryCertEndDate?.let {
                        beneficiaryCertEndDate = it
                    }
                    var beneficiaryAddress = ""
                    it.beneficiaryAddress?.let {
                        beneficiaryAddress = it
                    }

                    // Always builds twelve "key=value" entries in this fixed order, including
                    // empty ones. For example, a missing beneficiaryName yields
                    // "beneficiaryName=".
                    val temp = ArrayList<String>()
                    temp.add("operatorName=$operatorName")
                    temp.add("operatorMobile=$operatorMobile")
                    temp.add("contactIDCardNo=$contactIDCardNo")
                    temp.add("operatorPeriod=$operatorPeriod")
                    temp.add("beneficiaryIsLp=$beneficiaryIsLp")
                    temp.add("beneficiaryName=$beneficiaryName")
                    temp.add("beneficiaryCertType=$beneficiaryCertType")
                    temp.add("beneficiaryCertNo=$beneficiaryCertNo")
                    temp.add("imgBeneficiaryPicFront=$imgBeneficiaryPicFront")
                    temp.add("imgBeneficiaryPicBack=$imgBeneficiaryPicBack")
                    temp.add("beneficiaryCertEndDate=$beneficiaryCertEndDate")
                    temp.add("beneficiaryAddress=$beneficiaryAddress")
                    // The entry list is passed to StringListUtils.joinWithComma and the result
                    // replaces beneficiaryInfo. A new result is stored on every call, unlike the
                    // fields above, which are assigned only when non-null.
                    aliReportRecord.beneficiaryInfo = com.pelvatix.base.utils.StringListUtils.joinWithComma(temp)

                    if(it.bankPersonType == null) { //如果没有则设置一下开户人类型 1：和营业执照一致 2：和法人一致 3：以上都不一致
                        // A null or empty receiverName leaves bankPersonType unchanged. Nothing is
                        // derived in that case.
                        it.receiverName?.let { receiverName ->
                            if(!receiverName.isNullOrEmpty()) {
                                // lpName is checked before companyName. So if receiverName equals
                                // both, the result is "2".
                                if(receiverName == it.lpName) {
                                    aliReportRecord.bankPersonType = "2"
                                } else if(receiverName == it.companyName) {
                                    aliReportRecord.bankPersonType = "1"
                                } else {
                                    // Only reached when receiverName matches neither name. A
                                    // receiverName containing this literal gives "1", and anything
                                    // else gives "3".
                                    if(receiverName.contains("有限公司")) {
                                        aliReportRecord.bankPersonType = "1"
                                    } else {
                                        aliReportRecord.bankPersonType = "3"
                                    }
                                }
                            }
                        }
                    } else {
                        // A type supplied by the document is used as it is, converted to a String,
                        // and overrides any inference.
                        aliReportRecord.bankPersonType = it.bankPersonType.toString()
                    }
                } else {
                    // unitType 4 path. It uses the same non-null copy rule, but the operator
                    // fields are stored directly, and neither beneficiaryInfo nor bankPersonType
                    // is built.
                    reportType = "2"
                    // The settle ID is stamped just as on the ali side, so a new IndividualInfo
                    // row saved by the click handler carries it.
                    weiXinReportRecord.settleId = userProvider?.settle?.settleID.toString()
                    it.unitType?.let {
                        weiXinReportRecord.unitType = it.toString()
                    }
                    it.licenseCode?.let {
                        weiXinReportRecord.licenseCode = it
                    }
                    it.companyName?.let {
                        weiXinReportRecord.companyName = it
                    }
                    it.companyShortName?.let {
                        weiXinReportRecord.companyShortName = it
                    }
                    it.licenseAddress?.let {
                        weiXinReportRecord.licenseAddress = it
                    }
                    it.licenseBeginDate?.let {
                        weiXinReportRecord.licenseBeginDate = it.toString()
                    }
                    it.licensePeriod?.let {
                        weiXinReportRecord.licensePeriod = it.toString()
                    }
                    it.licenseProvinceCode?.let {
                        weiXinReportRecord.licenseProvinceCode = it
                    }
                    it.licenseCityCode?.let {
                        weiXinReportRecord.licenseCityCode = it
                    }
                    it.licenseDistrictCode?.let {
                        weiXinReportRecord.licenseDistrictCode = it
                    }
                    it.licenseProvinceName?.let {
                        weiXinReportRecord.licenseProvinceName = it
                    }
                    it.licenseCityName?.let {
                        weiXinReportRecord.licenseCityName = it
                    }
                    it.licenseDistrictName?.let {
                        weiXinReportRecord.licenseDistrictName = it
                    }
                    it.imgLicense?.let {
                        weiXinReportRecord.imgLicense = it
                    }
                    it.busiScope?.let {
                        weiXinReportRecord.busiScope = it
                    }
                    it.businessAddress?.let {
                        weiXinReportRecord.businessAddress = it
                    }
                    it.legalPersonSource?.let {
                        weiXinReportRecord.legalPersonSource = it.toString()
                    }
                    it.lpCardType?.let {
                        weiXinReportRecord.lpCardType = it.toString()
                    }
                    it.lpName?.let {
                        weiXinReportRecord.lpName = it.toString()
                    }
                    it.lpIDCardNo?.let {
                        weiXinReportRecord.lpIDCardNo = it
                    }
                    it.imgLPIDCardFront?.let {
                        weiXinReportRecord.imgLPIDCardFront = it
                    }
                    it.imgLPIDCardBack?.let {
                        weiXinReportRecord.imgLPIDCardBack = it
                    }
                    it.lpPhone?.let {
                        weiXinReportRecord.lpPhone = it
                    }
                    it.lpAddress?.let {
                        weiXinReportRecord.lpAddress = it
                    }
                    it.lpIDCardPeriodBeginDate?.let {
                        weiXinReportRecord.lpIDCardPeriodBeginDate = it.toString()
                    }
                    it.lpIDCardPeriod?.let {
                        weiXinReportRecord.lpIDCardPeriod = it.toString()
                    }
                    it.operatorEmail?.let {
                        weiXinReportRecord.operatorEmail = it
                    }
                    it.receiverName?.let {
                        weiXinReportRecord.receiverName = it
                    }
                    it.bankAccount?.let {
                        weiXinReportRecord.bankAccount = it
                    }
                    // Same bankName-then-settleBankName fallback as in the ali branch.
                    if(!it.bankName.isNullOrEmpty()) {
                        weiXinReportRecord.bankName = it.bankName
                    } else if(!it.settleBankName.isNullOrEmpty()) {
                        weiXinReportRecord.bankName = it.settleBankName
                    }

                    it.bankNo?.let {
                        weiXinReportRecord.bankNo = it
                    }
                    it.bankCode?.let {
                        weiXinReportRecord.bankCode = it
                    }
                    it.proxyProtocol?.let {
                        weiXinReportRecord.proxyProtocol = it
                    }
                    it.imgProxyContract?.let {
                        weiXinReportRecord.imgProxyContract = it
                    }
                    it.imgBankLicense?.let {
                        weiXinReportRecord.imgBankLicense = it
                    }
                    it.imgBusiDoor?.let {
                        weiXinReportRecord.imgBusiDoor = it
                    }
                    it.imgBusiEnv?.let {
                        weiXinReportRecord.imgBusiEnv = it
                    }
                    it.imgBusiCounter?.let {
                        weiXinReportRecord.imgBusiCounter = it
                    }
                    it.imgMerchantEntry?.let {
                        weiXinReportRecord.imgMerchantEntry = it
                    }
                    // The operator and contact fields are copied field by field here, and the
                    // click handler's weiXin merge reads them back from this record.
                    it.operatorName?.let {
                        weiXinReportRecord.operatorName = it
                    }
                    it.operatorMobile?.let {
                        weiXinReportRecord.operatorMobile = it
                    }
                    it.contactIDCardNo?.let {
                        weiXinReportRecord.contactIDCardNo = it
                    }
                    it.imgProxyContract?.let {
                        weiXinReportRecord.imgProxyContract = it
                    }
                    // customerServiceTel and bankCardPic are filled only in this branch. The ali
                    // record never receives them.
                    it.customerServiceTel?.let {
                        weiXinReportRecord.customerServiceTel = it
                    }
                    it.bankCardPic?.let {
                        weiXinReportRecord.bankCardPic = it
                    }
                }
            }
        }
    }
}
