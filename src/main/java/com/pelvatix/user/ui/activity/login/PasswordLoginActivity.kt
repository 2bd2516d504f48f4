/*
 * Drives a login screen where a user signs in with phone and password or with the SytaRex one-key
 * login, then lands on a settle-unit, shop or cashier identity and is sent onward with ARouter.
 * Input checks in onClick hand work to the injected presenter, whose results come back through the
 * AccountSettleView callbacks in this class. Those callbacks store the phone number and access
 * token in PreferenceStore and call back into the presenter. Fields such as selectedSettle,
 * selectedShop, casherInfo, newSettle, settleAuthCheck and bankMerchantCode carry state from one
 * callback to a later one, so the callbacks rely on arriving in sequence. Saved passwords are kept
 * per identity as comma-separated "id=password" entries.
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
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CheckBox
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
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.utils.EncryptionUtils
import com.pelvatix.base.utils.StatusBarUtils
import com.pelvatix.base.utils.StringListUtils
import com.pelvatix.base.utils.ToastUtils
import com.pelvatix.base.utils.biometricprompt.uitls.AndrVersionUtil
import com.pelvatix.base.widgets.PasswordAlertDialog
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
import com.pelvatix.user.data.protocol.response.NewSettle
import com.pelvatix.user.data.protocol.response.QueryPasswordSettingResponse
import com.pelvatix.user.data.protocol.response.ValidatePasswordResponse
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.presenter.PasswordLoginPresenter
import com.pelvatix.user.mvp.view.AccountSettleView
import com.kotlin.base.common.DeviceInfo
import com.kotlin.base.common.PreferenceStore
import com.kotlin.base.common.WarnReporter
import com.sytarex.SytaRexManager
import com.sytarex.listener.AuthSuccessListener
import com.sytarex.listener.SytaRexCallback
import com.sytarex.listener.SytaRexFailListener
import com.sytarex.util.DeviceUtil
import kotlinx.android.synthetic.main.password_fragment_login.*
import java.util.regex.Matcher
import java.util.regex.Pattern

@Route(path = "/hualalapay_user/password_login")
class PasswordLoginActivity : BaseMvpActivity<PasswordLoginPresenter>(), View.OnClickListener, AccountSettleView {

    /**
     * Read only by hasStoredPassword, getStoredPassword and removeStoredPassword, which take the
     * user type and the current settle, shop or cashier id from it. When it is null the type is
     * null and no branch matches, so those methods return false, return an empty string, or do
     * nothing.
     */
    @JvmField
    @field:Autowired(name = "/hualalapay_user/user_provider")
    var userProvider: PelvatixUserProvider? = null

    /**
     * Set by showLoginOptions only when exactly one settle unit comes back. showEmpty reads it to
     * store groupID and to request settle details.
     */
    private var selectedSettle: Settle? = null//当前选择的结算单元
    /**
     * Set by showLoginOptions only when exactly one shop comes back. showEmpty reads it to save
     * the shop and to choose the home route or a security-code check.
     */
    private var selectedShop: Shop? = null//当前选择的门店
    /**
     * Becomes true in onClick when the typed phone equals the last stored login phone. The next
     * showLoginOptions call that opens the settle list reads it, adds the stored loginType as an
     * extra, and then clears it.
     */
    private var phoneSettleListPending: Boolean = false
    /**
     * Holds the single cashier from the last login options. A non-null value makes showEmpty save
     * the cashier and take the receive-page path.
     */
    private var casherInfo: CasherInfoResponse? = null
    /**
     * Kept by showNewSettleAuth so that showStatusCode, on order type 1, can repeat the same
     * guidance decision once the security code has been checked.
     */
    private var newSettle: NewSettle? = null
    /**
     * Paired with newSettle for the same replay. If newSettle has status 3 but this is null,
     * showStatusCode shows a retry toast instead of any guidance.
     */
    private var settleAuthCheck: SettleAuthCheck? = null
    /**
     * Written by showAKeyLogin and read by showPasswordSetting for the phone number and access
     * token that come from a one-key login.
     */
    private var aKeyLoginResult: AKeyLoginRes? = null
    /**
     * Recomputed on each showStatusCode call as the negation of hasPrefix. When it is true the
     * stored password is removed and the refund notice opens.
     */
    private var refundNoticeNeeded: Boolean = false//是否需要显示退款提示
    /**
     * Filled by showTripleNewSettle before checkSettleAuth runs. The auth-state-2 branches read
     * only its first record. If it is null or has no records, nothing opens.
     */
    private var bankMerchantCode: QueryBankMerchantCodeResponse? = null


    /**
     * mobile
     */
    @Autowired(name = "mobile")
    @JvmField
    var mobile: String? = ""

    /**
     * isCloseService
     */
    @Autowired(name = "isCloseService")
    @JvmField
    var closeService: Boolean? = false

    /**
     * Builds the user dependency component and injects this activity, which fills the presenter.
     * setView must come after inject, because before injection there is no presenter to bind, and
     * the callbacks here would receive nothing.
     */
    override fun initView() {
        UserComponent.builder()
                .activityComponent(activityComponent)
                .userModule(UserModule())
                .build()
                .inject(this)
        presenter.setView(this)
    }




    /**
     * initViews runs before the click listeners are attached, so the prefill and the text watchers
     * are in place first. The safe-call on each findViewById means a view missing from the layout
     * just gets no listener.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.password_fragment_login)
        initViews()
        findViewById<ImageView>(R.id.mDeleteNumber)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.mDeleteVerifyCode)?.setOnClickListener(this)
        findViewById<Button>(R.id.mNextStepBtn)?.setOnClickListener(this)//下一步
        findViewById<LinearLayout>(R.id.ll_login)?.setOnClickListener(this)
        findViewById<TextView>(R.id.mPhoneLoginTv)?.setOnClickListener(this)//动态登录
        findViewById<TextView>(R.id.mForgetPasswordTV)?.setOnClickListener(this)//忘记密码？
        findViewById<LinearLayout>(R.id.mSytaRexTV)?.setOnClickListener(this)
    }

    /**
     * The trimmed phone number is read once for the next-step and one-key branches. The navigation
     * branches read the field again on their own.
     */
    override fun onClick(v: View?) {
        val phoneNumber = mPhoneNumberEt.text.toString().trim()
        when (v?.id) {
            //下一步
            R.id.mNextStepBtn -> {
                // The agreement box is checked before any field validation. Leaving it unticked
                // stops the flow with a toast, even when phone and password are valid.
                val agreeCB = findViewById<CheckBox>(R.id.mAgreeCB)
                if (!agreeCB.isChecked) {
                    ToastUtils.showToast(this,
                            "请阅读并勾选页面协议", Toast.LENGTH_SHORT)
                    return
                }
                val phoneCode = mGetVerifyCodeEt.text.toString().trim()
                // The phone format is checked before the password, so only one toast shows. For
                // example, "1380013800" (10 digits) gives the format toast whatever the password
                // holds.
                when {
                    !isValidPhone(phoneNumber) -> {
                        Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show()
                    }
                    phoneCode.isEmpty() -> {
                        Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show()
                    }
                    else -> {
                        //只有当手机号与最后一次登录手机号相同时,才执行获取结算单元列表逻辑
                        val lastLoginPhoneNumber = PreferenceStore.instance.getString("loginPhoneNumber")
                        // The comparison uses the number saved under loginPhoneNumber by an
                        // earlier successful login. Only a match arms phoneSettleListPending for
                        // the settle-list route.
                        if (lastLoginPhoneNumber == phoneNumber) {
                            phoneSettleListPending = true
                        }
                        // The raw typed password goes to the presenter. loginWay is set to 1 right
                        // after the request is sent, without waiting for its outcome.
                        presenter.validatePassword(phoneNumber, phoneCode)

                        PreferenceStore.instance.putInt("loginWay", 1)

                    }
                }


            }
            //清空手机输入框
            R.id.mDeleteNumber -> {
                // Clearing the field fires the text watcher from initViews, which hides this
                // delete icon and disables the next-step button.
                mPhoneNumberEt.text.clear()
            }
            //清空密码输入框
            R.id.mDeleteVerifyCode -> {
                mGetVerifyCodeEt.text.clear()
            }
            R.id.ll_login -> {
                // Opens the shared titled web-view route with a fixed url extra. No phone or login
                // state goes with it.
                ARouter.getInstance()
                        .build("/providerlayer/webview_with_title")
                        .withString("url", "https://portal.example/#/ns")
                        .navigation()
            }
            //短信验证码登录
            R.id.mPhoneLoginTv -> {
                // Forwards whatever phone is typed to LoginActivity under "mobile", so the SMS
                // login screen can start with it. This activity stays on the back stack, and the
                // slide animation is set after startActivity.
                val phoneNumber = mPhoneNumberEt.text.toString().trim()
                val intent = Intent(this, LoginActivity::class.java)
                val bundle = Bundle()
                bundle.putString("mobile", phoneNumber)
                intent.putExtras(bundle)
                startActivity(intent)
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right)
            }
            //忘记密码？
            R.id.mForgetPasswordTV -> {
                val phoneNumber = mPhoneNumberEt.text.toString().trim()
                // The reset-password route gets the phone from the field as typed. It may be empty
                // or not valid.
                ARouter.getInstance()
                        .build("/hualalapay_user/reset_password")
                        .withString("mobile", phoneNumber)
                        .navigation()
            }
            // The checks run in a fixed order: any network, then mobile data, then a ready SIM.
            // The first one that fails shows its toast and returns before startSytaRex, so
            // sytaRexIdle stays untouched.
            R.id.mSytaRexTV -> {
                //开始一键登录逻辑
                val applicationContext = this
                if (!DeviceUtil.isNetworkConnected(applicationContext)) {
                    Toast.makeText(applicationContext, "无网络，请检查网络后重试", Toast.LENGTH_SHORT).show()
                    return
                }
                if (!DeviceUtil.isMobileDataEnabled(applicationContext)) {
                    Toast.makeText(applicationContext, "请开启移动数据网络", Toast.LENGTH_SHORT).show()
                    return
                }
                if (!DeviceUtil.isSimReady(applicationContext)) {
                    Toast.makeText(applicationContext, "请检查sim卡是否正确安装", Toast.LENGTH_SHORT).show()
                    return
                }
                startSytaRex()
            }
            else -> {
            }
        }

    }

    /**
     * 一键登录返回事件监听
     */

    private var sytaRexIdle = true//一键登录是否空闲
    /**
     * These getters let the anonymous SDK callbacks and the handler reach the private message
     * codes below.
     */
    fun getSytaRexSuccessMsg() = this.sytaRexSuccessMsg

    fun getSytaRexFailMsg() = this.sytaRexFailMsg

    /**
     * The two values serve only as Message.what codes for the handler. The success code hides the
     * loading dialog and the fail code shows the fallback toast.
     */
    private val sytaRexSuccessMsg = 0x01
    private val sytaRexFailMsg = 0x02
    /**
     * Created with the no-argument Handler constructor while the activity is built, so it is bound
     * to the main looper. Messages sent from the SDK callbacks are therefore handled on the UI
     * thread, where hideLoading and Toast can run.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                getSytaRexSuccessMsg() -> {
                    hideLoading()
                }
                getSytaRexFailMsg() -> {
                    val toast = Toast.makeText(this@PasswordLoginActivity,
                            "一键登录跳转失败，请用其他方式登录",
                            Toast.LENGTH_SHORT)
                    toast.show()
                }
            }
        }
    }

    /**
     * Re-arms one-key login whenever the screen comes back to the foreground. Coming back from the
     * SDK's login page without a token callback would otherwise leave the entry blocked.
     */
    override fun onResume() {
        sytaRexIdle = true
        super.onResume()
    }

    /**
     * Also resets the flag on back press, before the default handling ends the activity.
     */
    override fun onBackPressed() {
        sytaRexIdle = true
        super.onBackPressed()
    }

    /**
     * sytaRexIdle blocks a second init while one is in progress. It is reset on failure, after
     * the token callback, in onResume and in onBackPressed.
     */
    private fun startSytaRex() {
        // A second tap while init is still running is ignored, because the flag is false until a
        // callback or a lifecycle reset sets it again.
        if (sytaRexIdle) {
            sytaRexIdle = false
            // The loading dialog stays up until the init callback posts the success message,
            // whatever code that callback carries.
            showLoading("准备登录中")
            SytaRexManager.getInstance().init(
                    this,
                    "PELVATIX_A_KEY_LOGIN",
                    "quickPayLogin",
                    true,
                    object : SytaRexCallback {
                        // The success message is sent before the code is checked, so the loading
                        // dialog closes on every init result. A failed init then also gets the
                        // fail message.
                        override fun onResult(code: String?, msg: String?) {
                            val m1: Message = Message()
                            m1.what = this@PasswordLoginActivity.getSytaRexSuccessMsg()
                            handler.sendMessage(m1)
                            // Only the code "000" goes on to the SDK login step. Any other code,
                            // or a null one, takes the else branch.
                            if ("000" == code) {
                                val keyListener = object : AuthSuccessListener {
                                    // Gets the token once the user confirms in the SDK. Only code
                                    // "000" with a non-null token reaches presenter.aKeyLogin,
                                    // whose result comes back through showAKeyLogin.
                                    override fun onResult(code: String?, token: String?) {
                                        if ("000" == code) {
                                            if (token != null) {
                                                presenter.aKeyLogin(token)
                                            }
                                        } else {
                                            val m1: Message = Message()
                                            m1.what = this@PasswordLoginActivity.getSytaRexFailMsg()
                                            handler.sendMessage(m1)
                                            sytaRexIdle = true
                                        }
                                        // Runs for every token result, so one-key login can be
                                        // started again whether or not the presenter call was
                                        // made.
                                        sytaRexIdle = true
                                    }
                                }
                                // Login starts from inside the init callback, so it only happens
                                // after init has reported "000".
                                SytaRexManager.getInstance().login(this@PasswordLoginActivity, keyListener,
                                        SytaRexFailListener { _, _ -> })

                            } else {
                                // On a failed init, the fail toast is posted and the flag is
                                // reset, so the user can tap again.
                                val m1: Message = Message()
                                m1.what = this@PasswordLoginActivity.sytaRexFailMsg
                                handler.sendMessage(m1)
                                sytaRexIdle = true
                            }
                        }
                    })
        }
    }


    private fun initViews() {
        // With isCloseService true, the MQTT service is stopped on entry. Any exception is printed
        // and skipped, so the screen still loads.
        if (closeService == true) {
            try {
                stopService(Intent(this, MQTTService::class.java))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        findViewById<TextView>(R.id.mUserAgreement).setOnClickListener(UserAgreementClickListener)
        findViewById<TextView>(R.id.mPricePolicy).setOnClickListener(PricePolicyClickListener)
        //状态栏
        setStatusBarColor(Color.parseColor("#FFFFFF"))
        // The first vendor helper that returns true sets the status bar colour. Otherwise, API 23
        // and above gets a light status bar. Below 23 with no vendor match, this when does
        // nothing, and setLightStatusBar below still runs in every case.
        when {
            StatusBarUtils.setMiuiDarkStatusBar(window, false) -> {
                StatusBarUtils.setStatusBarColor(this, statusBarColor)
            }
            StatusBarUtils.setMeizuDarkStatusBar(window, false) -> {
                StatusBarUtils.setStatusBarColor(this, statusBarColor)
            }
            Build.VERSION.SDK_INT >= 23 -> {
                StatusBarUtils.setLightStatusBar(window)
                StatusBarUtils.setStatusBarColor(this, statusBarColor)
            }
        }
        setLightStatusBar(this, true)
        // The delete icons follow their own field's text. The next-step button is registered on
        // both fields because editing either one can change whether both are filled. For example,
        // a phone number with an empty password keeps the button disabled.
        mDeleteNumber.setVisibilityOnTextChange(mPhoneNumberEt) {
            isPhoneNotEmpty()
        }
        mDeleteVerifyCode.setVisibilityOnTextChange(mGetVerifyCodeEt) {
            isCodeNotEmpty()
        }
        mNextStepBtn.setButtonEnabledOnTextChange(mPhoneNumberEt) {
            isPhoneAndCodeFilled()
        }
        mNextStepBtn.setButtonEnabledOnTextChange(mGetVerifyCodeEt) {
            isPhoneAndCodeFilled()
        }
        // A non-empty mobile extra takes precedence over the cached login phone. Either one is
        // copied in with setText, and the cursor moves to the end only when the text is not empty.
        var cachedPhoneNumber: String?
        if (mobile.isNullOrEmpty()) {
            cachedPhoneNumber = SessionInfoCache.getLoginPhoneNumber()

            if (cachedPhoneNumber != null) {
                mPhoneNumberEt.setText(cachedPhoneNumber.toCharArray(), 0, cachedPhoneNumber.length)
                if (cachedPhoneNumber.isNotEmpty()) {
                    mPhoneNumberEt.setSelection(cachedPhoneNumber.length)
                }
            }
        } else {
            cachedPhoneNumber = mobile
            if (cachedPhoneNumber != null) {
                mPhoneNumberEt.setText(cachedPhoneNumber.toCharArray(), 0, cachedPhoneNumber.length)
                if (cachedPhoneNumber.isNotEmpty()) {
                    mPhoneNumberEt.setSelection(cachedPhoneNumber.length)
                }
            }
        }

        // Focusing the phone field opens the keyboard and shows the delete icon when text is
        // present. Losing focus makes it INVISIBLE, which keeps its layout space, so the text
        // watcher and this listener both drive the same icon.
        mPhoneNumberEt.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    showSoftInput2(mPhoneNumberEt)
                    val editable: Editable? = mPhoneNumberEt.text
                    if (!editable.isNullOrEmpty()) {
                        mDeleteNumber.visibility = View.VISIBLE
                    }
                } else {
                    mDeleteNumber.visibility = View.INVISIBLE

                }
            }
        })

        // Same rule for the password field, except that focus does not force the keyboard open
        // here.
        mGetVerifyCodeEt.setOnFocusChangeListener(object : View.OnFocusChangeListener{
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    val editable: Editable? = mGetVerifyCodeEt.text
                    if (!editable.isNullOrEmpty()) {
                        mDeleteVerifyCode.visibility = View.VISIBLE
                    }
                } else {
                    mDeleteVerifyCode.visibility = View.INVISIBLE

                }
            }
        })

        //POS设备就绪时隐藏一键登录
        if (PosManager.getInstance().isReady()) {
            mSytaRexTV.visibility = View.GONE
        }
    }

    /**
     * Backs the next-step button's enabled state. It is true only when both fields hold at least
     * one character. Spaces count, because nothing is trimmed here.
     */
    private fun isPhoneAndCodeFilled(): Boolean {
        return !mPhoneNumberEt.text.isNullOrEmpty() && !mGetVerifyCodeEt.text.isNullOrEmpty()
    }

    private fun isPhoneNotEmpty(): Boolean {
        return !mPhoneNumberEt.text.isNullOrEmpty()
    }

    private fun isCodeNotEmpty(): Boolean {
        return !mGetVerifyCodeEt.text.isNullOrEmpty()
    }
    /**
     * Asks the input method to show the keyboard for the given field with no flags. The phone
     * field's focus listener calls it.
     */
    private fun showSoftInput2(editText: EditText) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, 0)
    }


    /**
     * The three selections are cleared first, so a choice left over from an earlier response
     * cannot leak into showEmpty. The counts are stored before branching. The cashier count is
     * fixed at 1 because getCasher returns a single object, not a list.
     */
    override fun showLoginOptions(loginOption: LoginOptionResponse) {
        selectedSettle = null
        selectedShop = null
        casherInfo = null
        //结算单元个数
        if (loginOption.getSettleUnitList() != null) {
            PreferenceStore.instance.putInt("settleNumbers", loginOption.getSettleUnitList()!!.size)


        }
        //门店个数
        if (loginOption.getShopInfoList() != null) {
            PreferenceStore.instance.putInt("shopNumbers", loginOption.getShopInfoList()!!.size)

        }
        //收银员
        if (loginOption.getCasher() != null) {
            PreferenceStore.instance.putInt("cashierNumbers", 1)

        }
        // Only a response holding exactly one kind of identity can log in directly. Any mix, and
        // also a response with all three null, ends in the final else and opens the settle list.
        // For example, LoginOptionResponse(null, null, null) goes to the settle-list route.
        val shopInfoList = loginOption.getShopInfoList()
        val settleUnitList = loginOption.getSettleUnitList()
        val cashierInfoList = loginOption.getCasher()
        //只有结算单元
        if (settleUnitList != null && shopInfoList == null && cashierInfoList == null) {
            // A single settle unit logs in at once with loginType 1 and no shop or cashier id. A
            // list of 0 or of 2 or more opens the settle list instead.
            if (settleUnitList.size == 1) {
                PreferenceStore.instance.putInt("loginType", 1)
                selectedSettle = settleUnitList.first()
                presenter.confirmLogin(
                        PreferenceStore.instance.getInt("loginType"),
                        selectedSettle!!.groupID.toInt(),
                        DeviceInfo.instance.getImei(BaseApplication.context),
                        selectedSettle!!.settleID,
                        null, null)

            } else {
                // The login_type extra holds whatever loginType was stored before, because this
                // branch does not update it. Clearing the flag means only the first settle-list
                // opening after a matching-phone login gets the extra.
                if (phoneSettleListPending) {
                    ARouter.getInstance()
                            .build("/hualalapay_user/settle_list")
                            .withString("phone", mPhoneNumberEt.text.toString().trim())
                            .withInt("login_type", PreferenceStore.instance.getInt("loginType"))
                            .navigation()
                    phoneSettleListPending = false
                } else {
                    ARouter.getInstance()
                            .build("/hualalapay_user/settle_list")
                            .withString("phone", mPhoneNumberEt.text.toString().trim())
                            .navigation()
                }
            }
        } else {
            //只有门店列表
            if (settleUnitList == null && shopInfoList != null && cashierInfoList == null) {
                // A single shop logs in at once with loginType 2, passing the shop's settleID and
                // shopID.
                if (shopInfoList.size == 1) {
                    PreferenceStore.instance.putInt("loginType", 2)
                    selectedShop = shopInfoList.first()
                    presenter.confirmLogin(
                            PreferenceStore.instance.getInt("loginType"),
                            selectedShop!!.groupID.toInt(),
                            DeviceInfo.instance.getImei(BaseApplication.context),
                            selectedShop!!.settleID,
                            selectedShop!!.shopID
                            , null)

                } else {
                    if (phoneSettleListPending) {
                        ARouter.getInstance()
                                .build("/hualalapay_user/settle_list")
                                .withString("phone", mPhoneNumberEt.text.toString().trim())
                                .withInt("login_type", PreferenceStore.instance.getInt("loginType"))
                                .navigation()
                        phoneSettleListPending = false
                    } else {
                        ARouter.getInstance()
                                .build("/hualalapay_user/settle_list")
                                .withString("phone", mPhoneNumberEt.text.toString().trim())
                                .navigation()
                    }
                }
            } else {
                //只有收银员
                if (settleUnitList == null && shopInfoList == null && cashierInfoList != null) {
                    // A lone cashier always logs in directly with loginType 3, passing the
                    // cashier's shopID and id. The non-null assertions require the response to
                    // fill groupID, shopID and id.
                    PreferenceStore.instance.putInt("loginType", 3)
                    casherInfo = cashierInfoList
                    presenter.confirmLogin(
                            PreferenceStore.instance.getInt("loginType"),
                            cashierInfoList.groupID!!.toInt(),
                            DeviceInfo.instance.getImei(BaseApplication.context),
                            null,
                            cashierInfoList.shopID!!.toInt(),
                            cashierInfoList.id!!.toInt())
                }
                //都有
                else {
                    if (phoneSettleListPending) {
                        ARouter.getInstance()
                                .build("/hualalapay_user/settle_list")
                                .withString("phone", mPhoneNumberEt.text.toString().trim())
                                .withInt("login_type", PreferenceStore.instance.getInt("loginType"))
                                .navigation()
                        phoneSettleListPending = false
                    } else {
                        ARouter.getInstance()
                                .build("/hualalapay_user/settle_list")
                                .withString("phone", mPhoneNumberEt.text.toString().trim())
                                .navigation()
                    }
                }
            }
        }
    }

    /**
     * Acts on whichever of casherInfo, selectedSettle or selectedShop showLoginOptions set. When
     * the settle list was opened instead, all three are null and nothing happens here.
     */
    override fun showEmpty() {
        if (casherInfo != null) {
            SessionInfoCache.saveCashierInfo(casherInfo!!)
            if (casherInfo!!.groupID != null) {
                PreferenceStore.instance.putInt("groupID", casherInfo!!.groupID!!.toInt())
            }
            // A security-code check replaces direct navigation only on Android M or higher, with
            // fingerprint hardware, at least one enrolled fingerprint and a stored password. The
            // number passed, 3 here, matches the showStatusCode branch that opens the same receive
            // page.
            if (AndrVersionUtil.isAboveAndrM()) {
                val fingerprintManager = FingerprintManagerCompat.from(this)
                if (!fingerprintManager.isHardwareDetected) {
                    ARouter.getInstance()
                            .build("/hualalapay_receive/receive")
                            .withInt("login_receive_type", 2)
                            .navigation()

                    if (WarnReporter.instance.isPrivacyPending()) {
                        ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
                    }
                } else {
                    if (!FingerprintManagerCompat.from(this).hasEnrolledFingerprints()) {
                        ARouter.getInstance()
                                .build("/hualalapay_receive/receive")
                                .withInt("login_receive_type", 2)
                                .navigation()
                        if (WarnReporter.instance.isPrivacyPending()) {
                            ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
                        }
                    } else {
                        // hasStoredPassword and getStoredPassword look the identity up through
                        // userProvider, not through casherInfo, so the cashier must already be
                        // known to the provider, for example through the saveCashierInfo call
                        // above.
                        if (hasStoredPassword()) {
                            presenter.validateSecurityCode(getStoredPassword(), 3)
                        } else {
                            ARouter.getInstance()
                                    .build("/hualalapay_receive/receive")
                                    .withInt("login_receive_type", 2)
                                    .navigation()
                            if (WarnReporter.instance.isPrivacyPending()) {
                                ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
                            }
                        }
                    }
                }
            } else {
                ARouter.getInstance()
                        .build("/hualalapay_receive/receive")
                        .withInt("login_receive_type", 2)
                        .navigation()
                if (WarnReporter.instance.isPrivacyPending()) {
                    ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
                }
            }
        }
        // Stores the group and asks for both forms of settle info. This branch opens no page
        // itself, and the settle callbacks further down go on from here.
        if (selectedSettle != null) {
            PreferenceStore.instance.putInt("groupID", selectedSettle!!.groupID)
            presenter.getSettleInfo(selectedSettle!!.settleID, selectedSettle!!.groupID)
            presenter.getNewSettleInfo(selectedSettle!!.settleID, selectedSettle!!.groupID)
        }

        // The shop path follows the same fingerprint rules as the cashier path, but its
        // destination is the home route and it passes 2 to validateSecurityCode. That is the
        // showStatusCode branch which also opens home.
        if (selectedShop != null) {
            SessionInfoCache.saveShopInfo(selectedShop!!)
            PreferenceStore.instance.putInt("groupID", selectedShop!!.groupID)
            if (AndrVersionUtil.isAboveAndrM()) {
                val fingerprintManager = FingerprintManagerCompat.from(this)
                if (!fingerprintManager.isHardwareDetected) {
                    ARouter.getInstance()
                            .build("/hualalapay_app/icon_home")
                            .navigation()

                    if (WarnReporter.instance.isPrivacyPending()) {
                        ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
                    }
                } else {
                    if (!FingerprintManagerCompat.from(this).hasEnrolledFingerprints()) {
                        ARouter.getInstance()
                                .build("/hualalapay_app/icon_home")
                                .navigation()
                        if (WarnReporter.instance.isPrivacyPending()) {
                            ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
                        }
                    } else {
                        if (hasStoredPassword()) {
                            presenter.validateSecurityCode(getStoredPassword(), 2)
                        }
                        else{
                            ARouter.getInstance().build("/hualalapay_app/icon_home").navigation()
                            if (WarnReporter.instance.isPrivacyPending()) {
                                ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
                            }
                        }
                    }
                }
            } else {
                ARouter.getInstance()
                        .build("/hualalapay_app/icon_home")
                        .navigation()
                if (WarnReporter.instance.isPrivacyPending()) {
                    ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
                }
            }
        }
    }

    /**
     * Only caches the settle. Navigation for the settle path happens in showNewSettleAuth.
     */
    override fun showSettle(settle: Settle) {
        SessionInfoCache.saveSettle(settle)
    }

    /**
     * Both values are stored first so showStatusCode can replay the guidance after a security-code
     * check. Three paths open home and apply the guidance rules: Android M+ with hardware but no
     * enrolled fingerprint, M+ with fingerprints but no stored password, and everything else. With
     * fingerprints and a stored password, only validateSecurityCode(..., 1) runs.
     */
    override fun showNewSettleAuth(newSettle: NewSettle, settleAuthCheck: SettleAuthCheck) {
        this.newSettle = newSettle
        this.settleAuthCheck = settleAuthCheck
        if (AndrVersionUtil.isAboveAndrM() && FingerprintManagerCompat.from(this).isHardwareDetected) {
            if (!FingerprintManagerCompat.from(this).hasEnrolledFingerprints()) {
                ARouter.getInstance()
                        .build("/hualalapay_app/icon_home")
                        .navigation()
                // The guidance rules run on processStatus: 0 gives guidance "2", 4 gives "3", and
                // 3 passes to the authState checks. Any other status opens no guidance. The
                // privacy dialog check still runs afterwards.
                if (newSettle.getProcessStatus() == 0) {
                    ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                            .withString("guidance", "2")
                            .navigation()
                } else {
                    if (newSettle.getProcessStatus() == 4) {
                        ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                                .withString("guidance", "3")
                                .navigation()
                    } else {
                        if (newSettle.getProcessStatus() == 3) {
                            // For authState 1, guidance "4" opens only if this settle id is not in
                            // the stored authGuidanceList and the counter allows it. The counter
                            // then records the id. For example, with settleID 1024 and "1024"
                            // already in the list, no dialog opens.
                            if (settleAuthCheck.getAuthState() == 1) {
                                val identity = newSettle.settleID.toString()
                                val guidanceList = PreferenceStore.instance.getStringSet("authGuidanceList")
                                if (!guidanceList.contains(identity)) {
                                    val num = BusinessAuthenCounter.instance.isAuthenAllowed(newSettle.settleID.toString())
                                    if (num) {

                                        ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                                                .withString("guidance", "4")
                                                .withString("description", settleAuthCheck.getDescription())
                                                .withString("page_source", "homePage")
                                                .navigation()
                                        BusinessAuthenCounter.instance.recordAuthen(identity)

                                    }
                                }
                            } else if (settleAuthCheck.getAuthState() == 4) {
                                val identity = newSettle.settleID.toString()
                                val num = BusinessAuthenCounter.instance.isAuthenAllowed(newSettle.settleID.toString())
                                if (num) {
                                    ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                                            .withString("guidance", "5")
                                            .withString("description", settleAuthCheck.getDescription())
                                            .withString("reason", settleAuthCheck.getAuditMessage())
                                            .withString("url", settleAuthCheck.getImageURL())
                                            .navigation()
                                    BusinessAuthenCounter.instance.recordAuthen(identity)

                                }
                            } else if (settleAuthCheck.getAuthState() == 2) {
                                if (bankMerchantCode != null) {
                                    if (bankMerchantCode!!.records != null && bankMerchantCode!!.records!!.size > 0) {
                                        if (bankMerchantCode!!.records!![0].weixinAuthStatus == "UNAUTHORIZED") {
                                            ARouter.getInstance()
                                                    .build("/hualalapay_user/weixin_merchants")
                                                    .navigation()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                if (WarnReporter.instance.isPrivacyPending()) {
                    ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
                }
            } else {
                // When a password is stored, navigation is handed to the security-code check with
                // order type 1. showStatusCode then opens home and repeats the guidance using the
                // saved fields.
                if (hasStoredPassword()) {
                    presenter.validateSecurityCode(getStoredPassword(), 1)

                } else {
                    ARouter.getInstance()
                            .build("/hualalapay_app/icon_home")
                            .navigation()
                    // The same guidance chain as above, reached when no password is stored. Its
                    // authState 1 dialog also passes the audit message as "reason".
                    if (newSettle.getProcessStatus() == 0) {
                        ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                                .withString("guidance", "2")
                                .navigation()
                    } else {
                        if (newSettle.getProcessStatus() == 4) {
                            ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                                    .withString("guidance", "3")
                                    .navigation()
                        } else {
                            if (newSettle.getProcessStatus() == 3) {
                                if (settleAuthCheck.getAuthState() == 1) {
                                    val identity = newSettle.settleID.toString()
                                    val guidanceList = PreferenceStore.instance.getStringSet("authGuidanceList")
                                    if (!guidanceList.contains(identity)) {
                                        val num = BusinessAuthenCounter.instance.isAuthenAllowed(newSettle.settleID.toString())
                                        if (num) {
                                            ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                                                    .withString("guidance", "4")
                                                    .withString("description", settleAuthCheck.getDescription())
                                                    .withString("reason", settleAuthCheck.getAuditMessage())
                                                    .withString("page_source", "homePage")
                                                    .navigation()
                                            BusinessAuthenCounter.instance.recordAuthen(identity)

                                        }
                                    }

                                } else if (settleAuthCheck.getAuthState() == 4) {
                                    val identity = newSettle.settleID.toString()
                                    val num = BusinessAuthenCounter.instance.isAuthenAllowed(newSettle.settleID.toString())
                                    if (num) {
                                        ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                                                .withString("guidance", "5")
                                                .withString("description", settleAuthCheck.getDescription())
                                                .withString("reason", settleAuthCheck.getAuditMessage())
                                                .withString("url", settleAuthCheck.getImageURL())
                                                .navigation()
                                        BusinessAuthenCounter.instance.recordAuthen(identity)
                                    }
                                } else if (settleAuthCheck.getAuthState() == 2) {
                                    if (bankMerchantCode != null) {
                                        if (bankMerchantCode!!.records != null && bankMerchantCode!!.records!!.size > 0) {
                                            if (bankMerchantCode!!.records!![0].weixinAuthStatus == "UNAUTHORIZED") {
                                                ARouter.getInstance()
                                                        .build("/hualalapay_user/weixin_merchants")
                                                        .navigation()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (WarnReporter.instance.isPrivacyPending()) {
                        ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
                    }
                }
            }
        } else {
            // Devices below M, or without fingerprint hardware, always go straight to home and
            // then through the same guidance rules.
            ARouter.getInstance()
                    .build("/hualalapay_app/icon_home")
                    .navigation()

            if (newSettle.getProcessStatus() == 0) {
                ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                        .withString("guidance", "2")
                        .navigation()
            } else {
                if (newSettle.getProcessStatus() == 4) {
                    ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                            .withString("guidance", "3")
                            .navigation()
                } else {
                    if (newSettle.getProcessStatus() == 3) {
                        if (settleAuthCheck.getAuthState() == 1) {
                            val identity = newSettle.settleID.toString()
                            val guidanceList = PreferenceStore.instance.getStringSet("authGuidanceList")
                            if (!guidanceList.contains(identity)) {
                                val num = BusinessAuthenCounter.instance.isAuthenAllowed(newSettle.settleID.toString())
                                if (num) {

                                    ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                                            .withString("guidance", "4")
                                            .withString("description", settleAuthCheck.getDescription())
                                            .withString("page_source", "homePage")
                                            .navigation()
                                    BusinessAuthenCounter.instance.recordAuthen(identity)

                                }
                            }
                        } else if (settleAuthCheck.getAuthState() == 4) {
                            val identity = newSettle.settleID.toString()
                            val num = BusinessAuthenCounter.instance.isAuthenAllowed(newSettle.settleID.toString())
                            if (num) {
                                ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                                        .withString("guidance", "5")
                                        .withString("description", settleAuthCheck.getDescription())
                                        .withString("reason", settleAuthCheck.getAuditMessage())
                                        .withString("url", settleAuthCheck.getImageURL())
                                        .navigation()
                                BusinessAuthenCounter.instance.recordAuthen(identity)

                            }
                        } else if (settleAuthCheck.getAuthState() == 2) {
                            if (bankMerchantCode != null) {
                                if (bankMerchantCode!!.records != null && bankMerchantCode!!.records!!.size > 0) {
                                    if (bankMerchantCode!!.records!![0].weixinAuthStatus == "UNAUTHORIZED") {
                                        ARouter.getInstance()
                                                .build("/hualalapay_user/weixin_merchants")
                                                .navigation()
                                    }
                                }
                            }
                        }
                    }
                }
            }

            if (WarnReporter.instance.isPrivacyPending()) {
                ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
            }
        }
    }

    /**
     * The password-setting query runs only for a non-empty mobile number. The result is still
     * kept, and loginWay is set to 1 either way, as in the password path.
     */
    override fun showAKeyLogin(aKeyLoginRes: AKeyLoginRes) {
        val phoneNumber = aKeyLoginRes.getMobile()
        if (phoneNumber != null && !TextUtils.isEmpty(phoneNumber)) {
            presenter.queryPasswordSetting(phoneNumber)
        }
        aKeyLoginResult = aKeyLoginRes
        PreferenceStore.instance.putInt("loginWay", 1)

    }

    /**
     * Any one-key result is persisted first: the phone every time, and the access token as well
     * when it is not empty. Later login steps read both from PreferenceStore.
     */
    override fun showPasswordSetting(passwordSetting: QueryPasswordSettingResponse) {
        if (aKeyLoginResult != null) {
            val accessToken = aKeyLoginResult!!.getAccessToken()
            if (TextUtils.isEmpty(accessToken)) {
                PreferenceStore.instance.putString("loginPhoneNumber", aKeyLoginResult!!.getMobile())
            } else {
                PreferenceStore.instance.putString("loginPhoneNumber", aKeyLoginResult!!.getMobile())
                PreferenceStore.instance.putString("accessToken", aKeyLoginResult!!.getAccessToken())

            }
        }

        // A result of 1 moves straight on. With an access token, the login options are requested.
        // Without one, showLoginOptions receives an all-null response and so opens the settle
        // list.
        if (passwordSetting.getResult() == 1) {
            val phoneNumber = aKeyLoginResult!!.getMobile()
            if (!TextUtils.isEmpty(phoneNumber)) {
                if (aKeyLoginResult != null) {
                    val accessToken = aKeyLoginResult!!.getAccessToken()
                    if (!TextUtils.isEmpty(accessToken)) {
                        presenter.requestLoginOption()
                    } else {
                        showLoginOptions(
                                LoginOptionResponse(
                                        null,
                                        null,
                                        null))
                    }
                } else {

                    showLoginOptions(
                            LoginOptionResponse(
                                    null,
                                    null,
                                    null))

                }

            }

        } else {
            //手机号已记录的直接登录
            //未记录的跳转至密码提醒页
            val phoneNumber = aKeyLoginResult!!.getMobile()
            // Otherwise the phone must already be in the comma-separated mobileList to go on. For
            // example, with "12345678901,10987654321" and phone 10987654321, the login proceeds.
            // Without a match, or with the list empty, the reminder-password page opens with the
            // phone.
            val phones = PreferenceStore.instance.getString("mobileList")
            if (phones.isNullOrEmpty()) {
                ARouter.getInstance().build("/hualalapay_user/reminder_password_login")
                        .withString("mobile", phoneNumber)
                        .navigation()
            } else {
                val aList = StringListUtils.splitByComma(phones) as ArrayList<String>
                var contains: Boolean = false
                aList.forEach {
                    if (it == phoneNumber) {
                        contains = true
                    }
                }
                if (contains) {
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        if (aKeyLoginResult != null) {
                            val accessToken = aKeyLoginResult!!.getAccessToken()
                            if (!TextUtils.isEmpty(accessToken)) {
                                presenter.requestLoginOption()

                            } else {
                                showLoginOptions(
                                        LoginOptionResponse(
                                                null,
                                                null,
                                                null))
                            }
                        } else {

                            showLoginOptions(
                                    LoginOptionResponse(
                                            null,
                                            null,
                                            null))

                        }

                    }

                } else {
                    ARouter.getInstance().build("/hualalapay_user/reminder_password_login")
                            .withString("mobile", phoneNumber)
                            .navigation()
                }
            }
        }
    }


    /**
     * Accepts exactly 11 ASCII digits and nothing else. "+8612345678901" and "1234567890" (10
     * digits) both fail. onClick trims the input before calling this.
     */
    fun isValidPhone(phoneNum: String): Boolean {
        val pattern: Pattern = Pattern.compile("^[0-9]{11}\$")
        val matcher: Matcher = pattern.matcher(phoneNum)
        return matcher.matches()
    }

    /**
     * The triple holds a result code, a message, and the parsed response. An empty code does
     * nothing at all. The phone parameter, not the field, is what gets saved on success.
     */
    override fun showTripleValidate(result: Triple<String, String, ValidatePasswordResponse>, phone: String) {
        if (!TextUtils.isEmpty(result.first)) {
            when (result.first) {
                "000" -> {
                    if (result.third != null) {
                        val accessToken = result.third!!.getAccessToken()
                        if (!TextUtils.isEmpty(accessToken)) {
                            PreferenceStore.instance.putString("loginPhoneNumber", phone)
                            PreferenceStore.instance.putString("accessToken", accessToken!!)
                            presenter.requestLoginOption()

                        } else {
                            PreferenceStore.instance.putString("loginPhoneNumber", phone)
                            showLoginOptions(
                                    LoginOptionResponse(
                                            null,
                                            null,
                                            null))
                        }
                    }
                }
                "QPA_000072" -> {
                    if (result.third != null) {
                        if (result.third!!.getWrongTime() != null && !TextUtils.isEmpty(result.second)) {
                            if (result.third!!.getWrongTime()!! < 3) {
                                PasswordAlertDialog(this@PasswordLoginActivity, result.second, null,
                                        getString(R.string.tv_ok_username_password_error),
                                        PasswordAlertDialog.ConfirmListener { }).show()
                            } else {
                                PasswordAlertDialog(this@PasswordLoginActivity, result.second,
                                        getString(R.string.tv_try_again_username_password), getString(R.string.tv_forget_username_password),
                                        Color.parseColor("#666666"), Color.parseColor("#B48A48"),
                                        object : PasswordAlertDialog.CancelListener {
                                            override fun onClick2(view: View?) {
                                                // The reset route reads the phone field at click
                                                // time, so edits made after the failed attempt are
                                                // what gets sent.
                                                val phone = mPhoneNumberEt.text.toString().trim()
                                                ARouter.getInstance()
                                                        .build("/hualalapay_user/reset_password")
                                                        .withString("mobile", phone)
                                                        .navigation()
                                            }

                                        }).show()

                            }
                        }
                    }
                }
                "QPA_000073" -> {
                    // For "QPA_000073", a two-button dialog always appears with the server
                    // message, and its second button opens reset password.
                    PasswordAlertDialog(this@PasswordLoginActivity, result.second,
                            getString(R.string.tv_cancel_username_password_error), getString(R.string.tv_forget_username_password),
                            Color.parseColor("#666666"), Color.parseColor("#B48A48"),
                            object : PasswordAlertDialog.CancelListener {
                                override fun onClick2(view: View?) {
                                    val phone = mPhoneNumberEt.text.toString().trim()
                                    ARouter.getInstance()
                                            .build("/hualalapay_user/reset_password")
                                            .withString("mobile", phone)
                                            .navigation()
                                }

                            }).show()
                }
                else -> {
                    // Any other code only shows its message as a toast, and only when the message
                    // is not empty.
                    if (!TextUtils.isEmpty(result.second)) {
                        val toast = Toast.makeText(this,
                                result.second,
                                Toast.LENGTH_SHORT)
                        toast.show()
                    }
                }
            }
        }

    }

    /**
     * orderType matches the number earlier passed to validateSecurityCode: 3 opens the receive
     * page, 2 opens home, and 1 opens home plus the guidance rules using the saved newSettle and
     * settleAuthCheck. Other values open nothing, but the refund-notice step below runs in every
     * case.
     */
    override fun showStatusCode(hasPrefix: Boolean, orderType: Int) {

        when (orderType) {
            3 -> {
                ARouter.getInstance()
                        .build("/hualalapay_receive/receive")
                        .withInt("login_receive_type", 2)
                        .navigation()
                if (WarnReporter.instance.isPrivacyPending()) {
                    ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
                }
            }
            2 -> {
                ARouter.getInstance()
                        .build("/hualalapay_app/icon_home")
                        .navigation()
                if (WarnReporter.instance.isPrivacyPending()) {
                    ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
                }
            }
            1 -> {
                ARouter.getInstance()
                        .build("/hualalapay_app/icon_home")
                        .navigation()

                // A null newSettle skips every guidance branch. The privacy dialog check still
                // runs.
                if (newSettle != null && newSettle!!.getProcessStatus() == 0) {
                    ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                            .withString("guidance", "2")
                            .navigation()
                } else {
                    if (newSettle != null && newSettle!!.getProcessStatus() == 4) {
                        ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                                .withString("guidance", "3")
                                .navigation()
                    } else {
                        if (newSettle != null && newSettle!!.getProcessStatus() == 3) {
                            // When status 3 was saved without an auth check, a retry toast appears
                            // in place of any guidance.
                            if (settleAuthCheck != null) {
                                if (settleAuthCheck?.getAuthState() == 1) {
                                    val identity = newSettle?.settleID.toString()
                                    val guidanceList = PreferenceStore.instance.getStringSet("authGuidanceList")
                                    if (!guidanceList.contains(identity)) {
                                        val num = BusinessAuthenCounter.instance.isAuthenAllowed(newSettle?.settleID.toString())
                                        if (num) {

                                            ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                                                    .withString("guidance", "4")
                                                    .withString("description", settleAuthCheck?.getDescription())
                                                    .withString("page_source", "homePage")
                                                    .navigation()
                                            BusinessAuthenCounter.instance.recordAuthen(newSettle?.settleID.toString())

                                        }
                                    }
                                } else if (settleAuthCheck?.getAuthState() == 4) {
                                    val identity = newSettle?.settleID.toString()
                                    val num = BusinessAuthenCounter.instance.isAuthenAllowed(identity)
                                    if (num) {
                                        ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                                                .withString("guidance", "5")
                                                .withString("description", settleAuthCheck?.getDescription())
                                                .withString("reason", settleAuthCheck?.getAuditMessage())
                                                .withString("url", settleAuthCheck?.getImageURL())
                                                .navigation()
                                        BusinessAuthenCounter.instance.recordAuthen(identity)

                                    }
                                } else if (settleAuthCheck?.getAuthState() == 2) {
                                    if (bankMerchantCode != null) {
                                        if (bankMerchantCode!!.records != null && bankMerchantCode!!.records!!.size > 0) {
                                            if (bankMerchantCode!!.records!![0].weixinAuthStatus == "UNAUTHORIZED") {
                                                ARouter.getInstance()
                                                        .build("/hualalapay_user/weixin_merchants")
                                                        .navigation()
                                            }
                                        }
                                    }
                                }
                            } else {
                                val toast: Toast = Toast.makeText(this, "未获取到授权信息,请稍后重试", Toast.LENGTH_SHORT)
                                toast.show()
                            }
                        }
                    }
                }
                if (WarnReporter.instance.isPrivacyPending()) {
                    ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
                }
            }
        }
        // When hasPrefix is false, the stored password for the current identity is removed before
        // the refund notice opens with type 4. The next login then finds no stored password and
        // does not call validateSecurityCode.
        refundNoticeNeeded = !hasPrefix//有前缀不展示
        if (refundNoticeNeeded) {
            removeStoredPassword()
            ARouter.getInstance()
                    .build("/hualalapay_app/refund_notice")
                    .withInt("type", 4)
                    .navigation()
        }
    }

    /**
     * 是否存储过密码
     */
    private fun hasStoredPassword(): Boolean {
        // Finds the list for the current user type, 1 for settle, 2 for shop and 3 for cashier. It
        // returns true as soon as an entry's text before the first "=" equals the current id's
        // toString. For example, with "101=abc,202=xyz" and shop id 202, it returns true. Any
        // other type returns false.
        val type = userProvider?.getUserType()
        var thisId: Number? = null

        when (type) {
            1 -> {
                val settlePassword = PreferenceStore.instance.getString("settlePassword")//获取结算单元密码对象集合
                thisId = userProvider?.getSettle()?.settleID

                if (settlePassword.isNullOrEmpty()) {
                    return false
                } else {
                    val aList = StringListUtils.splitByComma(settlePassword)
                    aList.forEach {
                        if (it.split("=")[0] == thisId.toString()) {
                            return true
                        }
                    }
                    return false
                }
            }
            2 -> {
                val shopPassword = PreferenceStore.instance.getString("shopPassword")//获取门店密码对象集合
                thisId = userProvider?.getShop()?.shopID

                if (shopPassword.isNullOrEmpty()) {
                    return false
                } else {
                    val bList = StringListUtils.splitByComma(shopPassword)
                    bList.forEach {
                        if (it.split("=")[0] == thisId.toString()) {
                            return true
                        }
                    }
                    return false
                }
            }
            3 -> {
                val cashierPassword = PreferenceStore.instance.getString("cashierPassword")//获取收银员密码对象集合
                thisId = userProvider?.getCasherInfo()?.id

                if (cashierPassword.isNullOrEmpty()) {
                    return false
                } else {
                    val cList = StringListUtils.splitByComma(cashierPassword)
                    cList.forEach {
                        if (it.split("=")[0] == thisId.toString()) {
                            return true
                        }
                    }
                    return false
                }
            }
        }
        return false
    }

    /**
     * 获取密码
     */
    private fun getStoredPassword(): String {
        // Uses the same lookup as hasStoredPassword but keeps scanning, so the last matching entry
        // wins. The password is the text after the first "=". When an access token is stored and a
        // password was found, the password is AES-encrypted with that token, so the presenter gets
        // ciphertext. An unknown type gives "".
        var password: String = ""
        val type = userProvider?.getUserType()
        var thisId: Number? = null

        when (type) {
            1 -> {
                val settlePassword = PreferenceStore.instance.getString("settlePassword")//获取结算单元密码对象集合
                thisId = userProvider?.getSettle()?.settleID
                if (!settlePassword.isNullOrEmpty()) {
                    val aList = StringListUtils.splitByComma(settlePassword) as ArrayList<String>
                    aList.forEach {
                        val aArray = it.split("=")
                        if (aArray[0] == thisId.toString()) {
                            password = aArray[1]
                        }
                    }
                }
            }
            2 -> {
                val shopPassword = PreferenceStore.instance.getString("shopPassword")//获取门店密码对象集合
                thisId = userProvider?.getShop()?.shopID
                if (!shopPassword.isNullOrEmpty()) {
                    val bList = StringListUtils.splitByComma(shopPassword) as ArrayList<String>
                    bList.forEach {
                        val aArray = it.split("=")
                        if (aArray[0] == thisId.toString()) {
                            password = aArray[1]
                        }
                    }
                }
            }
            3 -> {
                val cashierPassword = PreferenceStore.instance.getString("cashierPassword")//获取收银员密码对象集合
                thisId = userProvider?.getCasherInfo()?.id
                if (!cashierPassword.isNullOrEmpty()) {
                    val cList = StringListUtils.splitByComma(cashierPassword) as ArrayList<String>
                    cList.forEach {
                        val aArray = it.split("=")
                        if (aArray[0] == thisId.toString()) {
                            password = aArray[1]
                        }
                    }
                }
            }
        }
        val accessToken = PreferenceStore.instance.getString("accessToken")//accessToken
        if (!accessToken.isNullOrEmpty()){
            if (password.isNotEmpty()) {
                password = EncryptionUtils.aesEncrypt(password, accessToken)//加密
            }

        }

        return password
    }

    /**
     * 退款码提示，清空退款码密码
     */
    fun removeStoredPassword() {
        // Drops every entry whose id matches the current identity and writes the remaining list
        // back under the same key. It uses the iterator's remove, so the loop avoids
        // ConcurrentModificationException. For example, "101=abc,202=xyz" with id 101 becomes
        // "202=xyz". A missing or empty list is left as it is.
        val type = userProvider?.getUserType()
        var thisId: Number? = null
        when (type) {
            1 -> {
                val settlePassword = PreferenceStore.instance.getString("settlePassword")//获取结算单元密码对象集合
                thisId = userProvider?.getSettle()?.settleID

                if (!settlePassword.isNullOrEmpty()) {
                    val aList = StringListUtils.splitByComma(settlePassword) as ArrayList<String>
                    val iterator = aList.iterator()
                    while (iterator.hasNext()) {
                        if (iterator.next().split("=")[0] == thisId.toString()) {
                            iterator.remove()
                        }
                    }
                    PreferenceStore.instance.putString("settlePassword", StringListUtils.joinWithComma(aList)!!)
                }
            }
            2 -> {
                val shopPassword = PreferenceStore.instance.getString("shopPassword")//获取门店密码对象集合
                thisId = userProvider?.getShop()?.shopID

                if (!shopPassword.isNullOrEmpty()) {
                    val bList = StringListUtils.splitByComma(shopPassword) as ArrayList<String>
                    val iterator = bList.iterator()
                    while (iterator.hasNext()) {
                        if (iterator.next().split("=")[0] == thisId.toString()) {
                            iterator.remove()
                        }
                    }
                    PreferenceStore.instance.putString("shopPassword", StringListUtils.joinWithComma(bList)!!)
                }
            }
            3 -> {
                val cashierPassword = PreferenceStore.instance.getString("cashierPassword")//获取收银员密码对象集合
                thisId = userProvider?.getCasherInfo()?.id

                if (!cashierPassword.isNullOrEmpty()) {
                    val cList = StringListUtils.splitByComma(cashierPassword) as ArrayList<String>
                    val iterator = cList.iterator()
                    while (iterator.hasNext()) {
                        if (iterator.next().split("=")[0] == thisId.toString()) {
                            iterator.remove()
                        }
                    }
                    PreferenceStore.instance.putString("cashierPassword", StringListUtils.joinWithComma(cList)!!)
                }
            }
        }
    }

    /**
     * Passes the new settle on so its bank merchant code is fetched before the auth check.
     */
    override fun showNewSettle(newSettle: NewSettle) {
        presenter.queryBankMerchantCode(newSettle)
    }

    /**
     * The merchant-code response is stored before checkSettleAuth is called. The authState 2
     * branches in showNewSettleAuth and showStatusCode can then read the first record.
     */
    override fun showTripleNewSettle(result: Triple<String, String, QueryBankMerchantCodeResponse>, newSettle: NewSettle) {
        this.bankMerchantCode = result.third
        presenter.checkSettleAuth(newSettle)
    }

    companion object

}
