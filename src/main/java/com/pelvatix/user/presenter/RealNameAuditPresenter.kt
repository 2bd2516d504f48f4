/*
 * Drives a document audit flow for AuditDocumentView: uploadFile sends one file, and
 * submitAuditDocument sends the unit, legal person, bank, contact, address, licence and attachment
 * fields in one request. Both methods stop silently when checkNetwork() fails; otherwise they show
 * the loading state and subscribe through subscribeWithLifecycle with lifecycleProvider. Results
 * go to showUploadResult or showAuditResult, and any exception thrown by those view calls is
 * caught and reported through WarnReporter. The presenter holds no state between the two calls, so
 * the caller supplies every submitted field as a plain value.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.data.protocol.request.RealNameDocumentReq
import com.pelvatix.user.data.protocol.response.AppUploadResponse
import com.pelvatix.user.data.protocol.response.SumbitAuditDocumentRes
import com.pelvatix.user.mvp.view.AuditDocumentView
import com.kotlin.base.common.WarnReporter
import java.io.File

class RealNameAuditPresenter : BasePresenter<AuditDocumentView>() {

    /**
     * Must be set before uploadFile or submitAuditDocument; an earlier read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userService: UserApiService

    /**
     * The file is handed to uploadAppFile as given; nothing here checks that it exists or is
     * readable, and a failed send never reaches this onNext.
     */
    fun uploadFile(file: File) {
        if (!checkNetwork()) {
            return
        }
        view2.showLoading()
        subscribeWithLifecycle(
                userService.uploadAppFile(file),
                object : BaseObserver<AppUploadResponse>(view2) {
                    override fun onNext(appUploadResponse: AppUploadResponse) {
                        try {
                            view2.showUploadResult(appUploadResponse)
                        } catch (ex: Exception) {
                            // The warning carries only the tag and the exception, with no request
                            // text.
                            WarnReporter
                                    .sendWarning("/uploadToAliyunOSS", "", ex)
                        }
                    }
                },
                lifecycleProvider
        )
    }

    /**
     * Every argument is forwarded by position, so the order here must match submitRealNameDocument
     * exactly. Only unitType is non-null; a null in any other field is passed through unchanged.
     * scale sits between attachment12 and attachment13 in this signature.
     */
    fun submitAuditDocument(unitType: String, unitName: String?, unitAddress: String?,
                            legalName: String?, legalIdNo: String?, legalIdFront: String?, legalIdBack: String?,
                            bankName: String?, bankAccount: String?, bankBranch: String?, contactName: String?,
                            contactPhone: String?, contactEmail: String?, province: String?, city: String?, district: String?,
                            street: String?, unitKind: Int?, accountType: Int?, postalCode: String?, licenseNo: String?,
                            licenseImage: String?, taxNo: String?, orgCode: String?, regionCode: String?, remark: String?,
                            businessScope: String?, registeredCapital: String?, establishDate: String?, expireDate: String?,
                            industry: String?, website: String?, employeeCount: Int?, fax: String?, zipCode: String?,
                            attachment1: String?, attachment2: String?, attachment3: String?, attachment4: String?, attachment5: String?,
                            attachment6: String?, attachment7: String?, attachment8: String?, attachment9: String?, attachment10: String?,
                            attachment11: String?, attachment12: String?, scale: Int?, attachment13: String?,
                            attachment14: String?, attachment15: String?, attachment16: String?, attachment17: String?,
                            attachment18: String?, attachment19: String?, attachment20: String?){

        if (!checkNetwork()) {
            return
        }
        view2.showLoading()
        // The service call gets one more argument than this method takes: a literal null goes
        // right after scale and before attachment13. Adding or moving a parameter therefore means
        // updating that slot in this call and in RealNameDocumentReq below, together.
        subscribeWithLifecycle(
                userService.submitRealNameDocument(unitType, unitName,unitAddress,
                    legalName, legalIdNo, legalIdFront, legalIdBack,
                    bankName, bankAccount, bankBranch, contactName,
                    contactPhone, contactEmail, province, city, district,
                    street, unitKind, accountType, postalCode, licenseNo,
                    licenseImage, taxNo, orgCode, regionCode, remark,
                    businessScope, registeredCapital, establishDate, expireDate,
                    industry, website, employeeCount, fax, zipCode,
                    attachment1, attachment2, attachment3, attachment4, attachment5,
                    attachment6, attachment7, attachment8, attachment9, attachment10,
                    attachment11, attachment12, scale, null, attachment13,
                    attachment14, attachment15, attachment16, attachment17,
                    attachment18, attachment19, attachment20),
                object : BaseObserver<SumbitAuditDocumentRes>(view2) {
                    override fun onNext(sumbitAuditDocumentRes: SumbitAuditDocumentRes) {
                        try {
                            view2.showAuditResult(sumbitAuditDocumentRes)
                        } catch (ex: Exception) {
                            // The report rebuilds the full request with the same null slot after
                            // scale, so its toString() shows the exact values that were submitted,
                            // including the bank account and ID number fields.
                            WarnReporter
                                    .sendWarning("submitRealNameDocument",
                                            RealNameDocumentReq(unitType, unitName,unitAddress,
                                                    legalName, legalIdNo, legalIdFront, legalIdBack,
                                                    bankName, bankAccount, bankBranch, contactName,
                                                    contactPhone, contactEmail, province, city, district,
                                                    street, unitKind, accountType, postalCode, licenseNo,
                                                    licenseImage, taxNo, orgCode, regionCode, remark,
                                                    businessScope, registeredCapital, establishDate, expireDate,
                                                    industry, website, employeeCount, fax, zipCode,
                                                    attachment1, attachment2, attachment3, attachment4, attachment5,
                                                    attachment6, attachment7, attachment8, attachment9, attachment10,
                                                    attachment11, attachment12, scale, null, attachment13,
                                                    attachment14, attachment15, attachment16, attachment17,
                                                    attachment18, attachment19, attachment20
                                            ).toString(), ex)
                        }
                    }
                },
                lifecycleProvider
        )
    }
}
