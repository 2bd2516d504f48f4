/*
 * Drives the login and settlement-account screens: password and security-code checks, login
 * options, choosing a settlement account, old and new settlement details, settlement
 * authorization, one-key login, password-setting lookup and bank merchant code lookup. Every
 * method returns at once when checkNetwork fails. Otherwise it passes a service call, an observer
 * bound to view2 and the lifecycle provider to subscribeWithLifecycle. The observer casts the
 * payload and forwards it to one AccountSettleView method, sometimes together with caller
 * arguments kept in the closure. If that view method throws, the exception is caught and sent to
 * WarnReporter with a label and the request text.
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
import com.pelvatix.user.data.protocol.request.PasswordLoginReq
import com.pelvatix.user.data.protocol.request.QueryPasswordSettingReq
import com.pelvatix.user.data.protocol.response.AKeyLoginRes
import com.pelvatix.user.data.protocol.response.NewSettle
import com.pelvatix.user.data.protocol.response.QueryPasswordSettingResponse
import com.pelvatix.user.data.protocol.response.ValidatePasswordResponse
import com.pelvatix.user.mvp.view.AccountSettleView
import com.kotlin.base.common.WarnReporter

/**
 * Description：双账户登录、密码设置相关的Presenter
 *
 */

class PasswordLoginPresenter : BasePresenter<AccountSettleView>() {

    /**
     * Must be assigned before any request method runs; reading it unassigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userService: UserApiService

    /**
     * 校验登录密码
     */
    fun validatePassword(mobile: String, password: String) {
        // With no network the method returns before showLoading, so the view gets neither a
        // loading state nor a result.
        if (!checkNetwork())
            return
        view2.showLoading()
        subscribeWithLifecycle(userService.queryValidatePassword(mobile, password), object : BaseObserver<Any>(view2) {

            override fun onNext(o: Any) {
                // This cast checks only the Triple class, because the element types are erased. A
                // mismatch in any element shows up only where that element is read.
                onPasswordValidated(o as Triple<String, String, ValidatePasswordResponse>)
            }

            fun onPasswordValidated(result: Triple<String, String, ValidatePasswordResponse>) {
                try {
                    // The mobile from the caller is kept in the closure and passed to the view
                    // alongside the reply.
                    view2.showTripleValidate(result, mobile)
                } catch (e: Exception) {
                    // 上报时不带明文密码
                    WarnReporter.sendWarning("/validatePassword", PasswordLoginReq(mobile, "***").toString(), e)
                }
            }
        }, lifecycleProvider)
    }

    /**
     * 获取登录选项
     */
    fun requestLoginOption() {
        if (!checkNetwork())
            return
        // Unlike validatePassword, this does not call showLoading, and the request takes no
        // arguments.
        subscribeWithLifecycle(userService.queryLoginOptions(), object : BaseObserver<Any>(view2) {

            override fun onNext(o: Any) {
                onLoginOptionsLoaded(o as LoginOptionResponse)
            }

            fun onLoginOptionsLoaded(result: LoginOptionResponse) {
                try {
                    view2.showLoginOptions(result)
                } catch (e: Exception) {
                    WarnReporter.sendWarning("requestLoginOption", "", e)
                }
            }
        }, lifecycleProvider)
    }

    /**
     * 选择账户登录
     */
    fun confirmLogin(settleId: Int, groupId: Int, deviceID: String, operator: Int?, mobileType: Int?, mobileChannel: Int?) {
        if (!checkNetwork())
            return
        view2.showLoading()
        // The nullable operator, mobileType and mobileChannel values are passed to
        // updateSettleAccount as given, nulls included.
        subscribeWithLifecycle(userService.updateSettleAccount(settleId, groupId, deviceID, operator, mobileType, mobileChannel), object : BaseObserver<Any>(view2) {

            override fun onNext(o: Any) {
                onLoginConfirmed(o as Boolean)
            }

            // The Boolean is not inspected, so showEmpty runs for true and false alike.
            fun onLoginConfirmed(result: Boolean) {
                try {
                    view2.showEmpty()
                } catch (e: Exception) {
                    WarnReporter.sendWarning("loginConfirm", LoginConfirmReq(settleId, groupId, deviceID, operator, mobileType, mobileChannel).toString(), e)
                }
            }
        }, lifecycleProvider)
    }

    /**
     * 获取旧版结算信息
     */
    fun getSettleInfo(settleId: Int, groupId: Int) {
        if (!checkNetwork())
            return
        // No loading is shown here; this lookup reads the older Settle shape through querySettle.
        subscribeWithLifecycle(userService.querySettle(settleId, groupId), object : BaseObserver<Any>(view2) {

            override fun onNext(o: Any) {
                onSettleInfoLoaded(o as Settle)
            }

            fun onSettleInfoLoaded(settleUnitInfo: Settle) {
                try {
                    view2.showSettle(settleUnitInfo)
                } catch (e: Exception) {
                    WarnReporter.sendWarning("/v2/getSettleInfo", GetSettleInfoReq(settleId, groupId).toString(), e)
                }
            }
        }, lifecycleProvider)
    }

    /**
     * 获取新版结算信息
     */
    fun getNewSettleInfo(settleId: Int, groupId: Int) {
        if (!checkNetwork())
            return
        // Takes the same arguments as getSettleInfo but goes through queryNewSettle, whose reply
        // is cast to NewSettle.
        subscribeWithLifecycle(userService.queryNewSettle(settleId, groupId), object : BaseObserver<Any>(view2) {

            override fun onNext(o: Any) {
                onNewSettleLoaded(o as NewSettle)
            }

            fun onNewSettleLoaded(settleUnitInfo: NewSettle) {
                try {
                    view2.showNewSettle(settleUnitInfo)
                } catch (e: Exception) {
                    // This report reuses the getSettleInfo label, so the two are told apart only
                    // by the exception.
                    WarnReporter.sendWarning("/v2/getSettleInfo", GetSettleInfoReq(settleId, groupId).toString(), e)
                }
            }
        }, lifecycleProvider)
    }

    /**
     * The settle argument is not sent, since querySettleAuthCheck takes no arguments. It is handed
     * back to the view together with the check result.
     */
    fun checkSettleAuth(settle: NewSettle) {
        if (!checkNetwork())
            return
        view2.showLoading()
        subscribeWithLifecycle(userService.querySettleAuthCheck(), object : BaseObserver<Any>(view2) {

            override fun onNext(o: Any) {
                onSettleAuthChecked(o as SettleAuthCheck)
            }

            fun onSettleAuthChecked(result: SettleAuthCheck) {
                try {
                    view2.showNewSettleAuth(settle, result)
                } catch (e: Exception) {
                    WarnReporter.sendWarning("/settle/auth/check", "", e)
                }
            }
        }, lifecycleProvider)
    }

    /**
     * 一键登录
     */
    fun aKeyLogin(messageToken: String) {
        // Shows loading before loginByKey, and the AKeyLoginRes reply goes straight to
        // showAKeyLogin.
        if (!checkNetwork())
            return
        view2.showLoading()
        subscribeWithLifecycle(userService.loginByKey(messageToken), object : BaseObserver<Any>(view2) {

            override fun onNext(o: Any) {
                onAKeyLoginLoaded(o as AKeyLoginRes)
            }

            fun onAKeyLoginLoaded(result: AKeyLoginRes) {
                try {
                    view2.showAKeyLogin(result)
                } catch (e: Exception) {
                    WarnReporter.sendWarning("/aKeyLogin", AKeyLoginReq(messageToken).toString(), e)
                }
            }
        }, lifecycleProvider)
    }

    /**
     * 查询密码设置
     */
    fun queryPasswordSetting(mobile: String) {
        if (!checkNetwork())
            return
        view2.showLoading()
        // Shows loading first. The mobile is the only argument, and it is rebuilt into
        // QueryPasswordSettingReq only if the view throws.
        subscribeWithLifecycle(userService.queryPasswordSetting(mobile), object : BaseObserver<Any>(view2) {

            override fun onNext(o: Any) {
                onPasswordSettingLoaded(o as QueryPasswordSettingResponse)
            }

            fun onPasswordSettingLoaded(result: QueryPasswordSettingResponse) {
                try {
                    view2.showPasswordSetting(result)
                } catch (e: Exception) {
                    WarnReporter.sendWarning("/queryPasswordSetting", QueryPasswordSettingReq(mobile).toString(), e)
                }
            }
        }, lifecycleProvider)
    }

    /**
     * 校验安全密码
     */
    fun validateSecurityCode(password: String, from: Int) {
        if (!checkNetwork())
            return
        // The password goes to checkSmsCode. from is never sent and is only passed back to
        // showStatusCode with the result. No loading state is shown.
        subscribeWithLifecycle(userService.checkSmsCode(password), object : BaseObserver<Any>(view2) {

            override fun onNext(o: Any) {
                onSecurityCodeChecked(o as Boolean)
            }

            fun onSecurityCodeChecked(falg: Boolean) {
                try {
                    view2.showStatusCode(falg, from)
                } catch (e: Exception) {
                    // 上报时不带明文密码
                    WarnReporter.sendWarning("/security/code/validate", SecurityCodeValidateReq("***").toString(), e)
                }
            }
        }, lifecycleProvider)
    }

    /**
     * 查询银行merchantCode
     */
    fun queryBankMerchantCode(newSettle: NewSettle) {
        if (!checkNetwork())
            return
        // newSettle is not sent; it is echoed to showTripleNewSettle with the reply. As with
        // validatePassword, the cast checks only the Triple class itself.
        subscribeWithLifecycle(userService.queryBankMerchantCodeTriple(), object : BaseObserver<Any>(view2) {

            override fun onNext(o: Any) {
                onBankMerchantCodeLoaded(o as Triple<String, String, QueryBankMerchantCodeResponse>)
            }

            fun onBankMerchantCodeLoaded(result: Triple<String, String, QueryBankMerchantCodeResponse>) {
                try {
                    view2.showTripleNewSettle(result, newSettle)
                } catch (e: Exception) {
                    // The payload is empty here because the request has no arguments to report.
                    WarnReporter.sendWarning("/queryBankMerchantCode", "", e)
                }
            }
        }, lifecycleProvider)
    }
}
