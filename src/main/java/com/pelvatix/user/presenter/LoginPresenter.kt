/*
 * Drives the login screens against UserApiService. Each public method returns early when
 * checkNetwork() fails; otherwise it starts one request and hands the result to the matching
 * AccountLoginView callback through a BaseObserver passed to subscribeWithLifecycle with
 * lifecycleProvider. requestLoginOption is the only chained flow: password login, then
 * AccessTokenChecker writes the phone and any token to PreferenceStore, then login options are
 * fetched only if a token came back. Exceptions from a view callback are caught and sent to
 * WarnReporter with an endpoint label and, where one is built, the request object's text. Only
 * some methods call showLoading first.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.data.net.response.QueryBankMerchantCodeResponse
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.provider.common.data.GetSettleInfoReq
import com.pelvatix.provider.common.data.LoginOptionResponse
import com.pelvatix.provider.common.data.SecurityCodeValidateReq
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.data.protocol.request.AKeyLoginReq
import com.pelvatix.user.data.protocol.request.LoginConfirmReq
import com.pelvatix.user.data.protocol.request.LoginReq
import com.pelvatix.user.data.protocol.request.QueryPasswordSettingReq
import com.pelvatix.user.data.protocol.request.SmsCodeReq
import com.pelvatix.user.data.protocol.response.AKeyLoginRes
import com.pelvatix.user.data.protocol.response.AccessToken
import com.pelvatix.user.data.protocol.response.NewSettle
import com.pelvatix.user.data.protocol.response.QueryPasswordSettingResponse
import com.pelvatix.user.mvp.view.AccountLoginView
import com.kotlin.base.common.WarnReporter
import io.reactivex.Observable
import io.reactivex.functions.Function
import javax.inject.Inject

class LoginPresenter : BasePresenter<AccountLoginView>() {
    /**
     * Set by injection; because it is lateinit, reaching a request before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var userService: UserApiService

    /**
     * Calls updateShopStatus with phone and smsType, passing a null smsType through; the Boolean
     * goes to showFlag, and SmsCodeReq rebuilt from the same two values only describes the request
     * in a warning.
     */
    fun sendSmsCode(phone: String, smsType: Int?) {
        if (!checkNetwork()) return
        view.showLoading()
        userService.updateShopStatus(phone, smsType)
                .subscribeWithLifecycle(object : BaseObserver<Boolean>(view) {
                    override fun onNext(result: Boolean) {
                        try {
                            view.showFlag(result)
                        } catch (e: Exception) {
                            WarnReporter.sendWarning("smscode", SmsCodeReq(phone, smsType).toString(), e)
                        }
                    }

                }, lifecycleProvider)
    }

    /**
     * Only mobile is sent; settingType is never sent and is handed back to showPasswordSetting
     * together with the response.
     */
    fun queryPasswordSetting(mobile: String, settingType: Int) {
        if (!checkNetwork()) return
        view.showLoading()
        userService.queryPasswordSetting(mobile)
                .subscribeWithLifecycle(object : BaseObserver<QueryPasswordSettingResponse>(view) {
                    override fun onNext(result: QueryPasswordSettingResponse) {
                        try {
                            view.showPasswordSetting(result, settingType)
                        } catch (e: Exception) {
                            WarnReporter.sendWarning("/queryPasswordSetting", QueryPasswordSettingReq(mobile).toString(), e)
                        }
                    }

                }, lifecycleProvider)
    }

    /**
     * 登录
     */
    fun login(phone: String, code: String) {
        if (!checkNetwork()) return
        view.showLoading()
        // This path skips AccessTokenChecker, so nothing is written to PreferenceStore; the raw
        // AccessToken, empty or not, goes to showAccessToken.
        userService.loginByPassword(phone, code)
                .subscribeWithLifecycle(object : BaseObserver<AccessToken>(view) {
                    override fun onNext(result: AccessToken) {
                        try {
                            view.showAccessToken(result)
                        } catch (e: Exception) {
                            WarnReporter.sendWarning("login", LoginReq(phone, code).toString(), e)
                        }
                    }

                }, lifecycleProvider)
    }

    /**
     * 请求登录选项
     */
    fun requestLoginOption(phone: String, code: String) {
        if (!checkNetwork()) return
        view.showLoading()
        // The flatMaps run in order, each only after the previous step emits: loginByPassword,
        // then AccessTokenChecker, which saves the phone and, when present, the token and emits
        // whether a token exists.
        val observable = userService.loginByPassword(phone, code)
                .flatMap(AccessTokenChecker(phone))  // 检查access token
                .flatMap(object : Function<Boolean, Observable<LoginOptionResponse>> {
                    override fun apply(aBoolean: Boolean): Observable<LoginOptionResponse> {
                        // true means the checker has already stored a non-empty token, so
                        // queryLoginOptions is sent only after the token is in PreferenceStore.
                        return if (aBoolean) {
                            userService.queryLoginOptions()
                        } else {
                            // false sends no second request; an all-null LoginOptionResponse still
                            // gives one emission, so showLoginOptions runs and receives null
                            // fields.
                            Observable.just(LoginOptionResponse(null, null, null))
                        }
                    }
                })
        observable.subscribeWithLifecycle(object : BaseObserver<LoginOptionResponse>(view) {
            override fun onNext(result: LoginOptionResponse) {
                try {
                    view.showLoginOptions(result)
                } catch (e: Exception) {
                    WarnReporter.sendWarning("requestLoginOption", "", e)
                }

            }

        }, lifecycleProvider)
    }

    /**
     * Fetches login options without logging in and without showLoading, and reports failures under
     * the same requestLoginOption label that requestLoginOption uses.
     */
    fun loadLoginOption() {
        if (!checkNetwork()) return
        userService.queryLoginOptions().subscribeWithLifecycle(object : BaseObserver<LoginOptionResponse>(view) {
            override fun onNext(result: LoginOptionResponse) {
                try {
                    view.showLoginOptions(result)
                } catch (e: Exception) {
                    WarnReporter.sendWarning("requestLoginOption", "", e)
                }
            }

        }, lifecycleProvider)
    }

    /**
     * 登录确定
     */
    fun confirmLogin(appType: Int, settleGroupId: Int, deviceID: String, settleUnitType: Int?, settleType: Int?, osType: Int?) {
        if (!checkNetwork()) return
        view.showLoading()
        // appType, settleGroupId and deviceID go out with the three nullable fields as given; the
        // same six values rebuild LoginConfirmReq only for warning text.
        userService.updateSettleAccount(appType, settleGroupId, deviceID, settleUnitType, settleType, osType)
                .subscribeWithLifecycle(object : BaseObserver<Boolean>(view) {
                    override fun onNext(result: Boolean) {
                        try {
                            // result is not read: true and false both lead to showEmpty.
                            view.showEmpty()
                        } catch (e: Exception) {
                            WarnReporter.sendWarning("loginConfirm", LoginConfirmReq(appType, settleGroupId, deviceID, settleUnitType, settleType, osType).toString(), e)
                        }
                    }

                }, lifecycleProvider)
    }

    fun querySettleInfo(settleUnitId: Int, settleUnitType: Int) {
        if (!checkNetwork()) return
        // No loading indicator is requested here; the two IDs are sent as given and rebuild
        // GetSettleInfoReq only for the warning text.
        userService.querySettle(settleUnitId, settleUnitType)
                .subscribeWithLifecycle(object : BaseObserver<Settle>(view) {
                    override fun onNext(settleUnitInfo: Settle) {
                        try {
                            view.showSettle(settleUnitInfo)
                        } catch (e: Exception) {
                            WarnReporter.sendWarning("/v2/getSettleInfo", GetSettleInfoReq(settleUnitId, settleUnitType).toString(), e)
                        }

                    }
                }, lifecycleProvider)
    }

    fun queryNewSettleInfo(settleUnitId: Int, settleUnitType: Int) {
        if (!checkNetwork()) return
        // Same flow as querySettleInfo but through queryNewSettle to showNewSettle; it reports
        // under the same /v2/getSettleInfo label and GetSettleInfoReq text.
        userService.queryNewSettle(settleUnitId, settleUnitType)
                .subscribeWithLifecycle(object : BaseObserver<NewSettle>(view) {
                    override fun onNext(settleUnitInfo: NewSettle) {
                        try {
                            view.showNewSettle(settleUnitInfo)
                        } catch (e: Exception) {
                            WarnReporter.sendWarning("/v2/getSettleInfo", GetSettleInfoReq(settleUnitId, settleUnitType).toString(), e)
                        }

                    }
                }, lifecycleProvider)
    }

    fun checkSettleAuth(settle: NewSettle) {
        if (!checkNetwork()) return
        view.showLoading()
        // settle is not sent; querySettleAuthCheck takes no arguments, and the captured NewSettle
        // is handed to showNewSettleAuth together with the SettleAuthCheck result.
        userService.querySettleAuthCheck()
                .subscribeWithLifecycle(object : BaseObserver<SettleAuthCheck>(view) {
                    override fun onNext(result: SettleAuthCheck) {
                        try {
                            view.showNewSettleAuth(settle, result)
                        } catch (e: Exception) {
                            WarnReporter.sendWarning("/settle/auth/check", "", e)
                        }

                    }
                }, lifecycleProvider)
    }

    fun aKeyLogin(messageToken: String) {
        if (!checkNetwork()) return
        // messageToken is the only input; unlike requestLoginOption, nothing is stored in
        // PreferenceStore here, and the AKeyLoginRes goes straight to showAKeyLogin without
        // showLoading.
        userService.loginByKey(messageToken)
                .subscribeWithLifecycle(object : BaseObserver<AKeyLoginRes>(view) {
                    override fun onNext(result: AKeyLoginRes) {
                        try {
                            view.showAKeyLogin(result)
                        } catch (e: Exception) {
                            WarnReporter.sendWarning("/aKeyLogin", AKeyLoginReq(messageToken).toString(), e)
                        }

                    }
                }, lifecycleProvider)
    }

    fun validateSecurityCode(password: String, statusCode: Int) {
        if (!checkNetwork()) return
        // password is sent to checkSmsCode; statusCode stays local and is passed back with the
        // Boolean to showStatusCode.
        userService.checkSmsCode(password)
                .subscribeWithLifecycle(object : BaseObserver<Boolean>(view) {
                    override fun onNext(result: Boolean) {
                        try {
                            view.showStatusCode(result, statusCode)
                        } catch (e: Exception) {
                            WarnReporter.sendWarning("/security/code/validate", SecurityCodeValidateReq("").toString(), e)
                        }
                    }
                }, lifecycleProvider)
    }

    fun queryBankMerchantCode(newSettle: NewSettle) {
        if (!checkNetwork()) return
        // Takes no request input; newSettle is captured and passed with the Triple of two strings
        // and QueryBankMerchantCodeResponse to showTripleNewSettle.
        userService.queryBankMerchantCodeTriple()
                .subscribeWithLifecycle(object : BaseObserver<Triple<String, String, QueryBankMerchantCodeResponse>>(view) {
                    override fun onNext(result: Triple<String, String, QueryBankMerchantCodeResponse>) {
                        try {
                            view.showTripleNewSettle(result, newSettle)
                        } catch (e: Exception) {
                            WarnReporter.sendWarning("/queryBankMerchantCode", "", e)
                        }
                    }
                }, lifecycleProvider)

    }

}
