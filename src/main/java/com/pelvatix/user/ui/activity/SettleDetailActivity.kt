/*
 * Shows one settlement's details as a card list and then routes the user on to the home screen and
 * any follow-up dialogs. onCreate sets up the header and the login-card action, then asks the
 * presenter for the settle data. showSettle builds three cards (info, bank, login) and requests
 * the balance, and showSettleBalance rebuilds the cards with it. The other SettleView callbacks
 * share the fields below: showEmpty caches the settle and asks for the bank merchant code,
 * showTriple keeps that response before calling checkSettleAuth, and showSettleAuth and showFlag
 * navigate with ARouter and then finish this screen. Saved passwords live in PreferenceStore as
 * comma-separated id=password entries under a key chosen by user type.
 */
package com.pelvatix.user.ui.activity

import android.os.Bundle
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat
import android.view.View
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.dexafree.materialList.card.OnActionClickListener
import com.dexafree.materialList.card.action.ViewAction
import com.dexafree.materialList.card.provider.ListCardProvider
import com.dexafree.materialList.view.MaterialListView
import com.pelvatix.base.common.BaseApplication
import com.pelvatix.base.data.net.response.QueryBankMerchantCodeResponse
import com.pelvatix.base.ui.activity.BaseMaterialListViewActivity
import com.pelvatix.base.utils.EncryptionUtils
import com.pelvatix.base.utils.StringListUtils
import com.pelvatix.base.utils.biometricprompt.uitls.AndrVersionUtil
import com.pelvatix.provider.common.BusinessAuthenCounter
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.provider.common.data.SettleBalanceRes
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.pelvatix.user.R
import com.pelvatix.user.cache.SessionInfoCache
import com.pelvatix.user.data.protocol.response.Bank
import com.pelvatix.user.data.protocol.response.NewSettle
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.presenter.UserSettlePresenter
import com.pelvatix.user.mvp.view.SettleView
import com.pelvatix.user.ui.adapter.BankListAdapter
import com.pelvatix.user.ui.adapter2.SettleInfoCard
import com.kotlin.base.common.DeviceInfo
import com.kotlin.base.common.PreferenceStore
import com.kotlin.base.common.WarnReporter
import com.kotlin.base.widgets.HeaderBar

@Route(path = "/hualalapay_user/settle_detail")
class SettleDetailActivity : BaseMaterialListViewActivity<UserSettlePresenter>(), SettleView {
    /**
     * Kept by showSettleAuth so that showFlag can branch on the same auth result later; showFlag
     * shows a toast instead when it is still null.
     */
    private var settleAuthCheck: SettleAuthCheck? = null
    private var shouldShowRefund: Boolean = false
    /**
     * Filled by ARouter injection and read for user type, settle, shop and cashier ids; when null,
     * the id lookups below give null and the settleID strings become the text "null".
     */
    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var pelvatixUserProvider: PelvatixUserProvider? = null
    private var newSettle: NewSettle? = null

    /**
     * Route argument that supplies settleID and groupID for every presenter request; when it is
     * null, no settle info, balance or login request is sent.
     */
    @Autowired(name = "settle")
    @JvmField
    var settleArg: Settle? = null

    /**
     * Set only in showSettle; showEmpty, showSettleBalance, showSettleAuth and showFlag read it,
     * so they rely on showSettle having run first or Kotlin throws on the uninitialized property.
     */
    lateinit var settle: Settle

    /**
     * Assigned in initHeaderBar, which onCreate calls before loadSettleData, so it exists before
     * buildLoginCard attaches it to the login button.
     */
    private lateinit var viewAction: ViewAction
    /**
     * Set in showTriple; only the authState 2 branches read it, to decide whether to open the
     * WeChat merchant page.
     */
    private var merchantCodeResponse: QueryBankMerchantCodeResponse? = null
    /**
     * Shared by showSettle and showSettleBalance and passed to addCards, so its contents must
     * match what the list view shows.
     */
    private val cardList = mutableListOf<Card>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settle_detail)
        initHeaderBar()
        loadSettleData()
    }

    /**
     * Injection must come before setView, because the presenter field is supplied by inject(this).
     */
    override fun initView() {
        UserComponent.builder()
                .activityComponent(activityComponent)
                .userModule(UserModule())
                .build()
                .inject(this)

        presenter.setView(this)
    }

    override fun showEmpty() {
        // Persists the settle and its groupID before the merchant-code query, so later screens can
        // read them from the cache and preferences.
        SessionInfoCache.saveSettle(settle)
        PreferenceStore.putInt("groupID", settle.groupID)
        presenter.queryBankMerchantCode()
    }

    override fun showSettle(result: Settle) {
        settle = result
        cardList.add(buildSettleInfoCard(settle, null))
        cardList.add(buildBankCard(settle))
        cardList.add(buildLoginCard())
        addCards(cardList)

        // The balance is requested only after the first cards are added; showSettleBalance then
        // replaces them.
        settleArg?.let {
            presenter.getSettleBalance(it.settleID, it.groupID)
        }
    }

    override fun showSettleBalance(result: SettleBalanceRes) {
        // Both the local list and the adapter are cleared before rebuilding; without this, the
        // three cards from showSettle would stay and appear twice.
        cardList.clear()
        val materialListView = findViewById<MaterialListView>(R.id.mMaterialListView)
        materialListView.adapter.clearAll()
        cardList.add(buildSettleInfoCard(settle, result))
        cardList.add(buildBankCard(settle))
        cardList.add(buildLoginCard())
        addCards(cardList)
    }

    private fun initHeaderBar() {
        val headerBar = findViewById<HeaderBar>(R.id.mHeaderBar)
        headerBar.setTitleText(R.string.tv_title_settle)

        viewAction = ViewAction(this)
                .setListener(object : OnActionClickListener {
                    // A tap on the login card sends a login confirmation with the device IMEI for
                    // the routed settle; nothing happens if settleArg is null.
                    override fun onActionClicked(view: View, card: Card) {
                        settleArg?.let {
                            presenter.loginConfirm(1, it.groupID, DeviceInfo.getImei(BaseApplication.context), it.settleID, null)
                        }
                    }
                })
    }

    private fun loadSettleData() {
        settleArg?.let {
            presenter.getSettleInfo(it.settleID, it.groupID)
            presenter.getNewSettleInfo(it.settleID, it.groupID)
        }
    }

    /**
     * res is null on the first build and holds the balance on the rebuild, so SettleInfoCard is
     * handed the balance only the second time.
     */
    private fun buildSettleInfoCard(settle: Settle, res: SettleBalanceRes?): Card {
        return Card.Builder(this)
                .withProvider(SettleInfoCard(settle, res))
                .setLayout(R.layout.card_settle_info)
                .endConfig()
                .build()
    }

    /**
     * Wraps the settle's single account (account number and bank name) as a one-item list for
     * BankListAdapter.
     */
    private fun buildBankCard(settle: Settle): Card {
        val banks = mutableListOf<Bank>()
        banks.add(Bank(settle.bankAccount, settle.bankName))
        val adapter = BankListAdapter(this, banks, R.layout.card_bank_item)
        return Card.Builder(this)
                .withProvider(ListCardProvider())
                .setLayout(R.layout.card_bank_list)
                .setAdapter(adapter)
                .endConfig()
                .build()
    }

    /**
     * The card has no data of its own; it only binds viewAction to the mLoginSettleBt button.
     */
    private fun buildLoginCard(): Card {
        return Card.Builder(this)
                .withProvider(CardProvider<CardProvider<*>>())
                .setLayout(R.layout.card_settle_login)
                .addAction(R.id.mLoginSettleBt, viewAction)
                .endConfig()
                .build()
    }

    override fun showSettleAuth(settleAuthCheck: SettleAuthCheck) {
        this.settleAuthCheck = settleAuthCheck
        // Fingerprint-capable devices with a saved password skip the navigation below: the
        // password is validated and the method returns early without finishing.
        if (AndrVersionUtil.isAboveAndrM() && FingerprintManagerCompat.from(this).isHardwareDetected && FingerprintManagerCompat.from(this).hasEnrolledFingerprints()) {
            if (isPasswordStored()){
                presenter.validateSecurityCode(loadEncryptedPassword())
                return
            }
        }
        // Home is opened first, so any guidance dialog started after it lands on top of the home
        // screen.
        ARouter.getInstance().build("/hualalapay_app/icon_home").navigation()
        // processStatus 0 and 4 each open a fixed guidance dialog; only status 3 looks at
        // authState.
        if (settle.processStatus == 0) {
           ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance","2").navigation()
        } else if (settle.processStatus == 4) {
            ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance","3").navigation()
        } else if (settle.processStatus == 3) {
            when (settleAuthCheck.authState) {
                1 -> {
                    // A null provider or settle gives "null" here, and that string is then used as
                    // the key for both the guidance set and the counter.
                    val settleID = pelvatixUserProvider?.settle?.settleID.toString()
                    // Settle ids already in the authGuidanceList set get no dialog; otherwise
                    // BusinessAuthenCounter decides, and each shown dialog is recorded so the
                    // counter sees it next time.
                    if (PreferenceStore.getStringSet("authGuidanceList").contains(settleID)) {
                    } else {
                        if (BusinessAuthenCounter.isAuthenAllowed(settleID)) {
                            ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                                .withString("guidance", "4")
                                .withString("description", settleAuthCheck.description)
                                .withString("reason", settleAuthCheck.auditMessage)
                                .withString("page_source", "homePage")
                                .navigation()
                            BusinessAuthenCounter.recordAuthen(settleID)
                        }
                    }
                }
                2 -> {
                    // Opens the WeChat merchant page only when at least one record exists and the
                    // first record's weixinAuthStatus is "UNAUTHORIZED".
                    if (merchantCodeResponse != null && merchantCodeResponse?.records != null && merchantCodeResponse?.records!!.size > 0 && merchantCodeResponse?.records!![0].weixinAuthStatus == "UNAUTHORIZED") {
                        ARouter.getInstance().build("/hualalapay_user/weixin_merchants").navigation()
                    }
                }
                3 -> {
                }
                // Unlike state 1, this branch does not consult authGuidanceList; only the counter
                // gates the dialog, which also carries the image URL.
                4 -> {
                    val settleID = pelvatixUserProvider?.settle?.settleID.toString()
                    if (BusinessAuthenCounter.isAuthenAllowed(settleID)) {
                      ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance", "5").withString("description",settleAuthCheck.description).withString("reason",settleAuthCheck.auditMessage).withString("url",settleAuthCheck.imageURL).navigation()
                    BusinessAuthenCounter.recordAuthen(settleID)
                    }
                }
            }
        }
        if (WarnReporter.isPrivacyPending()) {
            ARouter.getInstance()
                .build("/hualalapay_app/privacy_protect_dialog")
                .navigation()
        }
 
        // Reached on every path except the fingerprint branch above, so this screen closes once
        // the navigation has been started.
        finish()
    }

    /**
     * Repeats the routing of showSettleAuth but reads the stored settleAuthCheck, and additionally
     * handles the refund case from b.
     */
    override fun showFlag(b: Boolean) {
        ARouter.getInstance().build("/hualalapay_app/icon_home").navigation()
        if (settle.processStatus == 0) {
            ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance", "2").navigation()
        } else if (settle.processStatus == 4) {
            ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance", "3").navigation()
        } else if (settle.processStatus == 3) {
            // The auth result may not have arrived yet; in that case the user gets a retry toast
            // and no auth-based navigation.
            if (settleAuthCheck != null) {
            when (settleAuthCheck!!.authState) {
                1 -> {
                    val settleID = pelvatixUserProvider?.settle?.settleID.toString()
                    if (PreferenceStore.getStringSet("authGuidanceList").contains(settleID)) {
                    } else {
                        if (BusinessAuthenCounter.isAuthenAllowed(settleID)) {
                            ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                                .withString("guidance", "4")
                                .withString("description", settleAuthCheck!!.description)
                                .withString("reason", settleAuthCheck!!.auditMessage)
                                .withString("page_source", "homePage")
                                .navigation()
                            BusinessAuthenCounter.recordAuthen(settleID)
                        }
                    }
                }
                2 -> {
                    if (merchantCodeResponse != null && merchantCodeResponse?.records != null && merchantCodeResponse?.records!!.size > 0 && merchantCodeResponse?.records!![0].weixinAuthStatus == "UNAUTHORIZED") {
                        ARouter.getInstance().build("/hualalapay_user/weixin_merchants").navigation()
                    }
                }
                3 -> {
                }
                4 -> {
                    val settleID = pelvatixUserProvider?.settle?.settleID.toString()
                    if (BusinessAuthenCounter.isAuthenAllowed(settleID)) {
                        ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance", "5").withString("description", settleAuthCheck!!.description).withString("reason", settleAuthCheck!!.auditMessage).withString("url", settleAuthCheck!!.imageURL).navigation()
                        BusinessAuthenCounter.recordAuthen(settleID)
                    }

                } }

            } else {
                val toast = Toast.makeText(this, "未获取到授权信息,请稍后重试", Toast.LENGTH_SHORT)
                toast.show()
            }
        }
        if (WarnReporter.isPrivacyPending()) {
            ARouter.getInstance()
                .build("/hualalapay_app/privacy_protect_dialog")
                .navigation()
            }
        // b false means a refund notice is due, and the saved password for the current user is
        // wiped first. For example, with b = false and userType 1, the settle's id=password entry
        // is removed before refund_notice opens with type 4.
        shouldShowRefund = !b
        if (shouldShowRefund) {
            removeStoredPassword()
            ARouter.getInstance()
                .build("/hualalapay_app/refund_notice")
                .withInt("type", 4)
                .navigation()
        }
        finish()
    }

    /** 当前用户是否已保存密码 */
    private fun isPasswordStored(): Boolean {
        // id is assigned in every branch that does not return, so it is set before the loop
        // compares it.
        var id: Any?
        val userType = pelvatixUserProvider?.userType
        val key: String = when (userType) {
            1 -> {
                id = pelvatixUserProvider?.settle?.settleID
                "settlePassword"
            }
            2 -> {
                id = pelvatixUserProvider?.shop?.shopID
                "shopPassword"
            }
            3 -> {
                id = pelvatixUserProvider?.casherInfo?.id
                "cashierPassword"
            }
            else -> return false
        }
        // The stored value looks like "101=pw1,202=pw2"; with id 202, the second entry's part
        // before "=" matches and the result is true.
        val passwords = PreferenceStore.getString(key)
        if (passwords.isNullOrEmpty()) return false
        val keyVals = StringListUtils.splitByComma(passwords)
        for (item in keyVals) {
            val frags = item.split("=")
            if (frags[0] == id.toString()) {
                return true
            }
        }
        return false
    }

    /** 获取保存AccessToken加密的密码 */
    private fun loadEncryptedPassword(): String {
        var password = ""
        var id: Any? = null
        val userType = pelvatixUserProvider?.userType
        val key: String? = when (userType) {
            1 -> {
                id = pelvatixUserProvider?.settle?.settleID
                "settlePassword"
            }
            2 -> {
                id = pelvatixUserProvider?.shop?.shopID
                "shopPassword"
            }
            3 -> {
                id = pelvatixUserProvider?.casherInfo?.id
                "cashierPassword"
            }
            else -> null
        }
        key?.let {
            val str = PreferenceStore.getString(it)
            if (!str.isNullOrEmpty()) {
                val keyVals = StringListUtils.splitByComma(str) as ArrayList<String>
                for (item in keyVals) {
                    val frags = item.split("=")
                    // No break follows a match, so if an id appears more than once, the last
                    // entry's password is the one kept.
                    if (frags[0] == id.toString()) {
                        password = frags[1]
                    }
                }
            }
        }

        var accessToken = PreferenceStore.getString("accessToken")
        // Without a token the password is returned unencrypted, and an empty password is never
        // encrypted.
        if (!accessToken.isNullOrEmpty() && !password.isEmpty()) {
            password = EncryptionUtils.aesEncrypt(password, accessToken)
        }
        return password
    }

    /** 删除保存的密码 */
    fun removeStoredPassword() {
        var id: Any? = null
        val userType = pelvatixUserProvider?.userType
        val key: String? = when (userType) {
            1 -> {
                id = pelvatixUserProvider?.settle?.settleID
                "settlePassword"
            }
            2 -> {
                id = pelvatixUserProvider?.shop?.shopID
                "shopPassword"
            }
            3 -> {
                id = pelvatixUserProvider?.casherInfo?.id
                "cashierPassword"
            }
            else -> null
        }
        key?.let {
            val passwords = PreferenceStore.getString(it)
            if (!passwords.isNullOrEmpty()) {
                val keyVals = StringListUtils.splitByComma(passwords) as ArrayList<String>
                // Removal goes through the iterator so that entries can be deleted during the loop
                // without a concurrent-modification error.
                val iterator = keyVals.iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    val frags = next.split("=")
                    if (frags[0] == id.toString()) {
                        iterator.remove()
                    }
                }
                // The filtered list is written back even when no entry matched, which leaves the
                // value unchanged.
                PreferenceStore.putString(it, StringListUtils.joinWithComma(keyVals)!!)
            }
        }
    }

    override fun showNewSettle(result: NewSettle) {
        newSettle = result
    }

    override fun showTriple(result: Triple<String, String, QueryBankMerchantCodeResponse>) {
        // Stored before checkSettleAuth is called, so the authState 2 branches can read it once
        // the auth result arrives.
        merchantCodeResponse = result.third
        presenter.checkSettleAuth()
    }
}
