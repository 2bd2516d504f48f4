/*
 * Sends an entered password for one phone number through the presenter; skip records the number in
 * the comma-joined mobileList preference, then closes or continues login. The number is the
 * injected mobile extra or, without it, the provider's getAccessToken() value. Callbacks chain:
 * showFlag or skip starts login options, showLoginOptions confirms one option or opens the settle
 * list, showEmpty handles the chosen cashier, shop or settle, showSettle and showSettleAuth
 * continue settles, and showStatusCode ends a stored-password check. Selection fields set in one
 * callback are read by a later one. Stored passwords sit in per-type preferences as
 * comma-separated id=value entries.
 */
package com.pelvatix.user.ui.activity

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.common.BaseApplication
import com.pelvatix.base.format.setButtonEnabledOnTextChange
import com.pelvatix.base.format.setVisibilityOnTextChange
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.utils.EncryptionUtils
import com.pelvatix.base.utils.StatusBarUtils
import com.pelvatix.base.utils.StringListUtils
import com.pelvatix.base.utils.biometricprompt.uitls.AndrVersionUtil
import com.pelvatix.provider.common.BusinessAuthenCounter
import com.pelvatix.provider.common.data.CasherInfoResponse
import com.pelvatix.provider.common.data.LoginOptionResponse
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.provider.common.data.Shop
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.pelvatix.user.R
import com.pelvatix.user.cache.SessionInfoCache
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.presenter.ReminderPasswordLoginPresenter
import com.pelvatix.user.mvp.view.SettleAuthView
import com.kotlin.base.common.DeviceInfo
import com.kotlin.base.common.PreferenceStore
import com.kotlin.base.common.WarnReporter
import kotlinx.android.synthetic.main.reminder_password_fragment_login.*
import java.util.regex.Pattern

@Route(path = "/hualalapay_user/reminder_password_login")
class ReminderPasswordLoginActivity : BaseMvpActivity<ReminderPasswordLoginPresenter>(), View.OnClickListener,SettleAuthView {

    /**
     * Filled by the generated injector from the user-provider route. Every use in this class goes
     * through ?., so a null provider gives an empty phone number, a "null" ID key and no
     * stored-password match instead of a crash.
     */
    @JvmField
    @Autowired(name = "/hualalapay_user/user_provider")
    var userProvider: PelvatixUserProvider? = null
    //选中的账户
    private var mSettle: Settle? = null
    /**
     * mSettle, mShop and mCasher are set only by showLoginOptions when it logs straight in with
     * one option, and showEmpty acts on whichever of them is non-null.
     */
    private var mShop:Shop?=null
    /**
     * Set in initView11 when the injected mobile equals the stored loginPhoneNumber. It makes the
     * next settle-list navigation carry the stored loginType, and is cleared right after that one
     * navigation.
     */
    private var isJumpLogin:Boolean = false
    private var mCasher:CasherInfoResponse?=null
    //选中的账户
    private var mAuthSettle: Settle? = null
    /**
     * mAuthSettle and this check are saved by showSettleAuth so showStatusCode case 1 can still
     * choose a guidance dialog after a deferred password validation.
     */
    private var mSettleAuthCheck:SettleAuthCheck?=null
    /**
     * Computed in initView11 only when a mobile was injected. It decides whether login options are
     * requested from the presenter or an all-null response is handled locally.
     */
    private var hasAccessToken:Boolean=false
    /**
     * Derived from showStatusCode's flag; true clears the current user's stored password and opens
     * the refund-notice screen.
     */
    private var needRefundNotice:Boolean=false

    /**
     * Filled from the mobile intent extra by the injector. Null or empty means the screen works on
     * the provider's access-token value instead, and both skip and showFlag just finish.
     */
    @JvmField
    @Autowired(name = "mobile")
    var mobile: String?="";

    /**
     * Injects the presenter through the user component and then hands it this view; every
     * presenter call in this class depends on both having happened.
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
     * The layout must be set before initView11, because that method reaches the views through
     * synthetic properties. All three clickable views route to onClick.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.reminder_password_fragment_login)
        initView11()
        findViewById<ImageView>(R.id.mDeleteVerifyCode)?.setOnClickListener(this)
        findViewById<Button>(R.id.mNextStepBtn)?.setOnClickListener(this)
        findViewById<TextView>(R.id.mJumpTv)?.setOnClickListener(this)
    }

    /**
     * phoneNo is computed on every click, including the clear-icon click, and is an empty string
     * when there is neither a mobile nor a provider value.
     */
    override fun onClick(v: View?) {
        val phoneNo = getPhoneNumber()
        when (v?.id) {
            R.id.mNextStepBtn -> {
                val password = mGetVerifyCodeEt.text.toString().trim()
                // The phone check comes first, so an invalid number is reported even when the
                // password is also empty. Only when both checks pass is the trimmed password sent.
                if (!isValidPhone(phoneNo)) {
                    val toast = Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT)
                    toast.show()
                } else if (password.isEmpty()) {
                    val toast = Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT)
                    toast.show()
                } else {
                    // The password goes out trimmed, so leading or trailing spaces typed by the
                    // user are never part of it.
                    presenter.setLoginPassword(phoneNo, password)
                }
            }
            R.id.mDeleteVerifyCode -> mGetVerifyCodeEt.text.clear()
            // Skip behaves differently by context. Without an injected mobile, it records the
            // provider's value in mobileList and closes. With a mobile, it continues login and
            // records the injected number.
            R.id.mJumpTv -> {
                if (mobile.isNullOrEmpty()){
                    // mobileList entries are compared on their text before the first '=', so for
                    // phone x both an entry "x" and an entry "x=y" count as already present.
                    val mobileListStr = PreferenceStore.getString("mobileList")
                    val mobileList:ArrayList<String>
                    val phone = userProvider?.getAccessToken()
                    var contain = false
                    if (!phone.isNullOrEmpty()){
                        // An empty or missing list is replaced by the single number, without any
                        // split or join.
                        if (mobileListStr.isNullOrEmpty()){
                            PreferenceStore.putString("mobileList",phone)
                        }else{
                            // The cast requires splitByComma to return an ArrayList; any other
                            // list type throws ClassCastException here.
                            mobileList = StringListUtils.splitByComma(mobileListStr) as ArrayList<String>
                            mobileList.forEach {
                                if (it.split("=")[0]==phone){
                                    contain = true
                                }
                            }
                            // The number is appended only when no entry matches, so repeated skips
                            // don't duplicate it. The joined list is written back in both cases.
                            if (!contain) {
                                mobileList.add(phone)
                            }
                            val result = StringListUtils.joinWithComma(mobileList)
                            PreferenceStore.putString("mobileList", result!!)
                        }
                    }
                    // Finishes even when there was no number to record.
                    finish()
                }else{
                    // This is the same decision as in showFlag. An all-null response matches none
                    // of showLoginOptions' single-kind branches, so it falls to the last branch
                    // and opens the settle list.
                    if (hasAccessToken) {
                        presenter.requestLoginOption()
                    } else {
                        showLoginOptions(LoginOptionResponse(null, null, null))
                    }
                    // The number is recorded right after the login step is started. The logic
                    // mirrors the block above, but uses phoneNo, which here is the injected
                    // mobile.
                    val mobileListStr = PreferenceStore.getString("mobileList")
                    val mobileList:ArrayList<String>
                    var contain = false
                    if (mobileListStr.isNullOrEmpty()){
                        PreferenceStore.putString("mobileList",phoneNo)
                    }else{
                        mobileList = StringListUtils.splitByComma(mobileListStr) as ArrayList<String>
                        mobileList.forEach {
                            if (it.split("=")[0]==phoneNo){
                                contain = true
                            }
                        }
                        if (!contain) {
                            mobileList.add(phoneNo)
                        }
                        val result = StringListUtils.joinWithComma(mobileList)
                        PreferenceStore.putString("mobileList", result!!)
                    }
                }
            }
        }
    }

    /**
     * Prefers the injected mobile, then the provider's getAccessToken() value, then an empty
     * string. For example, with mobile null and provider null the result is "".
     */
    private fun getPhoneNumber(): String {
        val phone = if (!mobile.isNullOrEmpty()) mobile!! else {
            userProvider?.getAccessToken() ?: ""
        }
        return phone
    }

    /**
     * Sets up the status bar, the clear icon and next button rules, the masked-number prompt,
     * keyboard focus and the two login flags. It needs the content view already set.
     */
    private fun initView11() {
        setStatusBarColor(Color.parseColor("#FFFFFF"))
        //兼容版本和手机系统
        if (StatusBarUtils.setMiuiDarkStatusBar(window, false)) {
            StatusBarUtils.setStatusBarColor(this, statusBarColor)
        } else if (StatusBarUtils.setMeizuDarkStatusBar(window, false)) {
            StatusBarUtils.setStatusBarColor(this, statusBarColor)
        } else if (Build.VERSION.SDK_INT >= 23) {
            StatusBarUtils.setLightStatusBar(window)
            StatusBarUtils.setStatusBarColor(this, statusBarColor)
        }
        setLightStatusBar(this, true)
        // The clear icon's visibility and the next button's enabled state are both tied to the
        // password field being non-empty.
        mDeleteVerifyCode.setVisibilityOnTextChange(mGetVerifyCodeEt) {
            return@setVisibilityOnTextChange isVerifyCodeFilled()
        }

        mNextStepBtn.setButtonEnabledOnTextChange(mGetVerifyCodeEt) {
            return@setButtonEnabledOnTextChange isVerifyCodeNotEmpty()
        }

        val phoneNo: String = getPhoneNumber()
        // Masking needs more than 10 characters and keeps the first 3 and last 4 characters. For
        // example, 12345678901 becomes 123****8901. Shorter values leave mContent with its layout
        // text.
        if (phoneNo.length > 10) {
            val content = phoneNo.substring(0, 3) + "****" + phoneNo.substring(phoneNo.length - 4, phoneNo.length)
            mContent.text = "您可以使用新设置的密码来登录钱包APP，请为您的账户" + content + "设置密码"
        }

        // On focus, the clear icon comes back only if there is text. Losing focus always hides it
        // as INVISIBLE, which keeps its layout space.
        mGetVerifyCodeEt.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                if (!mGetVerifyCodeEt.text.isNullOrEmpty()) {
                    mDeleteVerifyCode.visibility = View.VISIBLE
                }
            } else {
                mDeleteVerifyCode.visibility = View.INVISIBLE
            }
        }
        focusAndShowKeyboard(mGetVerifyCodeEt)

        // Without an injected mobile both flags stay false. That matches the callers, where that
        // case only finishes.
        if (!mobile.isNullOrEmpty()){
            val result = PreferenceStore.getString("accessToken")
            hasAccessToken = !result.isNullOrEmpty()
            // Only an exact match with the stored login phone number marks this as a jump login.
            if (PreferenceStore.getString("loginPhoneNumber")==mobile){
                isJumpLogin = true
            }

        }
    }

    /**
     * This is the same check as isVerifyCodeNotEmpty; one drives the clear icon and the other
     * drives the next button.
     */
    private fun isVerifyCodeFilled(): Boolean {
        return !mGetVerifyCodeEt.text.isNullOrEmpty()
    }

    private fun isVerifyCodeNotEmpty(): Boolean {
        return !(mGetVerifyCodeEt.text.isNullOrEmpty())
    }

    /**
     * 正则效验手机号
     */

    fun isValidPhone(phoneNum: String): Boolean {
        // Accepts exactly 11 ASCII digits. For example, 12345678901 passes, while a 10-digit
        // value, spaces or a leading + fail. The pattern is compiled again on each call.
        val pattern = Pattern.compile("^[0-9]{11}\$")
        return pattern.matcher(phoneNum).matches()
    }
    /**
     * The flag is ignored. With an injected mobile, login continues to the options step; without
     * one, the screen closes.
     */
    override fun showFlag(flag: Boolean) {
        if (!mobile.isNullOrEmpty()){
            if (hasAccessToken) {
                presenter.requestLoginOption()
            } else {
                showLoginOptions(LoginOptionResponse(null, null, null))
            }
        } else{
            finish()
        }

    }
    /**
     * Stores a count for each kind present, then branches on which of the three fields is
     * non-null. A settle list or shop list alone with exactly one entry, or a cashier alone, logs
     * in directly as loginType 1, 2 or 3. Any other size, any mix of kinds, or all null opens the
     * settle-list screen with the phone number.
     */
    override fun showLoginOptions(loginOptionResponse: LoginOptionResponse) {
        val settleUnitList: List<Settle>? = loginOptionResponse.settleUnitList
        val shopInfoList: List<Shop>? = loginOptionResponse.shopInfoList
        val casher: CasherInfoResponse? = loginOptionResponse.casher
        if (settleUnitList!=null){
            // A null list leaves the previously stored count in place.
            PreferenceStore.putInt("settleNumbers",settleUnitList.size)
        }
        if (shopInfoList!=null){
            PreferenceStore.putInt("shopNumbers",shopInfoList.size)
        }
        if (casher!=null){
            PreferenceStore.putInt("cashierNumbers",1)
        }
        // A settle-only list with zero entries also takes this branch's else path and opens the
        // settle list.
        if (settleUnitList != null && shopInfoList == null && casher == null) {//结算账户
            if(settleUnitList.size==1){
                // loginType is written before being read back, so confirmLogin and the settle-list
                // navigations that read the preference get the same value.
                PreferenceStore.putInt("loginType",1)
                mSettle = settleUnitList.first()
                // The arguments are login type, group ID, device IMEI, then settle, shop and
                // cashier IDs. Nulls fill the ones that don't apply to this type.
                presenter.confirmLogin(PreferenceStore.getInt("loginType"),
                    mSettle!!.groupID, DeviceInfo.getImei(BaseApplication.context), mSettle!!.settleID, null, null)
            }else{
                val phoneNo = getPhoneNumber()
                // When set, isJumpLogin adds the stored loginType to one navigation and is then
                // cleared, so later navigations omit it.
                if (isJumpLogin){
                    ARouter.getInstance().build("/hualalapay_user/settle_list").withString("phone",phoneNo.trim())
                        .withInt("login_type",PreferenceStore.getInt("loginType")).navigation()
                    isJumpLogin = false
                }else{
                    ARouter.getInstance().build("/hualalapay_user/settle_list").withString("phone",phoneNo.trim())
                        .navigation()
                }
            }
        } else if (settleUnitList == null && shopInfoList != null && casher == null) {//店铺
            // Shop login passes the shop's settle ID together with its shop ID, leaving only the
            // cashier ID null.
            if(shopInfoList.size==1) {
                PreferenceStore.putInt("loginType",2)
                mShop = shopInfoList.first()
                presenter.confirmLogin(PreferenceStore.getInt("loginType"),
                    mShop!!.groupID, DeviceInfo.getImei(BaseApplication.context), mShop!!.settleID, mShop!!.shopID, null)
            }else{
                val phoneNo = getPhoneNumber()
                if (isJumpLogin){
                    ARouter.getInstance().build("/hualalapay_user/settle_list").withString("phone",phoneNo.trim())
                        .withInt("login_type",PreferenceStore.getInt("loginType")).navigation()
                    isJumpLogin = false
                }else{
                    ARouter.getInstance().build("/hualalapay_user/settle_list").withString("phone",phoneNo.trim())
                        .navigation()
                }
            }
        } else if (settleUnitList == null && shopInfoList == null && casher != null) {//收银员
            // A cashier's IDs are nullable and converted with toInt(), so a null groupID, shopID
            // or id throws a NullPointerException here.
            PreferenceStore.putInt("loginType",3)
            mCasher = casher
            presenter.confirmLogin(PreferenceStore.getInt("loginType"),
                casher.groupID!!.toInt(), DeviceInfo.getImei(BaseApplication.context), null, casher.shopID!!.toInt(), casher.id!!.toInt())
        } else {//多种方式
            val phoneNo = getPhoneNumber()
            if (isJumpLogin){
                ARouter.getInstance().build("/hualalapay_user/settle_list").withString("phone",phoneNo.trim())
                    .withInt("login_type",PreferenceStore.getInt("loginType")).navigation()
                isJumpLogin = false
            }else{
                ARouter.getInstance().build("/hualalapay_user/settle_list").withString("phone",phoneNo.trim())
                    .navigation()
            }
        }
    }
    /**
     * Acts on whichever selection is set. A cashier or shop saves session data and its group ID.
     * Then, if the version check passes, fingerprint hardware exists and a fingerprint is
     * enrolled, a stored password is validated with code 3 or 2. Every other case navigates
     * directly. A settle only stores its group ID and queries settle info.
     */
    override fun showEmpty() {
        if (mCasher != null) {
            SessionInfoCache.saveCashierInfo(mCasher!!)
            if (mCasher!!.groupID != null) {
                // The cashier's group ID is stored only when present, converted to Int.
                PreferenceStore.putInt("groupID",mCasher!!.groupID!!.toInt())
            }
            //是否支持指纹解锁
            if (AndrVersionUtil.isAboveAndrM()) {
                // The version check runs first, so fingerprint state is only queried where it
                // passes. A no at the version, hardware or enrollment level falls back to the same
                // receive-screen navigation.
                val manager = FingerprintManagerCompat.from(this)
                if (manager.isHardwareDetected) {
                    val fingerprintManager = FingerprintManagerCompat.from(this)
                    if (fingerprintManager.hasEnrolledFingerprints()) {
                        //判断是否存在输入密码
                        if (hasStoredPassword()) {
                            // Code 3 leads showStatusCode to open the receive screen, the same
                            // destination as the direct path below.
                            presenter.validateSecurityCode(getEncryptedPassword(), 3)
                        } else {
                            // Every route to the receive screen in this class passes
                            // login_receive_type 2.
                            ARouter.getInstance().build("/hualalapay_receive/receive").withInt("login_receive_type", 2).navigation()
                            // Every receive or home navigation in this class is followed by this
                            // check, so the privacy dialog opens after the new screen whenever it
                            // is pending.
                            if (WarnReporter.isPrivacyPending()){
                                ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
                            }
                        }

                    } else {
                        // Hardware is present but no fingerprint is enrolled.
                        ARouter.getInstance().build("/hualalapay_receive/receive").withInt("login_receive_type", 2).navigation()
                        if (WarnReporter.isPrivacyPending()){
                            ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
                        }
                    }
                } else {
                    // No fingerprint hardware was detected.
                    ARouter.getInstance().build("/hualalapay_receive/receive").withInt("login_receive_type", 2).navigation()
                    if (WarnReporter.isPrivacyPending()){
                        ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
                    }
                }
            } else {
                // The version check failed.
                ARouter.getInstance().build("/hualalapay_receive/receive").withInt("login_receive_type", 2).navigation()
                if (WarnReporter.isPrivacyPending()){
                    ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
                }
            }
        }
        // No navigation happens here for a settle. The flow goes on when showSettle is called with
        // the queried settle.
        if (mSettle != null) {
            PreferenceStore.putInt("groupID",mSettle!!.groupID)
            presenter.querySettleInfo(mSettle!!.settleID, mSettle!!.groupID)
        }
        if (mShop != null) {
            // The shop path mirrors the cashier path but ends at home, and uses code 2.
            SessionInfoCache.saveShopInfo(mShop!!)
            PreferenceStore.putInt("groupID",mShop!!.groupID)
            //是否支持指纹解锁
            if (AndrVersionUtil.isAboveAndrM()) {
                val manager = FingerprintManagerCompat.from(this)
                if (manager.isHardwareDetected) {
                    val fingerprintManager = FingerprintManagerCompat.from(this)
                    if (fingerprintManager.hasEnrolledFingerprints()) {
                        //判断是否存在输入密码
                        if (hasStoredPassword()) {
                            // Code 2 leads showStatusCode to open home, the same destination as
                            // the direct path.
                            presenter.validateSecurityCode(getEncryptedPassword(), 2)
                        } else {
                            ARouter.getInstance().build("/hualalapay_app/icon_home").navigation()
                            if (WarnReporter.isPrivacyPending()){
                                ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
                            }
                        }

                    } else {
                        ARouter.getInstance().build("/hualalapay_app/icon_home").navigation()
                        if (WarnReporter.isPrivacyPending()){
                            ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
                        }
                    }
                } else {
                    ARouter.getInstance().build("/hualalapay_app/icon_home").navigation()
                    if (WarnReporter.isPrivacyPending()){
                        ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
                    }
                }
            } else {
                ARouter.getInstance().build("/hualalapay_app/icon_home").navigation()
                if (WarnReporter.isPrivacyPending()){
                    ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
                }
            }
        }
    }
    /**
     * Caches the settle, then requests its auth check; showSettleAuth receives the settle and
     * check together.
     */
    override fun showSettle(settle: Settle) {
        SessionInfoCache.saveSettle(settle)

        presenter.checkSettleAuth(settle)
    }

    /**
     * Saves the pair for showStatusCode, then applies the device checks used in showEmpty. With a
     * stored password it validates with code 1 and leaves navigation to showStatusCode; otherwise
     * it opens home and picks guidance. The guidance rules are repeated in four branches here and
     * in showStatusCode case 1, so a rule change must be made in all five.
     */
    override fun showSettleAuth(settle: Settle, settleAuth: SettleAuthCheck) {
        this.mAuthSettle = settle
        this.mSettleAuthCheck = settleAuth
        if (AndrVersionUtil.isAboveAndrM()) {
            val manager = FingerprintManagerCompat.from(this)
            if (manager.isHardwareDetected) {
                val fingerprintManager = FingerprintManagerCompat.from(this)
                if (fingerprintManager.hasEnrolledFingerprints()) {
                    //判断是否存在输入密码
                    if (hasStoredPassword()) {
                        presenter.validateSecurityCode(getEncryptedPassword(), 1)
                    } else {
                        ARouter.getInstance().build("/hualalapay_app/icon_home").navigation()
                        // processStatus 0 gives guidance 2, 4 gives guidance 3, and 3 defers to
                        // the auth state; any other value shows no guidance dialog.
                        if (settle.processStatus == 0) {
                            ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance", "2").navigation()

                        } else if (settle.processStatus == 4) {
                            ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance", "3").navigation()

                        } else if (settle.processStatus == 3) {
                            // With processStatus 3, authState 1 shows guidance 4, unless this
                            // settle's ID is in authGuidanceList. authState 4 shows guidance 5
                            // with the image URL. Other states show neither dialog.
                            if (settleAuth.authState != 1 ){

                            }else{
                                // authGuidanceList is checked with the current settle's ID, but
                                // the allow-and-record pair is keyed by the provider's settle ID.
                                // If the provider or its settle is null, that key becomes the text
                                // "null".
                                if (!PreferenceStore.getStringSet("authGuidanceList").contains(settle.settleID.toString())) {
                                    val mergerAuthId = userProvider?.getSettle()?.settleID
                                    // recordAuthen runs only after a permitted navigation, so a
                                    // blocked dialog leaves the count unchanged.
                                    if (BusinessAuthenCounter.isAuthenAllowed(mergerAuthId.toString())){
                                        ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                                            .withString("guidance", "4")
                                            .withString("description", settleAuth.description)
                                            .withString("reason", settleAuth.auditMessage)
                                            .withString("page_source", "homePage")
                                            .navigation()
                                        BusinessAuthenCounter.recordAuthen(mergerAuthId.toString())
                                    }

                                }
                            }
                            // This is a separate check rather than an else branch. Since authState
                            // cannot be both 1 and 4, at most one of guidance 4 and 5 opens.
                            if (settleAuth.authState == 4 ){
                                val mergerAuthId = userProvider?.getSettle()?.settleID
                                if (BusinessAuthenCounter.isAuthenAllowed(mergerAuthId.toString())){
                                    ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance", "5")
                                        .withString("description", settleAuth.description)
                                        .withString("reason", settleAuth.auditMessage)
                                        .withString("url", settleAuth.imageURL)
                                        .navigation()
                                    BusinessAuthenCounter.recordAuthen(mergerAuthId.toString())
                                }
                            }


                        }
                        if (WarnReporter.isPrivacyPending()){
                            ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
                        }
                    }

                } else {
                    // Hardware is present but nothing is enrolled: home and guidance as above.
                    ARouter.getInstance().build("/hualalapay_app/icon_home").navigation()
                    if (settle.processStatus == 0) {
                        ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance", "2").navigation()

                    } else if (settle.processStatus == 4) {
                        ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance", "3").navigation()

                    } else if (settle.processStatus == 3) {

                        if (settleAuth.authState != 1) {

                        } else {
                            if (!PreferenceStore.getStringSet("authGuidanceList").contains(settle.settleID.toString())) {
                                val mergerAuthId = userProvider?.getSettle()?.settleID
                                if (BusinessAuthenCounter.isAuthenAllowed(mergerAuthId.toString())) {
                                    ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance", "4")
                                        .withString("description", settleAuth.description)
                                        .withString("reason", settleAuth.auditMessage)
                                        .withString("page_source", "homePage")
                                        .navigation()
                                    BusinessAuthenCounter.recordAuthen(mergerAuthId.toString())
                                }
                            }
                        }

                        if (settleAuth.authState == 4 ){
                            val mergerAuthId = userProvider?.getSettle()?.settleID
                            if (BusinessAuthenCounter.isAuthenAllowed(mergerAuthId.toString())) {
                                ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance", "5")
                                    .withString("description", settleAuth.description)
                                    .withString("reason", settleAuth.auditMessage)
                                    .withString("url", settleAuth.imageURL)
                                    .navigation()
                                BusinessAuthenCounter.recordAuthen(mergerAuthId.toString())
                            }
                        }

                    }
                    if (WarnReporter.isPrivacyPending()){
                        ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
                    }
                }
            } else {
                // No fingerprint hardware: home and guidance as above.
                ARouter.getInstance().build("/hualalapay_app/icon_home").navigation()
                if (settle.processStatus == 0) {
                    ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance", "2").navigation()

                } else if (settle.processStatus == 4) {
                    ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance", "3").navigation()

                } else if (settle.processStatus == 3) {

                    if (settleAuth.authState != 1) {

                }else{

                        if (!PreferenceStore.getStringSet("authGuidanceList").contains(settle.settleID.toString())) {
                            val mergerAuthId = userProvider?.getSettle()?.settleID
                            if (BusinessAuthenCounter.isAuthenAllowed(mergerAuthId.toString())) {
                                ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance", "4")
                                    .withString("description", settleAuth.description)
                                    .withString("reason", settleAuth.auditMessage)
                                    .withString("page_source", "homePage")
                                    .navigation()
                                BusinessAuthenCounter.recordAuthen(mergerAuthId.toString())
                            }
                        }
                    }
                    if (settleAuth.authState == 4 ){
                        val mergerAuthId = userProvider?.getSettle()?.settleID
                        if (BusinessAuthenCounter.isAuthenAllowed(mergerAuthId.toString())) {
                            ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance", "5")
                                .withString("description", settleAuth.description)
                                .withString("reason", settleAuth.auditMessage)
                                .withString("url", settleAuth.imageURL)
                                .navigation()
                            BusinessAuthenCounter.recordAuthen(mergerAuthId.toString())
                        }
                    }
                }
                if (WarnReporter.isPrivacyPending()){
                    ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
                }
            }
        } else {
            // The version check failed: home and guidance as above.
            ARouter.getInstance().build("/hualalapay_app/icon_home").navigation()
            if (settle.processStatus == 0) {
                ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance", "2").navigation()

            } else if (settle.processStatus == 4) {
                ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance", "3").navigation()

            } else if (settle.processStatus == 3) {

                if (settleAuth.authState != 1) {

            }else {

                    if (!PreferenceStore.getStringSet("authGuidanceList").contains(settle.settleID.toString())) {
                        val mergerAuthId = userProvider?.getSettle()?.settleID
                        if (BusinessAuthenCounter.isAuthenAllowed(mergerAuthId.toString())) {
                            ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance", "4")
                                .withString("description", settleAuth.description)
                                .withString("reason", settleAuth.auditMessage)
                                .withString("page_source", "homePage")
                                .navigation()
                            BusinessAuthenCounter.recordAuthen(mergerAuthId.toString())
                        }
                    }
                }
                if (settleAuth.authState == 4 ){
                    val mergerAuthId = userProvider?.getSettle()?.settleID
                    if (BusinessAuthenCounter.isAuthenAllowed(mergerAuthId.toString())) {
                        ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance", "5")
                            .withString("description", settleAuth.description)
                            .withString("reason", settleAuth.auditMessage)
                            .withString("url", settleAuth.imageURL)
                            .navigation()
                        BusinessAuthenCounter.recordAuthen(mergerAuthId.toString())
                    }
                }
            }
            if (WarnReporter.isPrivacyPending()){
                ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
            }
        }

    }
    /**
     * Makes the field focusable, focuses it and asks the input method to show the soft keyboard
     * with no flags.
     */
    fun focusAndShowKeyboard(editText: EditText) {
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        val inputManager = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.showSoftInput(editText, 0)
    }

    /**
     * The codes match those passed to validateSecurityCode in this class: 3 opens the receive
     * screen, 2 opens home, and 1 opens home with the showSettleAuth guidance rules applied to the
     * saved pair. After any code, a false flag clears the current user's stored password and opens
     * the refund-notice screen with type 4.
     */
    override fun showStatusCode(flag: Boolean, statusCode: Int) {
        when (statusCode) {
            3 -> {
                ARouter.getInstance().build("/hualalapay_receive/receive").withInt("login_receive_type", 2).navigation()
                if (WarnReporter.isPrivacyPending()){
                    ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
                }
            }
            2 -> {
                ARouter.getInstance().build("/hualalapay_app/icon_home").navigation()
                if (WarnReporter.isPrivacyPending()){
                    ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
                }
            }
            1 -> {
                ARouter.getInstance().build("/hualalapay_app/icon_home").navigation()
                // A null mAuthSettle skips all guidance.
                if (mAuthSettle != null && mAuthSettle!!.processStatus == 0) {
                    ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance", "2").navigation()
                } else if (mAuthSettle != null && mAuthSettle!!.processStatus == 4) {
                    ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance", "3").navigation()
                } else if (mAuthSettle != null && mAuthSettle!!.processStatus == 3) {
                    // A processStatus-3 settle with no saved auth check gets a retry toast instead
                    // of a dialog.
                    if (mSettleAuthCheck != null) {
                        if (mSettleAuthCheck?.authState != 1) {

                    }else {
                            if (!PreferenceStore.getStringSet("authGuidanceList").contains(mAuthSettle?.settleID.toString())) {
                                val mergerAuthId = userProvider?.getSettle()?.settleID
                                if (BusinessAuthenCounter.isAuthenAllowed(mergerAuthId.toString())) {
                                    ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance", "4")
                                        .withString("description", mSettleAuthCheck?.description)
                                        .withString("reason", mSettleAuthCheck?.auditMessage)
                                        .withString("page_source", "homePage")
                                        .navigation()
                                    BusinessAuthenCounter.recordAuthen(mergerAuthId.toString())
                                }
                            }
                        }
                        if (mSettleAuthCheck?.authState == 4 ){
                            val mergerAuthId = userProvider?.getSettle()?.settleID
                            if (BusinessAuthenCounter.isAuthenAllowed(mergerAuthId.toString())) {
                                ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance", "5")
                                    .withString("description", mSettleAuthCheck?.description)
                                    .withString("reason", mSettleAuthCheck?.auditMessage)
                                    .withString("url", mSettleAuthCheck?.imageURL)
                                    .navigation()
                                BusinessAuthenCounter.recordAuthen(mergerAuthId.toString())
                            }
                        }
                    } else {
                        val toast = Toast.makeText(this, "未获取到授权信息,请稍后重试", Toast.LENGTH_SHORT)
                        toast.show()
                    }

                }
                if (WarnReporter.isPrivacyPending()){
                    ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
                }
            }
        }
        // This step runs after whichever navigation the code triggered, for any code including
        // unmatched ones.
        needRefundNotice = !flag
        if (needRefundNotice) {
            clearStoredPassword()
            ARouter.getInstance().build("/hualalapay_app/refund_notice").withInt("type", 4).navigation()
        }

    }
    /**
     * Looks in the password preference for the provider's user type (settlePassword, shopPassword
     * or cashierPassword) for an entry whose text before '=' equals that user's ID. For example,
     * "7=a,9=b" with settle ID 9 returns true. A null or unmatched user type returns false.
     */
    private fun hasStoredPassword(): Boolean {
        var isStored = false
        when(userProvider?.getUserType()){
            1->{
                val savedPwd: String? = PreferenceStore.getString("settlePassword")
                val mergerAuthId = userProvider?.getSettle()?.settleID
                if (!savedPwd.isNullOrEmpty()) {
                    StringListUtils.splitByComma(savedPwd)?.forEach {
                        if (it.split("=")[0] == mergerAuthId.toString()) {
                            isStored = true
                        }
                    }
                } else {
                    // A missing or empty preference means nothing is stored.
                    isStored = false
                }
            }
            2->{
                val savedPwd: String? = PreferenceStore.getString("shopPassword")
                val mergerAuthId = userProvider?.getShop()?.shopID
                if (!savedPwd.isNullOrEmpty()) {
                    StringListUtils.splitByComma(savedPwd)?.forEach {
                        if (it.split("=")[0] == mergerAuthId.toString()) {
                            isStored = true
                        }
                    }
                } else {
                    isStored = false
                }
            }
            3->{
                val savedPwd: String? = PreferenceStore.getString("cashierPassword")
                val mergerAuthId = userProvider?.getCasherInfo()?.id
                if (!savedPwd.isNullOrEmpty()) {
                    StringListUtils.splitByComma(savedPwd)?.forEach {
                        if (it.split("=")[0] == mergerAuthId.toString()) {
                            isStored = true
                        }
                    }
                } else {
                    isStored = false
                }
            }
        }

        return isStored
    }

    /**
     * Finds the entry the same way as hasStoredPassword and takes the text between the first and
     * second '=', so "9=a=b" yields "a". When several entries match, the last one wins. An entry
     * that matches but has no '=' throws IndexOutOfBoundsException. With no match the result is an
     * empty string.
     */
    private fun getEncryptedPassword(): String {
        var storedPass = ""
        when(userProvider?.getUserType()){
            1->{
                val savedPwd: String? = PreferenceStore.getString("settlePassword")
                val mergerAuthId = userProvider?.getSettle()?.settleID
                if (!savedPwd.isNullOrEmpty()) {
                    (StringListUtils.splitByComma(savedPwd) as java.util.ArrayList<String>).forEach {
                        if (it.split("=")[0] == mergerAuthId.toString()) {
                            storedPass = it.split("=")[1]
                        }
                    }
                }
            }
            2->{
                val savedPwd: String? = PreferenceStore.getString("shopPassword")
                val mergerAuthId = userProvider?.getShop()?.shopID
                if (!savedPwd.isNullOrEmpty()) {
                    (StringListUtils.splitByComma(savedPwd) as java.util.ArrayList<String>).forEach {
                        if (it.split("=")[0] == mergerAuthId.toString()) {
                            storedPass = it.split("=")[1]
                        }
                    }
                }
            }
            3->{
                val savedPwd: String? = PreferenceStore.getString("cashierPassword")
                val mergerAuthId = userProvider?.getCasherInfo()?.id
                if (!savedPwd.isNullOrEmpty()) {
                    (StringListUtils.splitByComma(savedPwd) as java.util.ArrayList<String>).forEach {
                        if (it.split("=")[0] == mergerAuthId.toString()) {
                            storedPass = it.split("=")[1]
                        }
                    }
                }
            }
        }

        // The saved access token is the AES key; an empty storedPass is returned as is.
        val accessToken = PreferenceStore.getString("accessToken")
        val key = accessToken
        if (!key.isNullOrEmpty()) {
            if (storedPass.isNotEmpty()) {
                storedPass = EncryptionUtils.aesEncrypt(storedPass, key)
            }
        }
        return storedPass
    }

    /**
     * Removes every entry keyed by the current user's ID from that type's password list and writes
     * the rest back. For example, "7=a,9=b" with ID 9 becomes "7=a". Removal goes through the
     * iterator because removing inside forEach would throw ConcurrentModificationException. A
     * missing list or an unmatched user type writes nothing.
     */
    fun clearStoredPassword() {
        when(userProvider?.getUserType()){

            1->{
                val savedPwd: String? = PreferenceStore.getString("settlePassword")
                val mergerAuthId = userProvider?.getSettle()?.settleID
                if (!savedPwd.isNullOrEmpty()) {
                    val list = StringListUtils.splitByComma(savedPwd) as ArrayList<String>
                    val list2 = list.iterator()
                    while (list2.hasNext()) {
                        val temp = list2.next()
                        if (temp.split("=")[0] == mergerAuthId.toString()) {
                            list2.remove()
                        }
                    }
                    // The list is written back even when no entry matched.
                    PreferenceStore.putString("settlePassword", StringListUtils.joinWithComma(list)!!)
                }
            }
            2->{
                val savedPwd: String? = PreferenceStore.getString("shopPassword")
                val mergerAuthId = userProvider?.getShop()?.shopID
                if (!savedPwd.isNullOrEmpty()) {
                    val list = StringListUtils.splitByComma(savedPwd) as ArrayList<String>
                    val list2 = list.iterator()
                    while (list2.hasNext()) {
                        val temp = list2.next()
                        if (temp.split("=")[0] == mergerAuthId.toString()) {
                            list2.remove()
                        }
                    }
                    PreferenceStore.putString("shopPassword", StringListUtils.joinWithComma(list)!!)
                }
            }
            3->{
                val savedPwd: String? = PreferenceStore.getString("cashierPassword")
                val mergerAuthId = userProvider?.getCasherInfo()?.id
                if (!savedPwd.isNullOrEmpty()) {
                    val list = StringListUtils.splitByComma(savedPwd) as ArrayList<String>
                    val list2 = list.iterator()
                    while (list2.hasNext()) {
                        val temp = list2.next()
                        if (temp.split("=")[0] == mergerAuthId.toString()) {
                            list2.remove()
                        }
                    }
                    PreferenceStore.putString("cashierPassword", StringListUtils.joinWithComma(list)!!)
                }
            }
        }

    }

    companion object
}
