/*
 * Drives a phone-number login screen with SMS-code login, a jump to password login, and one-key
 * login through SytaRexManager, then routes the user to a home, receive or selection screen. Each
 * step starts a request on the injected presenter and continues in an overridden AccountLoginView
 * method. The next-step button calls queryPasswordSetting, showPasswordSetting calls login or
 * requestLoginOption, and showLoginOptions calls confirmLogin when it finds a single settle unit,
 * a single shop or a cashier. showEmpty, showNewSettle and showTripleNewSettle then chain the
 * settle queries that lead to showNewSettleAuth. State shared between these callbacks lives in the
 * selection and response fields and in PreferenceStore keys such as loginPhoneNumber, accessToken,
 * loginType and the per-role password lists. When fingerprints are enrolled and a password is
 * stored for the current role, navigation waits for validateSecurityCode and resumes in
 * showStatusCode.
 */
package com.pelvatix.user.ui.activity.login

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.common.BaseApplication
import com.pelvatix.base.data.net.response.QueryBankMerchantCodeResponse
import com.pelvatix.base.format.setButtonEnabledOnTextChange
import com.pelvatix.base.format.setVisibilityOnTextChange
import com.pelvatix.base.mqtt.MQTTService
import com.pelvatix.base.rxbus.RxBus
import com.pelvatix.base.rxbus.RxEvent
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.utils.EncryptionUtils
import com.pelvatix.base.utils.StatusBarUtils
import com.pelvatix.base.utils.StringListUtils
import com.pelvatix.base.utils.ToastUtils
import com.pelvatix.base.utils.biometricprompt.uitls.AndrVersionUtil
import com.pelvatix.mendianbao.v3.pos.PosManager
import com.pelvatix.provider.common.BusinessAuthenCounter
import com.pelvatix.provider.common.data.CasherInfoResponse
import com.pelvatix.provider.common.data.LoginOptionResponse
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.provider.common.data.Shop
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.pelvatix.user.R
import com.pelvatix.user.cache.SessionInfoCache
import com.pelvatix.user.data.protocol.response.AKeyLoginRes
import com.pelvatix.user.data.protocol.response.AccessToken
import com.pelvatix.user.data.protocol.response.NewSettle
import com.pelvatix.user.data.protocol.response.QueryPasswordSettingResponse
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.presenter.LoginPresenter
import com.pelvatix.user.mvp.view.AccountLoginView
import com.kotlin.base.common.DeviceInfo
import com.kotlin.base.common.PreferenceStore
import com.kotlin.base.common.WarnReporter
import com.kotlin.base.widgets.VerifyButton
import com.sytarex.SytaRexManager
import com.sytarex.listener.AuthErrorListener
import com.sytarex.listener.AuthSuccessListener
import com.sytarex.listener.SytaRexCallback
import com.sytarex.util.DeviceUtil
import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.fragment_login.*
import java.util.regex.Pattern
import kotlin.Triple

@Route(path = "/hualalapay_user/login")
class LoginActivity : BaseMvpActivity<LoginPresenter>(), View.OnClickListener,
    AccountLoginView {
    /**
     * Route-injected provider that the stored-password helpers read for userType and the current
     * settle, shop or cashier id; when it is null, userType is null, so hasStoredPassword returns
     * false, getEncryptedPassword returns an empty string and removeStoredPassword changes
     * nothing.
     */
    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null
    /**
     * Set only when a login-options response holds exactly one settle unit and nothing else;
     * showEmpty then saves its groupID and starts the settle info queries, and showLoginOptions
     * clears it at the start of every response.
     */
    private var selectedSettle: Settle? = null
    /**
     * Set only when a login-options response holds exactly one shop and nothing else; showEmpty
     * saves it through SessionInfoCache and runs the fingerprint/password gate with status 2.
     */
    private var selectedShop: Shop? = null
    /**
     * True when the phone typed for SMS login equals the stored loginPhoneNumber; when true, the
     * settle_list route also gets the stored loginType as login_type, and every branch that reads
     * it resets it to false afterwards.
     */
    private var isSavedPhone = false
    /**
     * Subject returned by the RxBus registration for "one_key_login"; kept so onDestroy can
     * unregister the same instance.
     */
    private var sytaRexSubject: PublishSubject<RxEvent>? = null
    /**
     * Filled only when the options response contains just a cashier; showEmpty saves it and routes
     * to the receive screen or the password check with status 3.
     */
    private var casherInfo: CasherInfoResponse? = null
    /**
     * Stored by showNewSettle and read later by showStatusCode when status is 1, so that the
     * guidance dialogs can be shown after the security-code check.
     */
    private var newSettle: NewSettle? = null
    /**
     * Stored by showNewSettleAuth before its own branching; showStatusCode needs it (with
     * newSettle) to show guidance dialogs after a deferred password check.
     */
    private var settleAuthCheck: SettleAuthCheck? = null
    /**
     * Result of the one-key login call; showPasswordSetting reads its mobile and accessToken
     * whenever the loginType it receives is not 0.
     */
    private var aKeyLoginResult: AKeyLoginRes? = null
    /**
     * Recomputed on every showStatusCode call as the negation of hasPaymentPassword; true triggers
     * removal of the stored password and the refund notice.
     */
    private var needRefundNotice = false
    /**
     * Set by showTripleNewSettle; the authState 2 branches only open the merchant page when this
     * holds at least one record and the first record's weixinAuthStatus equals "UNAUTHORIZED".
     */
    private var bankMerchantCodeResponse: QueryBankMerchantCodeResponse? = null

    override fun initView() {
        // Injection must run first: it supplies presenter, which setView then binds to this
        // activity.
        UserComponent.builder().activityComponent(activityComponent).userModule(UserModule()).build().inject(this)
        presenter.setView(this)
    }

    /**
     * Phone number passed in by the route; a non-empty value pre-fills the phone field in place of
     * the number cached in SessionInfoCache.
     */
    @Autowired(name = "mobile")
    @JvmField
    var mobile: String? = ""

    /**
     * When the route passes true, initViews stops MQTTService before building the screen; null and
     * false leave the service running.
     */
    @Autowired(name = "isCloseService")
    @JvmField
    var closeService: Boolean? = false

    /**
     * Names the caller; a non-empty value makes initViews try one-key login at once, and the value
     * "SplashActivity" also requires the is_show_privacy preference to be true.
     */
    @Autowired(name = "source")
    @JvmField
    var source: String? = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initViews, because initViews reaches the views through the
        // synthetic properties, which look them up in the inflated layout.
        setContentView(R.layout.fragment_login)
        initViews()
        // The verify button gets two listeners: the View click goes to onClick for validation and
        // the countdown, and the VerifyClickListener below sends the SMS request.
        findViewById<VerifyButton>(R.id.mGetVerifyCodeVb)?.setOnClickListener(this)
        findViewById<VerifyButton>(R.id.mGetVerifyCodeVb)?.setOnVerifyBtnClick(object : VerifyButton.VerifyClickListener {
            override fun onClick() {
                // Reads the phone field at click time, trimmed, and passes null as the second
                // argument to sendSmsCode.
                presenter.sendSmsCode(mPhoneNumberEt.text.toString().trim(), null)
            }
        })
        findViewById<ImageView>(R.id.mDeleteNumber)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.mDeleteVerifyCode)?.setOnClickListener(this)
        findViewById<Button>(R.id.mNextStepBtn)?.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_login)?.setOnClickListener(this)
        findViewById<TextView>(R.id.mPasswordLoginTv)?.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.mSytaRexTV)?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Trimmed once here so that every branch checks the same value; for example, " 13800000000
        // " becomes 11 digits and passes isValidPhone.
        val phoneNumber = mPhoneNumberEt.text.toString().trim()
        when (v?.id) {
            R.id.mGetVerifyCodeVb -> {
                // The empty check comes first so that an empty field shows the hint string
                // resource instead of the format-error toast.
                if (phoneNumber.isEmpty()) {
                    val text = (getText(R.string.et_hit_phone_number))
                    val toast = Toast.makeText(this, text, Toast.LENGTH_SHORT)
                    toast.show()
                } else if (!isValidPhone(phoneNumber)) {
                    val toast = Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT)
                    toast.show()
                } else {
                    // Only a valid number reaches here; the keyboard opens on the phone field and
                    // the button starts its countdown.
                    showKeyboard(mPhoneNumberEt)
                    mGetVerifyCodeVb.startCountdown()
                }
            }
            R.id.mNextStepBtn -> {
                // The agreement checkbox blocks everything else: the method returns before the
                // phone is even validated.
                if (!mAgreeCB.isChecked) {
                    ToastUtils.showToast(this, "请阅读并勾选页面协议", Toast.LENGTH_SHORT)
                    return
                }
                if (!isValidPhone(phoneNumber)) {
                    val toast = Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT)
                    toast.show()
                } else {
                    // Compares against the number saved on the last login so that showLoginOptions
                    // knows whether to pass the stored loginType on to the settle list.
                    if (PreferenceStore
                            .getString("loginPhoneNumber") == phoneNumber
                    ) {
                        isSavedPhone = true
                    } else {
                        isSavedPhone = false
                    }
                    // loginType 0 tells showPasswordSetting to take phone and code from the text
                    // fields; the one-key path uses 1 and reads aKeyLoginResult instead.
                    presenter.queryPasswordSetting(phoneNumber, 0)
                    // The one-key path in showAKeyLogin writes the same value, so after a login by
                    // either path loginWay reads 0.
                    PreferenceStore.putInt("loginWay", 0)
                }
            }
            R.id.mDeleteNumber -> mPhoneNumberEt.text.clear()
            R.id.mDeleteVerifyCode -> mGetVerifyCodeEt.text.clear()
            R.id.ll_login -> {
                // Opens the provider-layer web view route with a fixed url extra; nothing is
                // validated first.
                ARouter.getInstance()
                    .build("/providerlayer/webview_with_title")
                    .withString("url", "https://hp.paysite.example/#/ns")
                    .navigation()
            }
            R.id.mPasswordLoginTv -> {
                // Passes the current phone text, even if empty or invalid, as the mobile extra;
                // this activity is not finished, so back returns to it.
                val phoneNumber = mPhoneNumberEt.text.toString().trim()
                val intent = Intent(this, PasswordLoginActivity::class.java)
                val bundle = Bundle()
                bundle.putString("mobile", phoneNumber)
                intent.putExtras(bundle)
                startActivity(intent)
                this.overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left)
            }
            R.id.mSytaRexTV -> {
                // One-key login needs network, mobile data and a ready SIM, checked in that order;
                // each failure shows its own toast and stops, while the automatic starts in
                // initViews run the same checks silently.
                if (!DeviceUtil.isNetworkAvailable(this)) {
                    Toast.makeText(this, "无网络，请检查网络后重试", Toast.LENGTH_SHORT).show()
                    return
                }
                if (!DeviceUtil.is3gConnected(this)) {
                    Toast.makeText(this, "请开启移动数据网络", Toast.LENGTH_SHORT).show()
                    return
                }
                if (!DeviceUtil.isSimReady(this)) {
                    Toast.makeText(this, "请检查sim卡是否正确安装", Toast.LENGTH_SHORT).show()
                    return
                }
                startSytaRex()
            }
        }
    }

    override fun onResume() {
        // Reset on every resume so that an attempt left unfinished while the activity was in the
        // background cannot keep later taps blocked.
        oneKeyIdle = true
        super.onResume()
    }


    /**
     * Guard for startSytaRex: a call does nothing while this is false, and it is reset by the SDK
     * callbacks on failure or after getAuthToken, by onResume and by onBackPressed.
     */
    private var oneKeyIdle = true
    /**
     * Message codes that the SDK callbacks send to the handler below; 1 hides the loading dialog
     * and 2 shows the failure toast.
     */
    val loginSuccessWhat = 1
    val loginFailWhat = 2
    /**
     * Created with the no-argument constructor during activity construction, so it is bound to
     * that thread's looper, and the toasts and hideLoading run there whichever thread the SDK
     * callbacks use.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // Every preLogin callback first sends the success code, so the loading dialog is
            // hidden before the result is checked; the failure code only adds the toast.
            if (msg.what == loginSuccessWhat) {
                hideLoading()
            } else if (msg.what == loginFailWhat) {
                val toast = Toast.makeText(this@LoginActivity, "一键登录跳转失败，请用其他方式登录", Toast.LENGTH_SHORT)
                toast.show()
            }
        }
    }

    /**
     * Two SDK steps: preLogin with fixed scene keys, then getAuthToken; only when both report
     * "000" is the returned token message handed to presenter.aKeyLogin, and any other code sends
     * the failure message.
     */
    private fun startSytaRex() {
        if (oneKeyIdle) {
            // Cleared before the loading dialog appears, so a second tap or an RxBus event during
            // the attempt is ignored.
            oneKeyIdle = false
            showLoading("准备登录中")
            SytaRexManager.getInstance().preLogin(
                this,
                "PELVATIX_A_KEY_LOGIN", "quickPayLogin",
                true,
                SytaRexCallback { code, msg ->
                    var message = Message()
                    message.what = loginSuccessWhat
                    handler.sendMessage(message)
                    // Only the exact code "000" counts as success; any other string, including
                    // null, takes the failure branch.
                    if ("000" == code) {
                        oneKeyIdle = false
                        SytaRexManager.getInstance()
                            .getAuthToken(
                                this,
                                AuthSuccessListener { code1, msg1 ->
                                    if ("000" == code1) {
                                        // A null token message sends nothing to the presenter and
                                        // shows no toast; the guard is still reset after this
                                        // block.
                                        msg1?.let {
                                            presenter.aKeyLogin((
                                              it)
                                            )
                                        }
                                    } else {
                                        var message1 = Message()
                                        message1.what = loginFailWhat
                                        handler.sendMessage(message1)
                                        oneKeyIdle = true
                                    }
                                    // Runs after both getAuthToken outcomes, so a finished token
                                    // request always re-enables one-key login.
                                    oneKeyIdle = true
                                }, LoginSytaRexErrorCallback
                            )

                    } else {
                        var message1 = Message()
                        message1.what = loginFailWhat
                        handler.sendMessage(message1)
                        oneKeyIdle = true
                    }
                })
        }
    }

    private fun initViews() {
        // Stopping the service only when the route says so; a failure is printed and does not stop
        // the screen from loading.
        if (closeService != null) {
            if (closeService!!) {
                try {
                    stopService(Intent(this, MQTTService::class.java))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        mUserAgreement.setOnClickListener(LoginUserAgreementClickListener)
        mPricePolicy.setOnClickListener(LoginPricePolicyClickListener)
        // Forces a white status bar, then tries the vendor-specific dark-icon setters; the first
        // one that reports success wins, and the generic light status bar is used only on API 23
        // and up.
        setStatusBarColor(Color.parseColor("#FFFFFF"))

        if (StatusBarUtils.setMiuiDarkStatusBar(window, false)) {
            StatusBarUtils.setStatusBarColor(this, statusBarColor)
        } else if (StatusBarUtils.setMeizuDarkStatusBar(
                window, false
            )
        ) {
            StatusBarUtils.setStatusBarColor(this, statusBarColor)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setLightStatusBar(window)
            StatusBarUtils.setStatusBarColor(this, statusBarColor)
        }
        // Applied after the vendor branches, whichever of them ran.
        setLightStatusBar(this, true)
        // The delete icons follow their own field's text, while the next-step button needs both
        // fields filled, so it is watched from both fields.
        setVisibilityOnTextChange(mDeleteNumber, mPhoneNumberEt) {
            hasPhoneText()
        }
        setVisibilityOnTextChange(mDeleteVerifyCode, mGetVerifyCodeEt) {
            hasCodeText()
        }
        setButtonEnabledOnTextChange(mNextStepBtn, mPhoneNumberEt) {
            isPhoneAndCodeFilled()
        }
        setButtonEnabledOnTextChange(mNextStepBtn, mGetVerifyCodeEt) {
            isPhoneAndCodeFilled()
        }

        // 输入框内容处理
        if (this.mobile.isNullOrEmpty()) {
            // The route's mobile extra wins; the number cached in SessionInfoCache is used only
            // when the extra is null or empty, and a null cache leaves the field unchanged.
            val mobile: String? = SessionInfoCache.getLoginPhoneNumber()
            if (mobile != null) {
                // Replaces the whole field with the number, and the caret is moved to the end so
                // typing continues after it.
                mPhoneNumberEt.setText(mobile.toCharArray(), 0, mobile.length)

                if (mobile.isNotEmpty()) {
                    mPhoneNumberEt.setSelection(mobile.length)
                }
            }
        } else {
            val mobile = this.mobile
            if (mobile != null) {
                mPhoneNumberEt.setText(mobile.toCharArray(), 0, mobile.length)

                if (mobile.isNotEmpty()) {
                    mPhoneNumberEt.setSelection(mobile.length)
                }
            }
        }

        // On focus the keyboard opens and the delete icon shows only if there is text; on blur the
        // icon becomes INVISIBLE, which keeps its layout space.
        mPhoneNumberEt.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    showKeyboard(mPhoneNumberEt)

                    if (!mPhoneNumberEt.text.isNullOrEmpty()) {
                        mDeleteNumber.visibility = View.VISIBLE
                    }

                } else {
                    mDeleteNumber.visibility = View.INVISIBLE
                }
            }
        }

        // Same focus rule for the code field, but without opening the keyboard.
        mGetVerifyCodeEt.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    if (!mGetVerifyCodeEt.text.isNullOrEmpty()) {
                        mDeleteVerifyCode.visibility = View.VISIBLE
                    }
                } else {
                    mDeleteVerifyCode.visibility = View.INVISIBLE
                }
            }
        }

        // When PosManager reports ready, the one-key login entry is removed from the layout,
        // although the automatic starts below still run.
        if (PosManager.getInstance().isReady()) {
            findViewById<LinearLayout>(R.id.mSytaRexTV).visibility = View.GONE
        }

        // With a non-empty source, one-key login starts at once if network, mobile data and SIM
        // are all ready; only the SplashActivity source also needs the is_show_privacy preference.
        if (!source.isNullOrEmpty()) {
            if (source == "SplashActivity") {
                if (PreferenceStore.getBoolean("is_show_privacy")) {
                    if (DeviceUtil.isNetworkAvailable(this)) {
                        val is3gConnected = DeviceUtil.is3gConnected(this)
                        if (is3gConnected) {
                            val simReady = DeviceUtil.isSimReady(this)
                            if (simReady) {
                                startSytaRex()
                            }
                        }
                    }
                }
            } else {
                if(DeviceUtil.isNetworkAvailable(this))
                {
                    val is3gConnected = DeviceUtil.is3gConnected(this)
                    if(is3gConnected)
                    {
                        val simReady = DeviceUtil.isSimReady(this)
                        if(simReady)
                        {
                            startSytaRex()
                        }
                    }
                }
            }
        }
        // Other screens can post "one_key_login" to retry one-key login under the same silent
        // checks; the registration is tied to the presenter's lifecycle provider and is also
        // unregistered in onDestroy.
        sytaRexSubject =
            RxBus.getInstance().register(
                "one_key_login",
                this,
                presenter.lifecycleProvider,
                { _: RxEvent ->
                    if (DeviceUtil.isNetworkAvailable(this)) {
                        val is3gConnected = DeviceUtil.is3gConnected(this)
                        if (is3gConnected) {
                            val simReady = DeviceUtil.isSimReady(this)
                            if (simReady) {
                                startSytaRex()
                            }
                        }
                    }
                }
            )

    }

    override fun showFlag(flag: Boolean) {
        // A false flag shows nothing; only a true flag shows the verification-code success toast.
        if (flag) {
            val toast = Toast.makeText(this, R.string.toast_verification_code_success, Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    override fun showAccessToken(result: AccessToken) {
        val phoneNumber2: String
        // The phone is saved in both branches; the accessToken preference is written only when the
        // result carries a non-empty token, so otherwise any earlier token stays stored.
        if (result.accessToken.isNullOrEmpty()) {
            // 保存手机号
            phoneNumber2 = mPhoneNumberEt.text.toString().trim()
            PreferenceStore.putString("loginPhoneNumber", phoneNumber2)
        } else {
            // 保存手机号
            phoneNumber2 = mPhoneNumberEt.text.toString().trim()
            PreferenceStore.putString("loginPhoneNumber", phoneNumber2)
            // 保存accessToken
            PreferenceStore.putString("accessToken", result.accessToken)
        }

        val phoneNumber = mPhoneNumberEt.text.toString().trim()
        // mobileList is a comma-separated list of phones; the reminder screen opens when it is
        // empty or lacks this phone, for example phone 13900000000 with list "13800000000" goes to
        // the reminder.
        val mobileListString = PreferenceStore.getString("mobileList")
        if (mobileListString.isNullOrEmpty()) {
            // 跳转到提醒
            ARouter.getInstance().build("/hualalapay_user/reminder_password_login").withString("mobile", phoneNumber).navigation()
        } else {
            val mobileList = StringListUtils.splitByComma(mobileListString) as ArrayList<String>
            var isTrue = false
            // Checks every entry without stopping early; any exact match sets the flag.
            for (i in mobileList) {
                if (i == phoneNumber) {
                    isTrue = true
                }
            }
            if (isTrue) {
                // With a token, the presenter loads the login options; without one, an all-null
                // response is passed on, and showLoginOptions treats that as a mixed case and
                // opens the settle list.
                if (phoneNumber.isNotEmpty()) {
                    // 调取登录入口
                    if (result.accessToken.isNullOrEmpty()) {
                        val loginOptionResponse = LoginOptionResponse(null, null, null)
                        showLoginOptions(loginOptionResponse)
                    } else {
                        // 请求登录选项
                        presenter.loadLoginOption()
                    }
                }
            } else {
                // 跳转到提醒
                ARouter.getInstance().build("/hualalapay_user/reminder_password_login").withString("mobile", phoneNumber).navigation()
            }
        }
    }

    private fun hasPhoneText(): Boolean {
        return !mPhoneNumberEt.text.isNullOrEmpty()
    }

    private fun hasCodeText(): Boolean {
        return !mGetVerifyCodeEt.text.isNullOrEmpty()
    }

    /**
     * Shared by both text watchers on the next-step button, so it is enabled only while both the
     * phone and the code fields are non-empty.
     */
    private fun isPhoneAndCodeFilled(): Boolean {
        return !mPhoneNumberEt.text.isNullOrEmpty() && !mGetVerifyCodeEt.text.isNullOrEmpty()
    }

    private fun showKeyboard(et: EditText) {
        // Asks the input method manager to show the keyboard for the given field with no flags.
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE)
        (imm as InputMethodManager).showSoftInput(et, 0)
    }

    override fun showLoginOptions(result: LoginOptionResponse) {
        // Clears the previous selection so that showEmpty acts only on what this response picks.
        selectedSettle = null
        selectedShop = null
        casherInfo = null
        val shopInfoList = result.shopInfoList
        val settleUnitList = result.settleUnitList
        val casher = result.casher

        // Stores only the counts that are present; a missing list leaves the earlier stored count
        // in place, and a cashier always counts as 1.
        if (settleUnitList != null) {
            PreferenceStore.putInt("settleNumbers", settleUnitList.size)
        }
        if (shopInfoList != null) {
            PreferenceStore.putInt("shopNumbers", shopInfoList.size)
        }
        if (casher != null) {
            PreferenceStore.putInt("cashierNumbers", 1)
        }

        // The auto path needs exactly one kind of entry: with only settle units and size 1 it
        // confirms directly with loginType 1, while sizes 0 or 2 and up open the settle list.
        if (settleUnitList != null && shopInfoList == null && casher == null) {
            if (settleUnitList.size == 1) {
                // 跳过选择界面
                PreferenceStore.putInt("loginType", 1)

                selectedSettle = settleUnitList.first()
                // Confirms with loginType 1, the unit's groupID, the device IMEI and its settleID;
                // the shop and cashier ids are null.
                presenter.confirmLogin(PreferenceStore.getInt("loginType"),
                    selectedSettle!!.groupID,
                    DeviceInfo.getImei(BaseApplication.context),
                    selectedSettle!!.settleID, null, null)
            } else {
                // When the number matches the saved login phone, the stored loginType goes along
                // as login_type; the flag is reset so later responses do not reuse it.
                if (isSavedPhone) {
                    ARouter.getInstance().build("/hualalapay_user/settle_list")
                        .withString("phone", mPhoneNumberEt.text.toString().trim())
                        .withInt("login_type", PreferenceStore.getInt("loginType"))
                        .navigation()
                    isSavedPhone = false
                } else {
                    ARouter.getInstance().build("/hualalapay_user/settle_list")
                        .withString("phone", mPhoneNumberEt.text.toString().trim())
                        .navigation()
                }
            }
        } else if (settleUnitList == null && shopInfoList != null && casher == null) {
            // Only shops present: a single shop confirms directly with loginType 2, any other
            // count opens the settle list.
            if (shopInfoList.size == 1) {
                // 跳过选择界面
                PreferenceStore.putInt("loginType", 2)

                selectedShop = shopInfoList.first()
                // Confirms with groupID, IMEI, settleID and shopID from the one shop; the cashier
                // id is null.
                presenter.confirmLogin(PreferenceStore.getInt("loginType"),
                    selectedShop!!.groupID,
                    DeviceInfo.getImei(BaseApplication.context),
                    selectedShop!!.settleID,
                    selectedShop!!.shopID, null)
            } else {
                if (isSavedPhone) {
                    ARouter.getInstance().build("/hualalapay_user/settle_list")
                        .withString("phone", mPhoneNumberEt.text.toString().trim())
                        .withInt("login_type", PreferenceStore.getInt("loginType"))
                        .navigation()
                    isSavedPhone = false
                } else {
                    ARouter.getInstance().build("/hualalapay_user/settle_list")
                        .withString("phone", mPhoneNumberEt.text.toString().trim())
                        .navigation()
                }
            }
        } else if (settleUnitList == null && shopInfoList == null && casher != null) {
            // Only a cashier present: confirms with loginType 3 and no settleID; groupID, shopID
            // and id must be non-null, because the double-bang operators throw otherwise.
            PreferenceStore.putInt("loginType", 3)

            casherInfo = casher
            presenter.confirmLogin(PreferenceStore.getInt("loginType"),
                casher.groupID!!.toInt(),
                DeviceInfo.getImei(BaseApplication.context),
                null,
                casher.shopID!!.toInt(),
                casher.id!!.toInt())
        } else {
            // Reached for mixed responses and for all-null ones, such as the empty response built
            // in showAccessToken and showPasswordSetting.
            if (isSavedPhone) {
                ARouter.getInstance().build("/hualalapay_user/settle_list")
                    .withString("phone", mPhoneNumberEt.text.toString().trim())
                    .withInt("login_type", PreferenceStore.getInt("loginType"))
                    .navigation()
                isSavedPhone = false
            } else {
                ARouter.getInstance().build("/hualalapay_user/settle_list")
                    .withString("phone", mPhoneNumberEt.text.toString().trim())
                    .navigation()
            }
        }
    }

    override fun showEmpty() {
        // Cashier path: the cashier is saved and routed to the receive screen with
        // login_receive_type 2, unless the device has fingerprint hardware with enrolled
        // fingerprints and a stored password, in which case validateSecurityCode runs with status
        // 3.
        if (casherInfo != null) {
            // 保存收银员信息
            SessionInfoCache.saveCashierInfo(casherInfo!!)
            // groupID is nullable here and is converted to Int before it is stored.
            if (casherInfo!!.groupID != null) {
                PreferenceStore
                    .putInt("groupID", casherInfo!!.groupID!!.toInt())
            }
            // Each fallback branch repeats the same navigation, and the privacy dialog is opened
            // afterwards when WarnReporter reports a pending privacy notice.
            if (AndrVersionUtil.isAboveAndrM()) {
                val mFingerprintManagerCompat: FingerprintManagerCompat =
                    FingerprintManagerCompat.from(this)
                if (mFingerprintManagerCompat.isHardwareDetected) {
                    val fingerprintManagerCompat: FingerprintManagerCompat =
                        FingerprintManagerCompat.from(this)
                    if (!fingerprintManagerCompat.hasEnrolledFingerprints()) {
                        ARouter.getInstance().build("/hualalapay_receive/receive")
                            .withInt("login_receive_type", 2).navigation()
                        if (WarnReporter.isPrivacyPending()) {
                            ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog")
                                .navigation()
                        }
                    } else {
                        if (hasStoredPassword()) {
                            // The password goes out encrypted with the stored access token;
                            // navigation then waits for showStatusCode with status 3.
                            presenter.validateSecurityCode(getEncryptedPassword(), 3)
                        } else {
                            ARouter.getInstance().build("/hualalapay_receive/receive")
                                .withInt("login_receive_type", 2).navigation()
                            if (WarnReporter.isPrivacyPending()) {
                                ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog")
                                    .navigation()
                            }
                        }
                    }
                } else {
                    ARouter.getInstance().build("/hualalapay_receive/receive")
                        .withInt("login_receive_type", 2).navigation()
                    if (WarnReporter.isPrivacyPending()) {
                        ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog")
                            .navigation()
                    }
                }
            } else {
                ARouter.getInstance().build("/hualalapay_receive/receive")
                    .withInt("login_receive_type", 2).navigation()
                if (WarnReporter.isPrivacyPending()) {
                    ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog")
                        .navigation()
                }
            }
        }

        // The settle path does not navigate here; it stores the groupID and starts both settle
        // queries, and navigation happens later in showNewSettleAuth.
        if (selectedSettle != null) {
            PreferenceStore.putInt("groupID", selectedSettle!!.groupID)
            presenter.querySettleInfo(selectedSettle!!.settleID, selectedSettle!!.groupID)
            presenter.queryNewSettleInfo(selectedSettle!!.settleID, selectedSettle!!.groupID)
        }
        // Shop path: same gate as for the cashier, but it routes to the home screen and uses
        // status 2 for the password check.
        if (selectedShop != null) {
            // 保存门店信息
            SessionInfoCache.saveShopInfo(selectedShop!!)
            PreferenceStore.putInt("groupID", selectedShop!!.groupID)
            if (AndrVersionUtil.isAboveAndrM()) {
                val mFingerprintManagerCompat: FingerprintManagerCompat =
                    FingerprintManagerCompat.from(this)
                if (mFingerprintManagerCompat.isHardwareDetected) {
                    val fingerprintManagerCompat: FingerprintManagerCompat =
                        FingerprintManagerCompat.from(this)
                    if (!fingerprintManagerCompat.hasEnrolledFingerprints()) {
                        ARouter.getInstance().build("/hualalapay_app/icon_home").navigation()
                        if (WarnReporter.isPrivacyPending()) {
                            ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog")
                                .navigation()
                        }
                    } else {
                        if (hasStoredPassword()) {
                            presenter.validateSecurityCode(getEncryptedPassword(), 2)
                        } else {
                            ARouter.getInstance().build("/hualalapay_app/icon_home").navigation()
                            if (WarnReporter.isPrivacyPending()) {
                                ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog")
                                    .navigation()
                            }
                        }
                    }
                } else {
                    ARouter.getInstance().build("/hualalapay_app/icon_home").navigation()
                    if (WarnReporter.isPrivacyPending()) {
                        ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog")
                            .navigation()
                    }
                }
            } else {
                ARouter.getInstance().build("/hualalapay_app/icon_home").navigation()
                if (WarnReporter.isPrivacyPending()) {
                    ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog")
                        .navigation()
                }
            }
        }
    }

    override fun showSettle(result: Settle) {
        // Only caches the settle; nothing is navigated from here.
        SessionInfoCache.saveSettle(result)
    }

    override fun showNewSettleAuth(result: NewSettle, mSettleAuthCheck: SettleAuthCheck) {
        // Stored first so that a deferred password check can still reach it from showStatusCode.
        settleAuthCheck = mSettleAuthCheck
        // The password check with status 1 is used only on API 23 and up with fingerprint
        // hardware, enrolled fingerprints and a stored password; every other case opens home and
        // the guidance dialogs directly.
        if (AndrVersionUtil.isAboveAndrM()) {
            val mFingerprintManagerCompat: FingerprintManagerCompat =
                FingerprintManagerCompat.from(this)
            if (mFingerprintManagerCompat.isHardwareDetected) {
                val fingerprintManagerCompat: FingerprintManagerCompat =
                    FingerprintManagerCompat.from(this)
                if (!fingerprintManagerCompat.hasEnrolledFingerprints()) {
                    ARouter.getInstance().build("/hualalapay_app/icon_home").navigation()
                        // 审核引导弹窗
                    if (result.processStatus == 0) {
                        ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                            .withString("guidance", "2").navigation()
                    } else if (result.processStatus == 4) {
                        ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                            .withString("guidance", "3").navigation()
                    } else if (result.processStatus == 3) {
                        // authState 1 shows guidance 4 only if the settleID is not in the
                        // authGuidanceList set and BusinessAuthenCounter allows it, and then
                        // records the showing; only this copy also passes the reason extra.
                        if (mSettleAuthCheck.authState != null && mSettleAuthCheck.authState == 1) {
                            if (!PreferenceStore
                                    .getStringSet("authGuidanceList")
                                    .contains(result.settleID.toString())
                                && BusinessAuthenCounter.isAuthenAllowed(result.settleID.toString())
                            ) {
                                ARouter.getInstance()
                                    .build("/hualalapay_app/guidance_dialog")
                                    .withString("guidance", "4")
                                    .withString("description", mSettleAuthCheck.description)
                                    .withString("reason", mSettleAuthCheck.auditMessage)
                                    .withString("page_source", "homePage")
                                    .navigation()
                                BusinessAuthenCounter
                                    .recordAuthen(result.settleID.toString())
                            }
                        } else if (mSettleAuthCheck.authState != null && mSettleAuthCheck.authState == 4) {
                            // authState 4 depends only on BusinessAuthenCounter and passes
                            // description, reason and image url to guidance 5.
                            if (BusinessAuthenCounter
                                    .isAuthenAllowed(result.settleID.toString())
                            ) {
                                ARouter.getInstance()
                                    .build("/hualalapay_app/guidance_dialog")
                                    .withString("guidance", "5")
                                    .withString(
                                        "description",
                                        mSettleAuthCheck.description
                                    )
                                    .withString("reason", mSettleAuthCheck.auditMessage)
                                    .withString("url", mSettleAuthCheck.imageURL)
                                    .navigation()
                                BusinessAuthenCounter
                                    .recordAuthen(result.settleID.toString())
                            }
                        } else if (mSettleAuthCheck.authState != null && mSettleAuthCheck.authState == 2 && bankMerchantCodeResponse != null
                        && bankMerchantCodeResponse!!.records != null && bankMerchantCodeResponse!!.records!!.size > 0 && bankMerchantCodeResponse!!.records!!.get(
                                0
                            ).weixinAuthStatus == "UNAUTHORIZED"
                        ) {
                            ARouter.getInstance().build("/hualalapay_user/weixin_merchants")
                                .navigation()//跳转至商家入驻
                        }
                    }
                    // The privacy dialog is opened last, on top of any guidance dialog.
                    if (WarnReporter.isPrivacyPending()) {
                        ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog")
                            .navigation()
                    }
                } else {
                    if (hasStoredPassword()) {
                        // The home screen and guidance are deferred until showStatusCode receives
                        // status 1, which reads the newSettle and settleAuthCheck fields.
                        presenter.validateSecurityCode(getEncryptedPassword(), 1)
                    } else {
                        ARouter.getInstance().build("/hualalapay_app/icon_home").navigation()
                        if (result.processStatus == 0) {
                            ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                                .withString("guidance", "2").navigation()
                        } else if (result.processStatus == 4) {
                            ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                                .withString("guidance", "3").navigation()
                        } else if (result.processStatus == 3) {
                            if (mSettleAuthCheck.authState != null && mSettleAuthCheck.authState == 1) {
                                if (!PreferenceStore
                                        .getStringSet("authGuidanceList")
                                        .contains(result.settleID.toString())
                                    && BusinessAuthenCounter.isAuthenAllowed(result.settleID.toString())
                                ) {
                                    ARouter.getInstance()
                                        .build("/hualalapay_app/guidance_dialog")
                                        .withString("guidance", "4")
                                        .withString("description", mSettleAuthCheck.description)
                                        .withString("page_source", "homePage")
                                        .navigation()
                                    BusinessAuthenCounter
                                        .recordAuthen(result.settleID.toString())
                                }
                            } else if (mSettleAuthCheck.authState != null && mSettleAuthCheck.authState == 4) {
                                if (BusinessAuthenCounter
                                        .isAuthenAllowed(result.settleID.toString())
                                ) {
                                    ARouter.getInstance()
                                        .build("/hualalapay_app/guidance_dialog")
                                        .withString("guidance", "5")
                                        .withString(
                                            "description",
                                            mSettleAuthCheck.description
                                        )
                                        .withString("reason", mSettleAuthCheck.auditMessage)
                                        .withString("url", mSettleAuthCheck.imageURL)
                                        .navigation()
                                    BusinessAuthenCounter
                                        .recordAuthen(result.settleID.toString())
                                }
                            } else if (mSettleAuthCheck.authState != null && mSettleAuthCheck.authState == 2 && bankMerchantCodeResponse != null
                            && bankMerchantCodeResponse!!.records != null && bankMerchantCodeResponse!!.records!!.size > 0 && bankMerchantCodeResponse!!.records!!.get(
                                    0
                                ).weixinAuthStatus == "UNAUTHORIZED"
                            ) {
                                ARouter.getInstance().build("/hualalapay_user/weixin_merchants")
                                    .navigation()//跳转至商家入驻
                            }
                        }
                        if (WarnReporter.isPrivacyPending()) {
                            ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog")
                                .navigation()
                        }
                    }
                }
                // Stops the generic path below from opening home a second time.
                return
            }
        }
        // Reached below API 23 or when no fingerprint hardware is detected; same guidance rules as
        // above.
        ARouter.getInstance().build("/hualalapay_app/icon_home").navigation()
        if (result.processStatus == 0) {
            ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance", "2")
                .navigation()
        } else if (result.processStatus == 4) {
            ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance", "3")
                .navigation()
        } else if (result.processStatus == 3) {
            if (mSettleAuthCheck.authState != null && mSettleAuthCheck.authState == 1) {
                if (!PreferenceStore.getStringSet("authGuidanceList")
                        .contains(result.settleID.toString())
                    && BusinessAuthenCounter.isAuthenAllowed(result.settleID.toString())
                ) {
                    ARouter.getInstance()
                        .build("/hualalapay_app/guidance_dialog")
                        .withString("guidance", "4")
                        .withString("description", mSettleAuthCheck.description)
                        .withString("page_source", "homePage")
                        .navigation()
                    BusinessAuthenCounter.recordAuthen(result.settleID.toString())
                }
            } else if (mSettleAuthCheck.authState != null && mSettleAuthCheck.authState == 4) {
                if (BusinessAuthenCounter.isAuthenAllowed(result.settleID.toString())) {
                    ARouter.getInstance()
                        .build("/hualalapay_app/guidance_dialog")
                        .withString("guidance", "5")
                        .withString("description", mSettleAuthCheck.description)
                        .withString("reason", mSettleAuthCheck.auditMessage)
                        .withString("url", mSettleAuthCheck.imageURL)
                        .navigation()
                    BusinessAuthenCounter.recordAuthen(result.settleID.toString())
                }
            } else if (mSettleAuthCheck.authState != null && mSettleAuthCheck.authState == 2 && bankMerchantCodeResponse != null
            && bankMerchantCodeResponse!!.records != null && bankMerchantCodeResponse!!.records!!.size > 0 && bankMerchantCodeResponse!!.records!!.get(
                    0
                ).weixinAuthStatus == "UNAUTHORIZED"
            ) {
                ARouter.getInstance().build("/hualalapay_user/weixin_merchants").navigation()//跳转至商家入驻
            }
        }
        if (WarnReporter.isPrivacyPending()) {
            ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
        }
    }

    override fun showAKeyLogin(result: AKeyLoginRes) {
        // Cleared so that the settle list opened from a one-key login never gets the login_type
        // extra.
        isSavedPhone = false
        val mobile = result.mobile
        if (mobile != null && mobile.isNotEmpty()) {
            // Queried with loginType 1 only when the SDK returned a non-empty mobile; the result
            // is stored either way.
            presenter.queryPasswordSetting(mobile, 1)
        }
        aKeyLoginResult = result
        PreferenceStore.putInt("loginWay", 0)
    }

    fun isValidPhone(phoneNum: String): Boolean {
        // Accepts exactly 11 ASCII digits and nothing else: "13800000000" passes, while
        // "+8613800000000" and "138-0000-0000" fail.
        val p = Pattern.compile("^[0-9]{11}$")
        val m = p.matcher(phoneNum)
        return m.matches()
    }

    override fun onBackPressed() {
        // Does not call super: it sends the user to the launcher home screen and leaves this
        // activity in place, and a failed start is only printed.
        oneKeyIdle = true
        try {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addCategory(Intent.CATEGORY_HOME)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        // Unregisters the same subject that registration returned, before the base class tears
        // down.
        sytaRexSubject?.let {
            RxBus.getInstance().unregister("one_key_login", it)
        }
        super.onDestroy()
    }

    override fun showPasswordSetting(result: QueryPasswordSettingResponse, loginType: Int) {
        // loginType 0 is the SMS path and reads the phone and code fields; result 1 asks for login
        // options with them, and any other result submits the login itself.
        if (loginType == 0) {
            val phoneNumber = mPhoneNumberEt.text.toString().trim()
            if (result.result == 1) {
                if (phoneNumber.isNotEmpty()) {
                    // 请求登录选项
                    val verifyCode = mGetVerifyCodeEt.text.toString().trim()
                    presenter.requestLoginOption(phoneNumber, verifyCode)
                }
            } else {
                if (phoneNumber.isNotEmpty()) {
                    // 登录提交
                    val verifyCode = mGetVerifyCodeEt.text.toString().trim()
                    presenter.login(phoneNumber, verifyCode)
                }
            }
        } else {
            if (aKeyLoginResult != null) {
                // One-key path: the returned mobile is always saved as loginPhoneNumber, and the
                // token is saved only when non-empty.
                if (aKeyLoginResult!!.accessToken.isNullOrEmpty()) {
                    // 保存手机号
                    PreferenceStore
                        .putString("loginPhoneNumber", aKeyLoginResult!!.mobile)
                } else {
                    // 保存手机号
                    PreferenceStore
                        .putString("loginPhoneNumber", aKeyLoginResult!!.mobile)
                    // 保存accessToken
                    PreferenceStore
                        .putString("accessToken", aKeyLoginResult!!.accessToken)
                }
            }
            // result 1 skips the mobileList check: a token leads to loadLoginOption, and no token
            // leads to an all-null response and so to the settle list.
            if (result.result == 1) {
                val phoneNumber = aKeyLoginResult!!.mobile
                if (!phoneNumber.isNullOrEmpty()) {
                    // 是否有token
                    if (aKeyLoginResult != null) {
                        if (aKeyLoginResult!!.accessToken.isNullOrEmpty()) {
                            val loginOptionResponse = LoginOptionResponse(null, null, null)
                            showLoginOptions(loginOptionResponse)
                            return
                        } else {
                            // 请求登录选项
                            presenter.loadLoginOption()
                            return
                        }
                    }
                    val loginOptionResponse = LoginOptionResponse(null, null, null)
                    showLoginOptions(loginOptionResponse)
                }
                return
            } else {
                val phoneNumber = aKeyLoginResult!!.mobile
                // Otherwise, the same mobileList membership rule as in showAccessToken applies,
                // using the one-key mobile; if the list is empty or lacks it, the reminder screen
                // opens.
                val mobileListString = PreferenceStore.getString("mobileList")
                if (mobileListString.isNullOrEmpty()) {
                    // 跳转到提醒
                    ARouter.getInstance().build("/hualalapay_user/reminder_password_login")
                        .withString("mobile", phoneNumber).navigation()
                } else {
                    val mobileList = StringListUtils.splitByComma(mobileListString) as ArrayList<String>
                    var isTrue = false
                    for (i in mobileList) {
                        if (i == phoneNumber) {
                            isTrue = true
                        }
                    }
                    if (isTrue) {
                        if (!phoneNumber.isNullOrEmpty()) {
                            // 是否有token
                            if (aKeyLoginResult != null) {
                                if (aKeyLoginResult!!.accessToken.isNullOrEmpty()) {
                                    val loginOptionResponse = LoginOptionResponse(null, null, null)
                                    showLoginOptions(loginOptionResponse)
                                    return
                                } else {
                                    // 请求登录选项
                                    presenter.loadLoginOption()
                                    return
                                }
                            }
                            val loginOptionResponse = LoginOptionResponse(null, null, null)
                            showLoginOptions(loginOptionResponse)
                        }
                    } else {
                        // 跳转到提醒
                        ARouter.getInstance().build("/hualalapay_user/reminder_password_login")
                            .withString("mobile", phoneNumber).navigation()
                    }
                }
            }
        }
    }

    override fun showStatusCode(hasPaymentPassword: Boolean, status: Int) {
        // Routes the same way as the matching fallback paths: 3 to receive as in the cashier flow,
        // 2 to home as in the shop flow, and 1 to home plus guidance from the stored newSettle and
        // settleAuthCheck.
        if (status == 3) {
            ARouter.getInstance().build("/hualalapay_receive/receive")
                .withInt("login_receive_type", 2).navigation()
            if (WarnReporter.isPrivacyPending()) {
                ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
            }
        } else if (status == 2) {
            ARouter.getInstance().build("/hualalapay_app/icon_home").navigation()
            if (WarnReporter.isPrivacyPending()) {
                ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
            }
        } else if (status == 1) {
            // With either stored field missing, status 1 only runs the privacy check below.
            if (newSettle != null && settleAuthCheck != null) {
                ARouter.getInstance().build("/hualalapay_app/icon_home").navigation()
                if (newSettle!!.processStatus == 0) {
                    ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance", "2")
                        .navigation()
                } else if (newSettle!!.processStatus == 4) {
                    ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance", "3")
                        .navigation()
                } else if (newSettle!!.processStatus == 3) {
                    if (settleAuthCheck != null) {
                        if (settleAuthCheck!!.authState != null && settleAuthCheck!!.authState == 1) {
                            if (!PreferenceStore.getStringSet("authGuidanceList")
                                    .contains(newSettle?.settleID.toString())
                                && BusinessAuthenCounter.isAuthenAllowed(newSettle?.settleID.toString())
                            ) {
                                ARouter.getInstance()
                                    .build("/hualalapay_app/guidance_dialog")
                                    .withString("guidance", "4")
                                    .withString("description", settleAuthCheck!!.description)
                                    .withString("page_source", "homePage")
                                    .navigation()
                                BusinessAuthenCounter
                                    .recordAuthen(newSettle?.settleID.toString())
                            }
                        } else if (settleAuthCheck!!.authState != null && settleAuthCheck!!.authState == 4) {
                            if (BusinessAuthenCounter
                                    .isAuthenAllowed(newSettle?.settleID.toString())
                            ) {
                                ARouter.getInstance()
                                    .build("/hualalapay_app/guidance_dialog")
                                    .withString("guidance", "5")
                                    .withString("description", settleAuthCheck!!.description)
                                    .withString("reason", settleAuthCheck!!.auditMessage)
                                    .withString("url", settleAuthCheck!!.imageURL)
                                    .navigation()
                                BusinessAuthenCounter
                                    .recordAuthen(newSettle?.settleID.toString())
                            }
                        } else if (settleAuthCheck!!.authState != null && settleAuthCheck!!.authState == 2 && bankMerchantCodeResponse != null
                        && bankMerchantCodeResponse!!.records != null && bankMerchantCodeResponse!!.records!!.size > 0 && bankMerchantCodeResponse!!.records!!.get(
                                0
                            ).weixinAuthStatus == "UNAUTHORIZED"
                        ) {
                            ARouter.getInstance().build("/hualalapay_user/weixin_merchants")
                                .navigation()//跳转至商家入驻
                        }
                    } else {
                        Toast.makeText(this, "未获取到授权信息,请稍后重试", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            if (WarnReporter.isPrivacyPending()) {
                ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
            }
        }
        // Runs for every status, including values not handled above: without a payment password,
        // the current role's stored password is removed and the refund notice opens with type 4.
        needRefundNotice = !hasPaymentPassword
        if (needRefundNotice) {
            removeStoredPassword()
            ARouter.getInstance().build("/hualalapay_app/refund_notice")
                .withInt("type", 4).navigation()
        }
    }

    private fun hasStoredPassword(): Boolean {
        // The role chooses both the preference key and the id: userType 1 uses settlePassword with
        // the settleID, 2 uses shopPassword with the shopID, 3 uses cashierPassword with the
        // cashier id, and any other value returns false.
        var id: Number? = null
        val passwords: String?
        val userType = userProvider?.userType
        if (userType == 1) {
            passwords = PreferenceStore.getString("settlePassword")
            id = userProvider?.settle?.settleID
        } else if (userType == 2) {
            passwords = PreferenceStore.getString("shopPassword")
            id = userProvider?.shop?.shopID
        } else if (userType == 3) {
            passwords = PreferenceStore.getString("cashierPassword")
            id = userProvider?.casherInfo?.id
        } else {
            return false
        }
        if (passwords.isNullOrEmpty()) {
            return false
        } else {
            // 每项格式为 id=密码
            val list = StringListUtils.splitByComma(passwords)
            for (item in list) {
                // Compares text, so a null id becomes "null" and matches only an entry written
                // with that literal key.
                if (item.split("=")[0] == id.toString()) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Uses the same role-to-key mapping as hasStoredPassword; the loop does not stop at a match,
     * so with "202=old,202=new" the later entry wins and "new" is returned.
     */
    private fun getEncryptedPassword(): String {
        var id: Number? = null
        var password = ""
        val passwords: String?
        val userType = userProvider?.userType
        if (userType == 1) {
            passwords = PreferenceStore.getString("settlePassword")
            id = userProvider?.settle?.settleID
            if (!passwords.isNullOrEmpty()) {
                val list = StringListUtils.splitByComma(passwords) as ArrayList<String>
                for (item in list) {
                    if (item.split("=")[0] == id.toString()) {
                        // Takes only the text between the first and second '='; for example,
                        // "7=a=b" yields "a".
                        password = item.split("=")[1]
                    }
                }
            }
        } else if (userType == 2) {
            passwords = PreferenceStore.getString("shopPassword")
            id = userProvider?.shop?.shopID
            if (!passwords.isNullOrEmpty()) {
                val list = StringListUtils.splitByComma(passwords) as ArrayList<String>
                for (item in list) {
                    if (item.split("=")[0] == id.toString()) {
                        password = item.split("=")[1]
                    }
                }
            }
        } else if (userType == 3) {
            passwords = PreferenceStore.getString("cashierPassword")
            id = userProvider?.casherInfo?.id
            if (!passwords.isNullOrEmpty()) {
                val list = StringListUtils.splitByComma(passwords) as ArrayList<String>
                for (item in list) {
                    if (item.split("=")[0] == id.toString()) {
                        password = item.split("=")[1]
                    }
                }
            }
        }

        // 使用accessToken加密密码
        val accessToken = PreferenceStore.getString("accessToken")
        if (!accessToken.isNullOrEmpty()) {
            if (password.isNotEmpty()) {
                password = EncryptionUtils.aesEncrypt(password, accessToken)
            }
        }

        return password
    }

    /**
     * Removes every entry whose id matches the current role and writes the rest back; with
     * "101=a,202=b" and shopID 202, shopPassword becomes "101=a".
     */
    fun removeStoredPassword() {
        var id: Number? = null
        val passwords: String?
        val userType = userProvider?.userType
        if (userType == 1) {
            passwords = PreferenceStore.getString("settlePassword")
            id = userProvider?.settle?.settleID
            if (!passwords.isNullOrEmpty()) {
                // The cast requires splitByComma to return an ArrayList, and iterator removal
                // keeps the loop valid while entries are deleted.
                val list = StringListUtils.splitByComma(passwords) as ArrayList<String>
                val iter = list.iterator()
                while (iter.hasNext()) {
                    val item = iter.next()
                    if (item.split("=")[0] == id.toString()) {
                        iter.remove()
                    }
                }

                // Rewritten even when nothing matched, so the stored string is normalized through
                // joinWithComma.
                PreferenceStore.putString("settlePassword", StringListUtils.joinWithComma(list)!!)
            }
        } else if (userType == 2) {
            passwords = PreferenceStore.getString("shopPassword")
            id = userProvider?.shop?.shopID
            if (!passwords.isNullOrEmpty()) {
                val list = StringListUtils.splitByComma(passwords) as ArrayList<String>
                val iter = list.iterator()
                while (iter.hasNext()) {
                    val item = iter.next()
                    if (item.split("=")[0] == id.toString()) {
                        iter.remove()
                    }
                }

                PreferenceStore.putString("shopPassword", StringListUtils.joinWithComma(list)!!)
            }
        } else if (userType == 3) {
            passwords = PreferenceStore.getString("cashierPassword")
            id = userProvider?.casherInfo?.id
            if (!passwords.isNullOrEmpty()) {
                val list = StringListUtils.splitByComma(passwords) as ArrayList<String>
                val iter = list.iterator()
                while (iter.hasNext()) {
                    val item = iter.next()
                    if (item.split("=")[0] == id.toString()) {
                        iter.remove()
                    }
                }

                PreferenceStore.putString("cashierPassword", StringListUtils.joinWithComma(list)!!)
            }
        }
    }

    override fun showNewSettle(result: NewSettle) {
        // Kept for showStatusCode, then the bank merchant query is chained with the same settle.
        newSettle = result
        presenter.queryBankMerchantCode(result)
    }

    override fun showTripleNewSettle(
        result: Triple<String, String, QueryBankMerchantCodeResponse>,
        newSettle: NewSettle
    ) {
        // Only the third element of the triple is used; it is stored before the auth check is
        // requested, so the authState 2 branches can read it.
        bankMerchantCodeResponse = result.third
        presenter.checkSettleAuth(newSettle)
    }

    companion object LoginCompanion
}
