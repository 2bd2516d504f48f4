/*
 * Lets the user pick a settlement unit, shop or cashier account to log in as, then sends them to
 * the home or receive screen. onCreate builds the views and adapters and requests login options,
 * and showLoginOptions fills two collapsible card lists and the cashier row. A click sets
 * selectType and calls loginConfirm, and showEmpty branches on selectType. For settlement units it
 * starts settle queries, and showNewSettle, showTripleNewSettle and showNewSettleAuth each pass
 * their result to the next presenter call, keeping the merchant code, settle and auth check. Where
 * fingerprints are enrolled and a password is stored for the account, validateSecurityCode runs
 * and showStatusCode routes by the same type numbers 1 to 3 and finishes.
 */
package com.pelvatix.user.ui.activity

import android.os.Bundle
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.provider.ListCardProvider
import com.dexafree.materialList.view.MaterialListView
import com.pelvatix.base.common.BaseApplication
import com.pelvatix.base.data.net.response.QueryBankMerchantCodeResponse
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.utils.EncryptionUtils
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
import com.pelvatix.user.data.protocol.response.NewSettle
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.presenter.SettlePresenter
import com.pelvatix.user.mvp.view.SettleOptionsView
import com.pelvatix.user.ui.adapter.SettleCardAdapter
import com.pelvatix.user.ui.adapter.ShopCardAdapter
import com.kotlin.base.common.DeviceInfo
import com.kotlin.base.common.PreferenceStore
import com.kotlin.base.common.WarnReporter
import com.kotlin.base.widgets.HeaderBar

@Route(path = "/hualalapay_user/settle_list")
class SettleListActivity : BaseMvpActivity<SettlePresenter>(), SettleOptionsView {

    /**
     * Login kind of the account in use: 1 is a settlement unit and 2 is a shop, matching the
     * checks in initViews and the click handlers. It stays 0 when the intent has no login_type,
     * and initViews treats 0 like 1 when choosing which list to expand.
     */
    @Autowired(name = "login_type")
    @JvmField
    var loginType = 0

    /**
     * True when opened for an account switch. It picks the switch title, makes a click on the
     * current account show a toast instead of logging in, and decides whether a settlement unit
     * click logs in or opens the detail page.
     */
    @Autowired(name = "isFromMineFragment")
    @JvmField
    var fromMineFragment = false

    /**
     * Current account data. initViews dereferences its settle and shop with !!, so both must be
     * present when the screen starts. The password helpers read its userType and ids.
     */
    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null

    /**
     * Both adapters are created in initViews, which runs in onCreate before loadData can bring any
     * list result to showLoginOptions.
     */
    lateinit var settleAdapter: SettleCardAdapter
    lateinit var shopAdapter: ShopCardAdapter

    /**
     * Last item clicked in each list. showEmpty reads the one that matches selectType.
     */
    private var selectedShop: Shop? = null
    private var selectedSettle: Settle? = null

    /**
     * Each card is created once, on the first non-empty list, and then reused, so a repeated
     * result refreshes the same card instead of adding another.
     */
    private var settleCard: Card? = null
    private var shopCard: Card? = null
    /**
     * Stored by showNewSettleAuth so that showStatusCode with type 1 can show the same guidance
     * after a password check.
     */
    private var newSettle: NewSettle? = null
    private var authCheck: SettleAuthCheck? = null
    /**
     * Set by showLoginOptions only when the response carries a cashier. A later response without
     * one hides the row but keeps the old value.
     */
    private var casherInfo: CasherInfoResponse? = null
    /**
     * Set in showStatusCode to the inverse of the validation result.
     */
    private var shouldShowRefundNotice = false
    /**
     * Third value of the triple from showTripleNewSettle. Both authState 2 branches open nothing
     * while it is null.
     */
    private var bankMerchantCode: QueryBankMerchantCodeResponse? = null
    /**
     * These exact list instances are handed to the adapters in initViews and again through
     * setData, so the lists and adapters share one backing list.
     */
    private val settleList = mutableListOf<Settle>()
    private val shopList = mutableListOf<Shop>()
    /**
     * Which list the last click came from: 1 settlement unit, 2 shop, 3 cashier. Each click
     * handler sets it before calling loginConfirm, and showEmpty branches on it.
     */
    var selectType = 1

    /**
     * The empty default only holds until injection, because a missing phone extra overwrites it
     * with null.
     */
    @Autowired(name = "phone")
    @JvmField
    var phone: String? = ""

    /**
     * The order matters. initViews looks up views in the layout and creates the adapters, so
     * setContentView must come first, and loadData's list results need those adapters.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settle_list)
        initViews()
        loadData()
    }

    /**
     * Injects the presenter through the user component and binds this view. loadData and every
     * click listener call presenter, so this injection must already have happened by then.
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
     * Stores the returned settle in the session cache, but only after a settlement unit has been
     * clicked.
     */
    override fun showSettle(result: Settle) {
        selectedSettle?.let {
            SessionInfoCache.saveSettle(result)
        }

    }

    /**
     * Starts the settle chain by asking for the bank merchant code, handing the new settle along
     * so the next step can use it.
     */
    override fun showNewSettle(result: NewSettle) {
        presenter.queryBankMerchantCode(result)
    }

    /**
     * The merchant code is kept before checkSettleAuth is called, so it is already set for the
     * authState 2 branch when showNewSettleAuth runs.
     */
    override fun showTripleNewSettle(result: Triple<String, String, QueryBankMerchantCodeResponse>, mNewSettle: NewSettle) {
        bankMerchantCode = result.third
        presenter.checkSettleAuth(mNewSettle)
    }

    /**
     * Stores the settle and auth check for showStatusCode, clears stored shop and search data,
     * records loginType 1 and drops cached verification data. It then gates on the fingerprint.
     * Only when the version check passes, hardware is detected, fingerprints are enrolled and
     * hasSavedPassword is true does it call validateSecurityCode with type 1 and leave the screen
     * open. Every other branch opens home, then the guidance, then the privacy dialog if pending,
     * and finishes.
     */
    override fun showNewSettleAuth(settle: NewSettle, mSettleAuthCheck: SettleAuthCheck) {
        newSettle = settle
        authCheck = mSettleAuthCheck
        PreferenceStore.instance.remove("shopInfo")
        PreferenceStore.instance.putInt("loginType", 1)
        // Clearing these static holders keeps verification data left from an earlier selection
        // from being reused after this login.
        RNameVerifyActivity.verifiedTable?.run { RNameVerifyActivity.verifiedTable = null }
        XiaoWeiRNameVerifyActivity.individualInfo?.run { XiaoWeiRNameVerifyActivity.individualInfo = null }
        PreferenceStore.instance.remove("searchHistoryRecord")

        if (AndrVersionUtil.isAboveAndrM()) {
            val fingerprintManagerCompat = FingerprintManagerCompat.from(this)
            if(fingerprintManagerCompat.isHardwareDetected){//设备完好
                val manger = FingerprintManagerCompat.from(this)
                if (!manger.hasEnrolledFingerprints()) {
                    //跳转首页
                    ARouter.getInstance().build("/hualalapay_app/icon_home").navigation()
                    //跳转授权指引页
                    showAuthGuidance(settle, mSettleAuthCheck)
                    if (WarnReporter.instance.isPrivacyPending()) {
                        // Show the privacy dialog.
                        ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
                    }
                    finish()
                } else {
                    if (hasSavedPassword()) {
                        // showStatusCode handles type 1 using the newSettle and authCheck assigned
                        // at the top of this method, so those fields must be set before this call.
                        presenter.validateSecurityCode(getEncryptedPassword(), 1)
                    } else {
                        //跳转首页
                        ARouter.getInstance().build("/hualalapay_app/icon_home").navigation()
                        //跳转授权指引页
                        showAuthGuidance(settle, mSettleAuthCheck)
                        if (WarnReporter.instance.isPrivacyPending()) {
                            // Show the privacy dialog.
                            ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
                        }
                        finish()
                    }
                }
            }else{
                //跳转首页
                ARouter.getInstance().build("/hualalapay_app/icon_home").navigation()
                //跳转授权指引页
                showAuthGuidance(settle, mSettleAuthCheck)
                if (WarnReporter.instance.isPrivacyPending()) {
                    // Show the privacy dialog.
                    ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
                }
                finish()
            }
        }else{
            //跳转首页
            ARouter.getInstance().build("/hualalapay_app/icon_home").navigation()
            //跳转授权指引页
            showAuthGuidance(settle, mSettleAuthCheck)
            if (WarnReporter.instance.isPrivacyPending()) {
                // Show the privacy dialog.
                ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
            }
            finish()
        }
    }

    /**
     * Chooses a dialog from processStatus. Status 0 and 4 open the guidance dialog with fixed
     * values, 3 branches on authState, and any other status shows nothing. The id for the
     * once-only checks comes from userProvider rather than the settle argument, and a missing id
     * becomes the string "null".
     */
    private fun showAuthGuidance(settle: NewSettle, mSettleAuthCheck: SettleAuthCheck) {
        //认证信息页面显示的逻辑
        when (settle.processStatus) {
            0 ->       //未认证
                ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                        .withString("guidance", "2")
                        .navigation()
            4 ->       //认证打回
                ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                        .withString("guidance", "3")
                        .navigation()
            3 -> {

                //审核中
                //商户授权弹窗
                when (mSettleAuthCheck.authState) {
                    // The dialog opens only if this id is not yet in the stored authGuidanceList
                    // set and BusinessAuthenCounter still allows it. recordAuthen then counts this
                    // showing against the same id.
                    1 ->
                        if (!PreferenceStore.instance.getStringSet("authGuidanceList").contains(userProvider?.settle?.settleID.toString())) {//判断当前主体是否首次进入首页
                            //冻结状态
                            if (BusinessAuthenCounter.instance.isAuthenAllowed(userProvider?.settle?.settleID.toString())) {
                                ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                                        .withString("guidance", "4")
                                        .withString("description", mSettleAuthCheck.description)
                                        .withString("reason", mSettleAuthCheck.auditMessage)
                                        .withString("page_source", "homePage")
                                        .navigation()
                                BusinessAuthenCounter.instance.recordAuthen(userProvider?.settle?.settleID.toString())
                            }
                        }

                    // Unlike state 1, this branch skips the authGuidanceList check, so only the
                    // counter limits it. The dialog also carries the image URL.
                    4 ->
                        //拒绝状态
                        if (BusinessAuthenCounter.instance.isAuthenAllowed(userProvider?.settle?.settleID.toString())) {
                            ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                                    .withString("guidance", "5")
                                    .withString("description", mSettleAuthCheck.description)
                                    .withString("reason", mSettleAuthCheck.auditMessage)
                                    .withString("url", mSettleAuthCheck.imageURL)
                                    .navigation()
                            BusinessAuthenCounter.instance.recordAuthen(userProvider?.settle?.settleID.toString())
                        }
                    2 -> { //微信未进件
                        // The return leaves showAuthGuidance, which has nothing after this when.
                        // Only the first record is checked. A null or empty records list, or any
                        // status other than UNAUTHORIZED, opens nothing.
                        if(bankMerchantCode==null){
                            return
                        }
                        //微信未认证时跳转微信商户页
                        when (bankMerchantCode?.records?.firstOrNull()?.weixinAuthStatus) {
                            "UNAUTHORIZED" -> {
                                ARouter.getInstance().build("/hualalapay_user/weixin_merchants").navigation()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each section is shown only for a non-empty list. A null or empty list hides it, but its
     * earlier contents stay in the adapter. On the first non-empty list the card is created and
     * added to its view, and later calls clear the list, refill it and notify the adapter.
     */
    override fun showLoginOptions(result: LoginOptionResponse) {
        var settleUnitList: List<Settle>? = result.settleUnitList
        var shopInfoList: List<Shop>? = result.shopInfoList
        var casher: CasherInfoResponse? = result.casher
        // 清空list
        if (settleUnitList != null && settleUnitList.size > 0) {
            // Clearing first makes a repeated response replace the list instead of appending to
            // it. For example, a result with 3 units followed by one with 2 leaves 2.
            settleList.clear()
            if (settleCard == null) {
                settleCard = createSettleCard(settleAdapter)
                // The card goes into the list view only once, right after it is created, because
                // settleCard is non-null on every later call.
                findViewById<MaterialListView>(R.id.mSettleListView).adapter.add(settleCard!!)
            }
            settleCard?.let {
                settleList.addAll(settleUnitList)
                settleAdapter.setData(settleList)
                settleAdapter.notifyDataSetChanged()
            }
            findViewById<LinearLayout>(R.id.mSettleLL).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.mSettleLL).visibility = View.GONE
        }
        if (shopInfoList != null && shopInfoList.size > 0) {
            shopList.clear()

            if (shopCard == null) {
                shopCard = createShopCard(shopAdapter)
                findViewById<MaterialListView>(R.id.mShopListView).adapter.add(shopCard!!)
            }
            shopCard?.let {
                shopList.addAll(shopInfoList)
                shopAdapter.setData(shopList)
                shopAdapter.notifyDataSetChanged()
            }
            findViewById<LinearLayout>(R.id.mShopLL).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.mShopLL).visibility = View.GONE
        }
        if (casher != null) {
            casherInfo = casher
            findViewById<LinearLayout>(R.id.mCashierLL).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.mCashierLL).visibility = View.GONE
        }
    }


    /**
     * Routes by type, the number passed to validateSecurityCode. Type 2 opens home, 3 opens the
     * receive page with login_receive_type 2, and 1 opens home and then repeats showAuthGuidance's
     * choice using the stored newSettle and authCheck. After any type, a false isValid removes
     * this account's saved password and opens the refund notice with type 4. The screen finishes
     * in every case.
     */
    override fun showStatusCode(isValid: Boolean, type: Int) {
        if (type == 2) {
            ARouter.getInstance().build("/hualalapay_app/icon_home").navigation()
            if (WarnReporter.instance.isPrivacyPending()) {
                // Show the privacy dialog.
                ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
            }
        } else if(type==3){
            ARouter.getInstance().build("/hualalapay_receive/receive")
                    .withInt("login_receive_type", 2)
                    .navigation()
            if (WarnReporter.instance.isPrivacyPending()) {
                // Show the privacy dialog.
                ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
            }
        } else if(type==1){
            ARouter.getInstance().build("/hualalapay_app/icon_home").navigation()
            //跳转授权指引页

            newSettle?.also {
                when (it.processStatus) {
                    0 ->       //未认证
                        ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                                .withString("guidance", "2")
                                .navigation()
                    4 ->       //认证打回
                        ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                                .withString("guidance", "3")
                                .navigation()
                    3 -> {

                        //审核中
                        //商户授权弹窗
                        if(authCheck ==null){
                            Toast.makeText(this, "未获取到授权信息,请稍后重试", Toast.LENGTH_SHORT).show()
                        } else {
                            when (authCheck!!.authState) {
                                1 ->
                                    if (!PreferenceStore.instance.getStringSet("authGuidanceList").contains(userProvider?.settle?.settleID.toString())) {//判断当前主体是否首次进入首页
                                        //冻结状态
                                        if (BusinessAuthenCounter.instance.isAuthenAllowed(userProvider?.settle?.settleID.toString())) {
                                            ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                                                    .withString("guidance", "4")
                                                    .withString("description", authCheck!!.description)
                                                    .withString("reason", authCheck!!.auditMessage)
                                                    .withString("page_source", "homePage")
                                                    .navigation()
                                            BusinessAuthenCounter.instance.recordAuthen(userProvider?.settle?.settleID.toString())
                                        }

                                    }

                                4 ->
                                    //拒绝状态
                                    if (BusinessAuthenCounter.instance.isAuthenAllowed(userProvider?.settle?.settleID.toString())) {
                                        ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                                                .withString("guidance", "5")
                                                .withString("description", authCheck!!.description)
                                                .withString("reason", authCheck!!.auditMessage)
                                                .withString("url", authCheck!!.imageURL)
                                                .navigation()
                                        BusinessAuthenCounter.instance.recordAuthen(userProvider?.settle?.settleID.toString())
                                    }
                                // Follows the same rule as showAuthGuidance: only the first
                                // record's status counts, and a null merchant code opens nothing.
                                2 -> //微信未进件
                                    if (bankMerchantCode != null) {
                                        //微信未认证时跳转微信商户页
                                        when (bankMerchantCode?.records?.firstOrNull()?.weixinAuthStatus) {
                                            "UNAUTHORIZED" -> {
                                                ARouter.getInstance().build("/hualalapay_user/weixin_merchants").navigation()
                                            }
                                        }
                                    }
                            }
                        }

                    }
                }
            }
            if (WarnReporter.instance.isPrivacyPending()) {
                // Show the privacy dialog.
                ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
            }
        }
        // This runs after the routing above, so an invalid code still opens the target screen
        // before the refund notice is requested.
        shouldShowRefundNotice = !isValid
        if (shouldShowRefundNotice) {
            // With the entry removed, hasSavedPassword returns false for this account next time,
            // so the next login skips validateSecurityCode.
            removePasswordEntry()
            ARouter.getInstance().build("/hualalapay_app/refund_notice").withInt("type", 4).navigation()
        }
        finish()
    }

    /**
     * Passwords are kept per account kind under settlePassword, shopPassword or cashierPassword as
     * comma-separated id=password entries, chosen by userType 1, 2 or 3. Returns true at the first
     * entry whose id part equals the current id's string form. For example, "101=a,202=b" with
     * settleID 202 gives true. A missing provider, an unknown userType or an empty stored string
     * gives false.
     */
    private fun hasSavedPassword(): Boolean {
        val identity = userProvider ?: return false
        val pwdStr: String?
        val entityId: Number?

        when (identity.userType) {
            1 -> {
                pwdStr = PreferenceStore.instance.getString("settlePassword")
                entityId = identity.settle?.settleID
            }
            2 -> {
                pwdStr = PreferenceStore.instance.getString("shopPassword")
                entityId = identity.shop?.shopID
            }
            3 -> {
                pwdStr = PreferenceStore.instance.getString("cashierPassword")
                entityId = identity.casherInfo?.id
            }
            else -> return false
        }
        if (pwdStr.isNullOrEmpty()) return false
        for (item in StringListUtils.splitByComma(pwdStr)) {
            // split("=")[0] is the text before the first '=', compared as a whole, so an entry
            // "20=x" does not match id 202.
            if (item.split("=")[0] == entityId.toString()) return true
        }
        return false
    }

    /**
     * Finds the account's entry like hasSavedPassword, but scans the whole list, so a later
     * duplicate id overrides an earlier one. It takes the second '='-separated part as the
     * password and passes it to EncryptionUtils.aesEncrypt with the stored accessToken as key. For
     * example, "202=b" with id 202 gives aesEncrypt("b", accessToken). A null provider, an unknown
     * userType or no match leaves it empty.
     */
    private fun getEncryptedPassword(): String {
        val identity = userProvider
        var pwdStr: String?
        var entityId: Number? = null
        var currentPwd = ""

        when {
            identity?.userType == 1 -> {
                pwdStr = PreferenceStore.instance.getString("settlePassword")
                entityId = identity.settle?.settleID
                if (!pwdStr.isNullOrEmpty()) {
                    for (item in StringListUtils.splitByComma(pwdStr) as ArrayList<String>) {
                        if (item.split("=")[0] == entityId.toString()) {
                            currentPwd = item.split("=")[1]
                        }
                    }
                }
            }
            identity?.userType == 2 -> {
                pwdStr = PreferenceStore.instance.getString("shopPassword")
                entityId = identity.shop?.shopID
                if (!pwdStr.isNullOrEmpty()) {
                    for (item in StringListUtils.splitByComma(pwdStr) as ArrayList<String>) {
                        if (item.split("=")[0] == entityId.toString()) {
                            currentPwd = item.split("=")[1]
                        }
                    }
                }
            }
            identity?.userType == 3 -> {
                pwdStr = PreferenceStore.instance.getString("cashierPassword")
                entityId = identity.casherInfo?.id
                if (!pwdStr.isNullOrEmpty()) {
                    for (item in StringListUtils.splitByComma(pwdStr) as ArrayList<String>) {
                        if (item.split("=")[0] == entityId.toString()) {
                            currentPwd = item.split("=")[1]
                        }
                    }
                }
            }
        }

        val accessToken = PreferenceStore.instance.getString("accessToken")

        if (!accessToken.isNullOrEmpty()) {
            // An empty currentPwd is returned as it is, so a caller gets "" when no entry matched.
            if (currentPwd.isNotEmpty()) {
                currentPwd = EncryptionUtils.aesEncrypt(currentPwd, accessToken)
            }
        }

        return currentPwd
    }

    /**
     * Deletes every entry whose id part matches the current account from the store for its
     * userType, then writes the remaining entries back joined by commas. For example,
     * "101=a,202=b" with id 202 becomes "101=a". A missing provider, another userType or an empty
     * stored string changes nothing.
     */
    fun removePasswordEntry() {
        val identity = userProvider ?: return
        val pwdStr: String?
        val entityId: Number?

        when (identity.userType) {
            1 -> {
                pwdStr = PreferenceStore.instance.getString("settlePassword")
                entityId = identity.settle?.settleID
                if (!pwdStr.isNullOrEmpty()) {
                    // The cast gives a mutable list so entries can be removed in place, which
                    // requires splitByComma to hand back an ArrayList.
                    val entries = StringListUtils.splitByComma(pwdStr) as ArrayList<String>
                    // Removal goes through the iterator because removing from the list inside a
                    // for loop over it would throw ConcurrentModificationException.
                    val iterator = entries.iterator()
                    while (iterator.hasNext()) {
                        val item = iterator.next()
                        if (item.split("=")[0] == entityId.toString()) {
                            iterator.remove()
                        }
                    }
                    val newStr = StringListUtils.joinWithComma(entries)!!
                    PreferenceStore.instance.putString("settlePassword", newStr)
                }
            }
            2 -> {
                pwdStr = PreferenceStore.instance.getString("shopPassword")
                entityId = identity.shop?.shopID
                if (!pwdStr.isNullOrEmpty()) {
                    val entries = StringListUtils.splitByComma(pwdStr) as ArrayList<String>
                    val iterator = entries.iterator()
                    while (iterator.hasNext()) {
                        val item = iterator.next()
                        if (item.split("=")[0] == entityId.toString()) {
                            iterator.remove()
                        }
                    }
                    val newStr = StringListUtils.joinWithComma(entries)!!
                    PreferenceStore.instance.putString("shopPassword", newStr)
                }
            }
            3 -> {
                pwdStr = PreferenceStore.instance.getString("cashierPassword")
                entityId = identity.casherInfo?.id
                if (!pwdStr.isNullOrEmpty()) {
                    val entries = StringListUtils.splitByComma(pwdStr) as ArrayList<String>
                    val iterator = entries.iterator()
                    while (iterator.hasNext()) {
                        val item = iterator.next()
                        if (item.split("=")[0] == entityId.toString()) {
                            iterator.remove()
                        }
                    }
                    val newStr = StringListUtils.joinWithComma(entries)!!
                    PreferenceStore.instance.putString("cashierPassword", newStr)
                }
            }
        }
    }

    /**
     * Both are required by the view interface, and their results are not used, since this screen
     * fills its lists from showLoginOptions.
     */
    override fun showSettleList(result: List<Settle>) {

    }

    override fun showShopList(result: List<Shop>) {

    }

    /**
     * Branches on selectType, which each click handler sets before loginConfirm. Type 1 records
     * the group and starts the two settle queries without closing the screen. Types 2 and 3 store
     * the shop or cashier as the current account and apply the same fingerprint and saved-password
     * gate as showNewSettleAuth, passing type 2 or 3 to validateSecurityCode.
     */
    override fun showEmpty() {
        PreferenceStore.instance.remove("shop_Info")
        when (selectType) {
            // Nothing happens if no settlement unit was clicked. Unlike types 2 and 3, this branch
            // never calls finish.
            1 -> selectedSettle?.let {
                PreferenceStore.instance.putInt("groupID", it.groupID)
                presenter.querySettleInfo(it.settleID, it.groupID)
                presenter.queryNewSettleInfo(it.settleID, it.groupID)
            }

            2 -> {
                PreferenceStore.instance.remove("settleUnitInfo")
                // A shop login records loginType 2 and removes the stored settlement unit info
                // before saving the selected shop.
                PreferenceStore.instance.putInt("loginType", 2)
                selectedShop?.let {
                    SessionInfoCache.saveShopInfo(it)
                    PreferenceStore.instance.putInt("groupID", it.groupID)
                }
                PreferenceStore.instance.remove("searchHistoryRecord")
                if (AndrVersionUtil.isAboveAndrM()) {
                    val fingerprintManagerCompat = FingerprintManagerCompat.from(this)
                    if (fingerprintManagerCompat.isHardwareDetected) {//设备完好
                        // Without enrolled fingerprints no password check runs, and the user goes
                        // straight to home.
                        if (!FingerprintManagerCompat.from(this).hasEnrolledFingerprints()) {
                            //跳转首页
                            ARouter.getInstance().build("/hualalapay_app/icon_home").navigation()
                            if (WarnReporter.instance.isPrivacyPending()) {
                                // Show the privacy dialog.
                                ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
                            }
                            finish()
                        } else {
                            if (hasSavedPassword()) {
                                // With type 2, showStatusCode only opens home before the shared
                                // invalid-code handling.
                                presenter.validateSecurityCode(getEncryptedPassword(), 2)
                            } else {
                                //跳转首页
                                ARouter.getInstance().build("/hualalapay_app/icon_home").navigation()
                                if (WarnReporter.instance.isPrivacyPending()) {
                                    // Show the privacy dialog.
                                    ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
                                }
                                finish()
                            }
                        }
                    } else {
                        //跳转首页
                        ARouter.getInstance().build("/hualalapay_app/icon_home").navigation()
                        if (WarnReporter.instance.isPrivacyPending()) {
                            // Show the privacy dialog.
                            ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
                        }
                        finish()
                    }
                } else {
                    //跳转首页
                    ARouter.getInstance().build("/hualalapay_app/icon_home").navigation()
                    if (WarnReporter.instance.isPrivacyPending()) {
                        // Show the privacy dialog.
                        ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
                    }
                    finish()
                }
            }
            // Cashier login goes to the receive page instead of home. When a saved password is
            // validated, the screen closes through showStatusCode.
            3 -> if (casherInfo != null) {
                // Inside run, this is the cashier info, so the fingerprint calls below need
                // this@SettleListActivity to get the activity.
                casherInfo?.run {
                    SessionInfoCache.saveCashierInfo(this)
                    if (groupID != null) {
                        // groupID is nullable and is converted with toInt, and the stored groupID
                        // is left unchanged when it is null.
                        PreferenceStore.instance.putInt("groupID", groupID!!.toInt())
                    }
                    PreferenceStore.instance.putInt("loginType", 3)
                    if (AndrVersionUtil.isAboveAndrM()) {

                        val fingerprintManagerCompat = FingerprintManagerCompat.from(this@SettleListActivity)
                        if (fingerprintManagerCompat.isHardwareDetected) {// 设备完好

                            if (!FingerprintManagerCompat.from(this@SettleListActivity).hasEnrolledFingerprints()) {
                                ARouter.getInstance().build("/hualalapay_receive/receive")
                                        .withInt("login_receive_type", 2)
                                        .navigation()
                                if (WarnReporter.instance.isPrivacyPending()) {
                                    // Show the privacy dialog.
                                    ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
                                }
                                finish()
                                // Returns from showEmpty as a whole, skipping the saved-password
                                // check below.
                                return
                            }

                            if (hasSavedPassword()) {
                                presenter.validateSecurityCode(getEncryptedPassword(), 3)
                            } else {
                                ARouter.getInstance().build("/hualalapay_receive/receive")
                                        .withInt("login_receive_type", 2)
                                        .navigation()
                                if (WarnReporter.instance.isPrivacyPending()) {
                                    // Show the privacy dialog.
                                    ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
                                }
                                finish()
                            }

                        } else {
                            ARouter.getInstance().build("/hualalapay_receive/receive")
                                    .withInt("login_receive_type", 2)
                                    .navigation()
                            if (WarnReporter.instance.isPrivacyPending()) {
                                // Show the privacy dialog.
                                ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
                            }
                            finish()
                        }
                    } else {
                        ARouter.getInstance().build("/hualalapay_receive/receive")
                                .withInt("login_receive_type", 2)
                                .navigation()
                        if (WarnReporter.instance.isPrivacyPending()) {
                            // Show the privacy dialog.
                            ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
                        }
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Sets the title from fromMineFragment and builds both adapters around the shared lists. Each
     * adapter gets whether loginType matches its kind and the current account's id. It also wires
     * the cashier row and both collapsible headers, and chooses which list starts expanded.
     */
    private fun initViews() {
        if (fromMineFragment) {
            findViewById<HeaderBar>(R.id.mHeaderBar).setTitleText(R.string.tv_title_choice_account_switch)
        } else {
            findViewById<HeaderBar>(R.id.mHeaderBar).setTitleText(R.string.tv_title_choice_account)
        }

        // Throws NullPointerException if userProvider or its settle is null. The shop adapter on
        // the next line has the same requirement for shop.
        settleAdapter = SettleCardAdapter(
                this, settleList, R.layout.card_settle_list_item, fromMineFragment, loginType == 1, userProvider?.settle!!.settleID)
        shopAdapter = ShopCardAdapter(this, shopList, R.layout.card_shop_list_item, fromMineFragment, loginType == 2, userProvider?.shop!!.shopID)

        // Does nothing until showLoginOptions has stored a cashier, and then groupID, shopID and
        // id must all be non-null or the !! throws. Arguments follow the three loginConfirm calls:
        // type, group, device id, settle id, shop id, cashier id.
        findViewById<LinearLayout>(R.id.mCashierLL).setOnClickListener {
            casherInfo?.run {
                selectType = 3
                presenter.loginConfirm(3, groupID!!.toInt(), DeviceInfo.instance.getImei(BaseApplication.context), null, shopID!!.toInt(), id!!.toInt())
            }
        }

        // 财务主体登录或未指定登录类型时展开结算主体列表，否则展开门店列表
        if (loginType == 1
                || loginType == 0) {
            findViewById<ImageView>(R.id.mIsExpandSettleImg).setImageResource(R.drawable.list_pack_up)
            findViewById<ImageView>(R.id.mIsExpandShopImg).setImageResource(R.drawable.list_expand)
            findViewById<MaterialListView>(R.id.mShopListView).visibility = View.GONE
            findViewById<MaterialListView>(R.id.mSettleListView).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.mIsExpandSettleImg).setImageResource(R.drawable.list_expand)
            findViewById<ImageView>(R.id.mIsExpandShopImg).setImageResource(R.drawable.list_pack_up)
            findViewById<MaterialListView>(R.id.mShopListView).visibility = View.VISIBLE
            findViewById<MaterialListView>(R.id.mSettleListView).visibility = View.GONE
        }


        // Each header flips its list between VISIBLE and GONE and swaps the arrow to match:
        // list_pack_up while open and list_expand while closed, the same pairing used for the
        // initial state above.
        findViewById<RelativeLayout>(R.id.mSettleTitleRL).setOnClickListener { _ ->
            if (findViewById<MaterialListView>(R.id.mSettleListView).visibility == View.VISIBLE) {
                findViewById<MaterialListView>(R.id.mSettleListView).visibility = View.GONE
                findViewById<ImageView>(R.id.mIsExpandSettleImg).setImageResource(R.drawable.list_expand)
            } else {
                findViewById<MaterialListView>(R.id.mSettleListView).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.mIsExpandSettleImg).setImageResource(R.drawable.list_pack_up)
            }
        }
        findViewById<RelativeLayout>(R.id.mShopTitleRL).setOnClickListener { _ ->
            if (findViewById<MaterialListView>(R.id.mShopListView).visibility == View.VISIBLE) {
                findViewById<ImageView>(R.id.mIsExpandShopImg).setImageResource(R.drawable.list_expand)
                findViewById<MaterialListView>(R.id.mShopListView).visibility = View.GONE
            } else {
                findViewById<ImageView>(R.id.mIsExpandShopImg).setImageResource(R.drawable.list_pack_up)
                findViewById<MaterialListView>(R.id.mShopListView).visibility = View.VISIBLE

            }
        }
        findViewById<ScrollView>(R.id.mScrollView).scrollTo(0, 0)

        // The lists sit inside mScrollView, and turning off their nested scrolling leaves all
        // scrolling to that outer view.
        findViewById<MaterialListView>(R.id.mSettleListView).setHasFixedSize(true)
        findViewById<MaterialListView>(R.id.mSettleListView).isNestedScrollingEnabled = false
        findViewById<MaterialListView>(R.id.mShopListView).setHasFixedSize(true)
        findViewById<MaterialListView>(R.id.mShopListView).isNestedScrollingEnabled = false
    }

    /**
     * Called from onCreate after initViews, so the adapters already exist for whatever list data
     * comes back.
     */
    private fun loadData() {
        presenter.requestLoginOption()
    }

    /**
     * Builds the settle card around the adapter. A click sets selectType to 1 and remembers the
     * clicked unit. During an account switch it logs in with loginConfirm type 1, unless the unit
     * is already current under loginType 1, which shows a toast instead. Otherwise it stores
     * loginType and opens the unit's detail page without logging in.
     */
    private fun createSettleCard(adapter: SettleCardAdapter): Card {
        return Card.Builder(this)
                .withProvider(ListCardProvider())
                .setLayout(R.layout.card_settle_list)
                .setAdapter(adapter)
                .setOnItemClickListener { parent, _, position, _ ->
                    selectType = 1

                    if (parent is ListView) {
                        val item = parent.getItemAtPosition(position)
                        if (item is Settle) {
                            selectedSettle = item
                            if (fromMineFragment) {
                                if (item.settleID == userProvider?.settle?.settleID && loginType == 1) {
                                    // 判断如果是当前财务主体
                                    Toast.makeText(BaseApplication.context, BaseApplication.context.getString(R.string.toast_is_current_financial_body), Toast.LENGTH_SHORT).show()
                                    return@setOnItemClickListener
                                }
                                // A settlement unit login sends the unit's group and id, and
                                // passes no shop or cashier id.
                                presenter.loginConfirm(1, item.groupID, DeviceInfo.instance.getImei(BaseApplication.context), item.settleID, null, null)
                            } else {
                                RNameVerifyActivity.verifiedTable?.run { RNameVerifyActivity.verifiedTable = null }
                                XiaoWeiRNameVerifyActivity.individualInfo?.run { XiaoWeiRNameVerifyActivity.individualInfo = null }
                                // selectType was just set to 1, so this stores loginType 1.
                                PreferenceStore.instance.putInt("loginType", selectType)
                                ARouter.getInstance().build("/hualalapay_user/settle_detail")
                                        .withSerializable("settle", item)
                                        .navigation()
                            }
                        }
                    }
                }
                .endConfig()
                .build()
    }

    /**
     * Uses the same card layout as the settle list. Unlike settlement unit clicks, a shop click
     * always logs in with loginConfirm type 2. Only the current-shop toast depends on
     * fromMineFragment, and that check needs loginType 2 as well.
     */
    private fun createShopCard(adapter: ShopCardAdapter): Card {
        return Card.Builder(this)
                .withProvider(ListCardProvider())
                .setLayout(R.layout.card_settle_list)
                .setAdapter(adapter)
                .setOnItemClickListener { parent, _, position, _ ->
                    selectType = 2
                    if (parent is ListView) {
                        val item = parent.getItemAtPosition(position)
                        if (item is Shop) {
                            selectedShop = item
                            if (fromMineFragment) {
                                if (selectedShop?.shopID == userProvider?.shop?.shopID && loginType == 2) {
                                    // 判断如果是当前商户
                                    Toast.makeText(BaseApplication.context, BaseApplication.context.getString(R.string.toast_is_current_store), Toast.LENGTH_SHORT).show()
                                    return@setOnItemClickListener
                                }
                            }
                            // Sends the shop's own group, settleID and shopID, and no cashier id.
                            presenter.loginConfirm(2, item.groupID, DeviceInfo.instance.getImei(BaseApplication.context), item.settleID, item.shopID, null)
                        }
                    }
                }
                .endConfig()
                .build()
    }

    companion object
}
