/*
 * Uploads an image file and submits a full real-name document to the user API, passing both
 * results to the bound AuditView. The submit method copies its 48 parameters into the service
 * call. If the view callback fails, it copies them again into a RealNameDocumentReq for the
 * warning, so the two argument lists must stay in the same order. Both methods stop before
 * touching the view when checkNetwork() fails.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.data.protocol.request.RealNameDocumentReq
import com.pelvatix.user.data.protocol.response.AppUploadResponse
import com.pelvatix.user.data.protocol.response.SumbitAuditDocumentRes
import com.pelvatix.user.mvp.view.AuditView
import com.kotlin.base.common.WarnReporter
import java.io.File
import javax.inject.Inject

/**
 * Bound to an AuditView: both methods report to that one view, through showUploadResult and
 * showAuditResult.
 */
class RealNameSubmitPresenter : BasePresenter<AuditView>() {

    /**
     * Must be filled from outside before any method runs; both methods read it right after the
     * network check.
     */
    @Inject
    lateinit var userService: UserApiService


    /**
     * Runs the same flow as the uploads in the other presenters: loading, then uploadAppFile, then
     * showUploadResult. View exceptions are reported under the shared upload label with no request
     * text.
     */
    fun uploadFile(file: File) {
        if (!checkNetwork()) return
        view.showLoading()
        // The upload and the submit are independent calls. Nothing here carries an uploaded result
        // into submitRealNameDocument, so image URLs such as frontImageUrl must come from the
        // caller.
        userService.uploadAppFile(file)
            .subscribeWithLifecycle(
                callback = object : BaseObserver<AppUploadResponse>(view) {
                    override fun onNext(t: AppUploadResponse) {
                        handleResponse(t)
                    }

                    private fun handleResponse(response: AppUploadResponse) {
                        try {
                            view.showUploadResult(response)
                        } catch (e: Exception) {
                            // No request text is attached, so the warning identifies the failing
                            // call but not which file was sent.
                            WarnReporter
                                .instance
                                .sendWarning(
                                    methodName = "/uploadToAliyunOSS",
                                    request = "",
                                    response = e
                                )
                        }
                    }
                },
                lifecycleProvider = lifecycleProvider
            )
    }

    /**
     * Every parameter except unitType is nullable and is forwarded unchanged with no checks here,
     * so the screen decides which fields are filled. The 48 parameters become 57 positional
     * arguments: the first 31 up to documentType, one inserted null, the 17 from documentStatus
     * through operatorRemark, then eight nulls. For example, documentStatus is parameter 32 but
     * argument 33, and operatorRemark is parameter 48 but argument 49.
     */
    fun submitRealNameDocument(
        unitType: String,
        unitName: String?,
        unitCode: String?,
        registerNo: String?,
        legalName: String?,
        legalCardType: String?,
        legalCardNo: String?,
        legalPhone: String?,
        legalAddress: String?,
        legalValidStart: String?,
        legalValidEnd: String?,
        licenseImageUrl: String?,
        licenseValidStart: String?,
        licenseValidEnd: String?,
        bankAccountName: String?,
        bankAccountNo: String?,
        bankName: String?,
        bankCode: Int?,
        bankBranchCode: Int?,
        bankProvince: String?,
        bankCity: String?,
        bankArea: String?,
        bankBranchName: String?,
        contactName: String?,
        contactPhone: String?,
        contactEmail: String?,
        contactAddress: String?,
        frontImageUrl: String?,
        backImageUrl: String?,
        portraitImageUrl: String?,
        documentType: String?,
        documentStatus: Int?,
        documentNo: String?,
        documentAddress: String?,
        documentRemark: String?,
        reviewNote: String?,
        reviewTime: String?,
        reviewer: String?,
        auditNo: String?,
        auditStatus: String?,
        auditReason: String?,
        auditTime: String?,
        auditor: String?,
        operatorId: String?,
        operatorName: String?,
        operatorPhone: String?,
        operatorLevel: Int?,
        operatorRemark: String?
    ) {
        // When the network check fails the method returns before showLoading, so neither the
        // service nor the view hears of the attempt from here.
        if (!checkNetwork()) return
        // Loading is shown once per call. Repeated calls each start their own request, since
        // nothing here tracks one already in flight.
        view.showLoading()
        // The arguments go by position, in the parameter order of submitRealNameDocument, with
        // eight nulls last. documentScene is always sent as null from this presenter.
        userService
            .submitRealNameDocument(
                unitType,
                unitName,
                unitCode,
                registerNo,
                legalName,
                legalCardType,
                legalCardNo,
                legalPhone,
                legalAddress,
                legalValidStart,
                legalValidEnd,
                licenseImageUrl,
                licenseValidStart,
                licenseValidEnd,
                bankAccountName,
                bankAccountNo,
                bankName,
                bankCode,
                bankBranchCode,
                bankProvince,
                bankCity,
                bankArea,
                bankBranchName,
                contactName,
                contactPhone,
                contactEmail,
                contactAddress,
                frontImageUrl,
                backImageUrl,
                portraitImageUrl,
                documentType,
                null,
                documentStatus,
                documentNo,
                documentAddress,
                documentRemark,
                reviewNote,
                reviewTime,
                reviewer,
                auditNo,
                auditStatus,
                auditReason,
                auditTime,
                auditor,
                operatorId,
                operatorName,
                operatorPhone,
                operatorLevel,
                operatorRemark,
                // remaining document fields are not collected on this screen
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null
            ).subscribeWithLifecycle(
                callback = object : BaseObserver<SumbitAuditDocumentRes>(view) {
                    // Each reply is passed straight to handleResult; no field of it is read in
                    // this presenter.
                    override fun onNext(t: SumbitAuditDocumentRes) {
                        handleResult(t)
                    }

                    // Only exceptions thrown by view.showAuditResult are caught; they are reported
                    // and not rethrown.
                    private fun handleResult(result: SumbitAuditDocumentRes) {
                        try {
                            view.showAuditResult(result)
                        } catch (e: Exception) {

                            // This RealNameDocumentReq repeats the service call's 57 positional
                            // arguments, including the null after documentType and the eight
                            // trailing nulls. Most of them share the type String?, so a reorder
                            // made in one list but not the other still compiles and only shows up
                            // as mismatched fields in the warning text. It is built only when the
                            // view throws, so a normal reply never creates it.
                            WarnReporter
                                .instance
                                .sendWarning(
                                    methodName = "submitRealNameDocument",
                                    request = RealNameDocumentReq(
                                        unitType,
                                        unitName,
                                        unitCode,
                                        registerNo,
                                        legalName,
                                        legalCardType,
                                        legalCardNo,
                                        legalPhone,
                                        legalAddress,
                                        legalValidStart,
                                        legalValidEnd,
                                        licenseImageUrl,
                                        licenseValidStart,
                                        licenseValidEnd,
                                        bankAccountName,
                                        bankAccountNo,
                                        bankName,
                                        bankCode,
                                        bankBranchCode,
                                        bankProvince,
                                        bankCity,
                                        bankArea,
                                        bankBranchName,
                                        contactName,
                                        contactPhone,
                                        contactEmail,
                                        contactAddress,
                                        frontImageUrl,
                                        backImageUrl,
                                        portraitImageUrl,
                                        documentType,
                                        null,
                                        documentStatus,
                                        documentNo,
                                        documentAddress,
                                        documentRemark,
                                        reviewNote,
                                        reviewTime,
                                        reviewer,
                                        auditNo,
                                        auditStatus,
                                        auditReason,
                                        auditTime,
                                        auditor,
                                        operatorId,
                                        operatorName,
                                        operatorPhone,
                                        operatorLevel,
                                        operatorRemark,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null
                                    ).toString(),
                                    response = e
                                )

                        }
                    }
                },
                lifecycleProvider = lifecycleProvider
            )

    }

}
