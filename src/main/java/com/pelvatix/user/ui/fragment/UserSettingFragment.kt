/*
 * Shows the user settings screen as a list of material cards and sends taps to the verification,
 * reporting and enterprise-pay screens. On resume, a user of type 1 starts a chain of presenter
 * calls. loadSettleInfo leads to showNewSettle, which stores the settle and calls checkSettleAuth.
 * Its reply, showSettleAuth, stores the auth check and calls queryEnterprisePay, and that reply,
 * showEnterprisePay, clears the list and calls buildCards. Any other user gets the cards rebuilt
 * at once with no data. buildCards turns the fragment arguments, the stored settle and the results
 * into card rows and into status texts kept in fields, and the click handlers later branch on
 * those texts.
 */
package com.pelvatix.user.ui.fragment

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.dexafree.materialList.card.OnActionClickListener
import com.dexafree.materialList.card.action.ViewAction
import com.dexafree.materialList.card.provider.ListCardProvider
import com.pelvatix.base.mqtt.MQTTService
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.pelvatix.user.R
import com.pelvatix.user.data.protocol.response.ItemMap
import com.pelvatix.user.data.protocol.response.NewSettle
import com.pelvatix.user.data.protocol.response.QueryEnterprisePayRes
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.presenter.UserSettingPresenter
import com.pelvatix.user.mvp.view.EnterprisePayView
import com.pelvatix.user.ui.adapter2.OpenUpStatusAdapter
import com.pelvatix.user.ui.adapter2.AuthenticationStatusAdapter
import com.pelvatix.user.ui.adapter2.PayChannelAdapter
import com.pelvatix.user.ui.adapter2.ReportItemAdapter
import kotlinx.android.synthetic.main.fragment_user_setting.*

class UserSettingFragment : BaseUserMaterialListViewMvpFragment<UserSettingPresenter>(),
    AdapterView.OnItemClickListener, EnterprisePayView {

    // These hold the exact string-resource text shown in a row. onItemClick and the pay card
    // listener pick their action by comparing against the same resources, so a new status needs a
    // matching branch there. They are assigned only in buildCards, on the loginType 1 path with a
    // non-null settle.
    lateinit var authBusinessText: String
    lateinit var payStatusText: String
    lateinit var authenticationText: String
    // Read from the "login_type" argument. A value of 1 or 2 picks the header title and the role
    // label, and any value other than 1 picks the shop-owner role. Only 1 builds the settle-based
    // cards, and only 2 adds the logout card.
    private var loginType = 0
    private lateinit var mViewAction: ViewAction
    private lateinit var mExitAppAlertView: AlertDialog

    // reportState is 0 when neither channel succeeded, 1 for Alipay only, 2 for WeChat Pay only
    // and 3 for both. The per-channel statuses keep 20, 30 or 40 from the report codes. These
    // fields live across rebuilds, so a report list that names neither channel leaves the earlier
    // statuses in place.
    private var reportState = 0
    private var hasReport = 0
    private var alipayReportStatus = 0
    private var weixinReportStatus = 0
    // Taken from the first entry of the WeChat real-name list, on the last WEIXINPAY report whose
    // list is non-empty.
    private var weixinRealnameAuth: NewSettle.ReportInfo.WeixinRealnameauthBean? = null

    // Filled by the presenter callbacks. buildCards reads authCheck only through its parameter,
    // which showEnterprisePay passes in.
    private var authCheck: SettleAuthCheck? = null
    private var settle: NewSettle? = null



    private var phone: String? = ""
    private var authDescription = ""
    private var authFailReason = ""
    // authUrl and authDescription are handed to the business-verification screen. authFailReason
    // goes to the failed-status screen.
    private var authUrl = ""

    private var alipayFailMsg = ""
    private var weixinFailMsg = ""

    // @JvmField exposes a plain field, which the generated syringe assigns directly by route path.
    // It stays null until that injection has run.
    @JvmField
    @Autowired(name = "/hualalapay_user/user_provider")
    var userProvider: PelvatixUserProvider? = null

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
    }

    // Builds the user component on the activity component and injects this fragment. setView has
    // to come after inject, because the presenter is one of the injected members.
    override fun initInjector() {
        UserComponent.builder()
            .activityComponent(activityComponent)
            .userModule(
                UserModule()
            )
            .build()
            .inject(this)
        presenter.setView(this)
    }

    // Positions follow the order of authList in buildCards, where the real-name row is added
    // before the business row. Each branch returns after it acts, so at most one route or toast
    // fires per tap.
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (position) {
            // The real-name row. "Not verified" opens the option screen, and "in review" or
            // "failed" opens the status screen with status 0 or 1. "Success" opens the report
            // screen, and "no need" does nothing.
            0 -> {
                // 实名认证
                if (authenticationText == context!!.getString(R.string.tv_item_authentication_no)) {
                    // 未认证
                    ARouter.getInstance().build("/hualalapay_user/real_name_verify_option").navigation()
                    return
                }
                if (authenticationText == context!!.getString(R.string.tv_item_authenticationing)) {
                    // 审核中
                    ARouter.getInstance().build("/hualalapay_user/real_name_verify_status")
                        .withInt("status", 0)
                        .navigation()
                    return
                }
                if (authenticationText == context!!.getString(R.string.tv_item_authentication_success)) {
                    // 认证成功
                    ARouter.getInstance().build("/hualalapay_user/authenticationReport")
                        .withInt("authenticationReport", 1)
                        .navigation()
                    return
                }
                if (authenticationText == context!!.getString(R.string.tv_item_authentication_no_need)) {
                    // 无需认证
                    return
                }
                if (authenticationText == context!!.getString(R.string.tv_item_authentication_fail)) {
                    // 认证失败
                    ARouter.getInstance().build("/hualalapay_user/real_name_verify_status")
                        .withInt("status", 1)
                        .navigation()
                    return
                }
            }

            // The business row works only once real-name verification is done or not needed. It
            // then picks the business screen from authBusinessText. Tapping while in review or
            // failed opens that screen's status page with 0 or 1, the latter with the fail reason.
            1 -> {
                // 商户/企业认证

                if (authenticationText == context!!.getString(R.string.tv_item_authentication_success)
                    || authenticationText == context!!.getString(R.string.tv_item_authentication_no_need)
                ) {
                    // 实名认证已认证 --> 跳转商户认证
                    if (authBusinessText == context!!.getString(R.string.tv_item_auth_business_no)) {
                        ARouter.getInstance()
                            .build("/hualalapay_user/business_authen")
                            .withString(
                                "business_authen_url",
                                authUrl
                            )
                            .withString(
                                "business_authen_description",
                                authDescription
                            )
                            .navigation()
                        return
                    }

                    if (authBusinessText == context!!.getString(R.string.tv_item_auth_business_ing)) {
                        // 审核中
                        ARouter.getInstance().build("/hualalapay_user/business_auth_status")
                            .withInt("business_auth_status", 0)
                            .navigation()
                        return
                    }

                    if (authBusinessText == context!!.getString(R.string.tv_item_auth_business_done)) {
                        // 认证成功
                        return
                    }

                    if (authBusinessText == context!!.getString(R.string.tv_item_auth_business_fail)) {
                        // 认证失败
                        ARouter.getInstance().build("/hualalapay_user/business_auth_status")
                            .withInt("business_auth_status", 1)
                            .withString("business_auth_fail_reason", authFailReason)
                            .navigation()
                        return
                    }

                }
                // When real-name verification is not done, the tap is redirected. "Not verified"
                // and "failed" open the guidance dialog with "2" or "3", and "in review" shows a
                // toast.
                if (authenticationText == context!!.getString(R.string.tv_item_authentication_no)) {
                    // 跳转实名认证指引页
                    ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                        .withString("guidance", "2")
                        .navigation()
                    return
                }

                if (authenticationText == context!!.getString(R.string.tv_item_authenticationing)) {
                    var msg: CharSequence = "实名认证审核中,暂不能执行该操作"
                    val toast =
                        Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT)
                    toast.show()
                    return
                }
                if (authenticationText == context!!.getString(R.string.tv_item_authentication_fail)) {
                    // 跳转实名认证指引页
                    ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                        .withString("guidance", "3")
                        .navigation()
                    return
                }

            }

            else -> {
            }
        }
    }

    // The settle data is reloaded on every resume, so changes made on the verification or pay
    // screens appear when the user comes back.
    override fun onResume() {
        super.onResume()

        // Only userType 1 takes the presenter path. Any other value, or a null provider, clears
        // the list and builds only the cards that need no settle data.
        val hasLogin = userProvider?.userType

        if (hasLogin == 1) {
            val settleID = userProvider?.settle?.settleID
            val groupID = userProvider?.settle?.groupID
            // Both IDs come from the provider's settle. If either is missing, a toast is shown,
            // and the list is neither cleared nor rebuilt.
            if (settleID != null && groupID != null) {
                presenter.loadSettleInfo(settleID, groupID)
            } else {
                val msg: CharSequence = "请求接口异常"
                val toast = Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT)
                toast.show()

            }

        } else {
            mMaterialListView.adapter.clearAll()
            buildCards(null, null)
        }

    }

    // Builds the cards in this order: logo, user info, an optional report card, the guidance card,
    // an optional business-pay card, then the logout card for loginType 2. The status fields are
    // set along the way for the click handlers. Callers clear the adapter first, because addCards
    // appends.
    private fun buildCards(check: SettleAuthCheck?, res: QueryEnterprisePayRes?) {
        val args = arguments
        if (args != null) {
            loginType = args.getInt("login_type")
            phone = args.getString("phone")
            phone = args.getString("phone")

            // description and auditMessage are copied only when non-null. Otherwise the values
            // from an earlier build stay.
            if (check != null) {
                check.description?.let {
                    authDescription = it
                }

                check.auditMessage?.let {
                    authFailReason = it
                }
            }
            authUrl = args.getString("auth_url")

        }

        // The exit dialog is recreated on every build, and the logout button's action shows
        // whichever one was built last.
        mExitAppAlertView = AlertDialog.Builder(context!!)
            .setMessage(R.string.dailog_exit_msg)
            .setPositiveButton(
                R.string.dailog_exit_btn_confirm,
                object : DialogInterface.OnClickListener {
                    override fun onClick(
                        dialog: DialogInterface?,
                        which: Int
                    ) {
                        // The presenter logout and the provider logout run before the MQTT service
                        // is stopped. A failure to stop it is only printed, so the logout itself
                        // still completes.
                        presenter.logout()
                        userProvider?.logout()

                        try {
                            // 停止MQTT服务
                            context!!.stopService(
                                Intent(
                                    context, MQTTService::class.java
                                )
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
            .setNegativeButton(R.string.dailog_exit_btn_cancel, DialogInterface.OnClickListener { _, _ -> })
            .create()

        // The header title changes only for loginType 1 or 2, and any other value keeps the
        // layout's title.
        mHeaderBar.leftView.visibility = View.VISIBLE
        when (loginType) {
            1 -> mHeaderBar.setTitleText(R.string.tv_title_user_setting_info)
            2 -> mHeaderBar.setTitleText(R.string.tv_title_user_setting)
            else -> {
            }
        }

        val cards: MutableList<Card> = ArrayList()

        // Shared action for the logout card's button. buildLogoutCard binds it to mLogoutBn, so it
        // must be assigned before that card is built.
        mViewAction = ViewAction(context!!).setListener(object : OnActionClickListener {
            override fun onActionClicked(
                view: View?,
                card: Card?
            ) {
                mExitAppAlertView.show()
            }
        })
        val itemList: MutableList<ItemMap> = ArrayList()
        // An 11-character number has its middle four characters masked: "13812345678" becomes
        // "138****5678". Any other length is shown as it is, and a null phone adds no row.
        var phoneValue = phone
        if (phoneValue != null) {
            if (phoneValue.isNotEmpty()) {
                if (phoneValue.trim().isNotEmpty() && phoneValue.length == 11) {
                    phoneValue = phoneValue.substring(0, 3) + "****" + phoneValue.substring(7, 11)
                }
            }
            val itemMap =
                ItemMap(getString(R.string.tv_label_phone), phoneValue)
            itemList.add(itemMap)
        }
        // loginType 1 labels the user as admin, and every other value labels the user as shop
        // owner.
        val permission =
            getString(if (loginType == 1) R.string.tv_label_role_admin else R.string.tv_label_role_shopowner)
        val item = ItemMap(getString(R.string.tv_label_role), permission)
        itemList.add(item)

        cards.add(buildLogoCard())

        cards.add(buildUserInfoCard(itemList))

        // Copied to a local val so the compiler can smart-cast the mutable field after the null
        // check.
        val mSettle: NewSettle? = settle

        if (loginType == 1) {
            if (mSettle != null) {
                val reportList = mSettle.reportList
                // With no reports, both channels are set to 30 and hasReport is 0. That choice
                // later selects the taller guidance card and skips the report card.
                if (reportList == null || reportList.isEmpty()) {
                    reportState = 0
                    alipayReportStatus = 30
                    weixinReportStatus = 30
                    hasReport = 0
                } else {
                    hasReport = 1
                    var alipayReportIsSuccess = 0
                    var weixinReportIsSuccess = 0
                    // Each report overwrites its channel's status, so the last report for a
                    // channel decides the status. The success flag, by contrast, stays at 1 once
                    // any report for that channel reached "40". Pay methods other than ALIPAY and
                    // WEIXINPAY are ignored.
                    for (report in reportList) {
                        if (report.payMethod == "ALIPAY") {
                            if (report.reportStatus == "40") {
                                alipayReportIsSuccess = 1
                                alipayReportStatus = 40
                            } else if (report.reportStatus == "30") {
                                if (report.reportFailMsg != null) {
                                    alipayFailMsg = report.reportFailMsg
                                }
                                alipayReportStatus = 30
                                //提交失败
                                //报备失败原因
                            } else if (report.reportStatus == "20") {
                                alipayReportStatus = 20
                                //报备处理中
                            }
                            continue
                        } else if (report.payMethod == "WEIXINPAY") {
                            if (report.reportStatus == "40") {
                                weixinReportIsSuccess = 1
                                weixinReportStatus = 40
                            } else if (report.reportStatus == "30") {
                                if (report.reportFailMsg != null) {
                                    weixinFailMsg = report.reportFailMsg
                                }
                                weixinReportStatus = 30
                                //提交失败
                                //报备失败原因
                            } else if (report.reportStatus == "20") {
                                weixinReportStatus = 20
                                //报备处理中
                            }

                            if (report.weixinRealnameauthList != null && report.weixinRealnameauthList.size > 0) {
                                weixinRealnameAuth = report.weixinRealnameauthList[0]
                            }
                            continue
                        }
                    }
                    // Example: an ALIPAY report at "40" and a WEIXINPAY report at "30" give flags
                    // 1 and 0, so reportState is 1. If both reach "40", reportState is 3.
                    if (alipayReportIsSuccess == 1 && weixinReportIsSuccess == 0) {
                        reportState = 1
                    } else if (alipayReportIsSuccess == 0 && weixinReportIsSuccess == 1) {
                        reportState = 2
                    } else if (alipayReportIsSuccess == 1 && weixinReportIsSuccess == 1) {
                        reportState = 3
                    } else {
                        reportState = 0
                    }
                }
                // The report card shows reportState as a string in one row. Tapping that row opens
                // the detail screen through DetailItemClickListener.
                if (hasReport == 1) {
                    val payReportList: MutableList<ItemMap> = ArrayList()
                    payReportList.add(
                        ItemMap(
                            getString(R.string.tv_item_report_to_payment),
                            reportState.toString()
                        )
                    )
                    cards.add(buildReportCard(payReportList))

                }
                val authList: MutableList<ItemMap> = ArrayList()

                // processStatus 2 and 6 both show "in review". Unknown codes give an empty text,
                // and an empty text adds no real-name row.
                when (mSettle.processStatus) {
                    0 -> {
                        authenticationText = context!!.getString(R.string.tv_item_authentication_no)
                    }
                    2 -> {
                        authenticationText = context!!.getString(R.string.tv_item_authenticationing)
                    }
                    6 -> {
                        authenticationText = context!!.getString(R.string.tv_item_authenticationing)
                    }
                    3 -> {
                        authenticationText = context!!.getString(R.string.tv_item_authentication_success)
                    }
                    4 -> {
                        authenticationText = context!!.getString(R.string.tv_item_authentication_fail)
                    }
                    else -> {
                        authenticationText = ""
                    }
                }

                if (authenticationText.isNotEmpty()
                    && authenticationText != context!!.getString(R.string.tv_item_authentication_no_need)
                ) {
                    val item = ItemMap(getString(R.string.tv_item_real_name_authentication), authenticationText)
                    authList.add(item)
                }

                // authState 1 to 4 map to not verified, done, in review and failed. This step
                // needs check to be non-null, which holds when buildCards is reached through
                // showEnterprisePay after showSettleAuth has set authCheck.
                when (check!!.authState) {
                    1 -> {
                        authBusinessText = context!!.getString(R.string.tv_item_auth_business_no)
                    }
                    2 -> {
                        authBusinessText = context!!.getString(R.string.tv_item_auth_business_done)
                    }
                    3 -> {
                        authBusinessText = context!!.getString(R.string.tv_item_auth_business_ing)
                    }
                    4 -> {
                        authBusinessText = context!!.getString(R.string.tv_item_auth_business_fail)
                    }
                    else -> {
                        authBusinessText = ""
                    }
                }

                if(authBusinessText.isNotEmpty()){
                    val item = ItemMap(getString(R.string.tv_item_business_auth), authBusinessText)
                    authList.add(item)
                }

                // The same adapter and rows are used in both cases. Only the layout differs: the
                // taller one is used when there is no report card above it.
                if (hasReport == 0) {
                    cards.add(buildGuidanceHeightCard(authList))
                } else {
                    cards.add(buildGuidanceCard(authList))
                }
                // The isOpen codes "10", "20", "30" and "40" map to not opened, opening, failed
                // and opened. An unmatched code leaves payStatusText as it was before.
                if (res?.isOpen != null) {
                    val businessPayList: MutableList<ItemMap> = ArrayList()
                    when (res.isOpen) {
                        "10" -> {
                            payStatusText = context!!.getString(R.string.tv_item_no_open_up)
                        }
                        "20" -> {
                            payStatusText = context!!.getString(R.string.tv_item_open_up_ing)
                        }
                        "30" -> {
                            payStatusText = context!!.getString(R.string.tv_item_open_up_fail)
                        }
                        "40" -> {
                            payStatusText = context!!.getString(R.string.tv_item_open_up)
                        }
                    }
                    val item = ItemMap(getString(R.string.tv_item_business_pay), payStatusText)
                    businessPayList.add(item)
                    cards.add(buildBusinessPayCard(businessPayList))
                }
                val withholdList: MutableList<ItemMap> = ArrayList()
                val itemWithhold = ItemMap(getString(R.string.tv_item_auto_withhold), "")
                withholdList.add(itemWithhold)
            }
        }

        // The logout card is added only for loginType 2.
        if (loginType == 2) {
            cards.add(buildLogoutCard())
        }
        // The whole list is appended to the adapter in one call.
        addCards(cards)
    }

    // A static layout with no adapter and no listener.
    private fun buildLogoCard(): Card {

        return Card.Builder(context!!)
            .withProvider(CardProvider<CardProvider<*>>())
            .setLayout(R.layout.card_user_logo)
            .endConfig()
            .build()
    }

    // Uses a single-row list, and a tap anywhere on it opens the detail screen, whatever the
    // position.
    private fun buildReportCard(list: List<ItemMap>): Card {

        val adapter =
            PayChannelAdapter(
                context!!,
                list,
                R.layout.card_report_item
            )

        return Card.Builder(context!!)
            .withProvider(ListCardProvider())
            .setLayout(R.layout.card_report)
            .setAdapter(adapter)
            .setOnItemClickListener(DetailItemClickListener())
            .endConfig()
            .build()
    }

    // This fragment is the click listener, so the taps reach onItemClick with the row positions of
    // authList.
    private fun buildGuidanceCard(list: List<ItemMap>): Card {

        val adapter =
            AuthenticationStatusAdapter(
                context!!,
                list,
                R.layout.card_guidance_item
            )
        return Card.Builder(context!!)
            .withProvider(ListCardProvider())
            .setLayout(R.layout.card_guidance)
            .setAdapter(adapter)
            .setOnItemClickListener(this)
            .endConfig()
            .build()
    }

    // Matches buildGuidanceCard except for the card_guidance_height layout, which buildCards picks
    // when hasReport is 0.
    private fun buildGuidanceHeightCard(list: List<ItemMap>): Card {

        val adapter =
            AuthenticationStatusAdapter(
                context!!,
                list,
                R.layout.card_guidance_item
            )

        return Card.Builder(context!!)
            .withProvider(ListCardProvider())
            .setLayout(R.layout.card_guidance_height)
            .setAdapter(adapter)
            .setOnItemClickListener(this)
            .endConfig()
            .build()
    }

    // The click listener reads payStatusText when the tap happens, so it reflects the last build
    // rather than the value at card creation.
    private fun buildBusinessPayCard(list: List<ItemMap>): Card {

        val adapter =
            OpenUpStatusAdapter(
                context!!,
                list,
                R.layout.card_business_pay_item
            )

        return Card.Builder(context!!)
            .withProvider(ListCardProvider())
            .setLayout(R.layout.card_business_pay)
            .setAdapter(adapter)
            .setOnItemClickListener(object : AdapterView.OnItemClickListener {
                override fun onItemClick(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Only "not opened" or "failed" opens the enterprise-pay screen, and the
                    // "opened" and "opening" branches take no action.
                    if (payStatusText == context!!.getString(R.string.tv_item_no_open_up)
                        || payStatusText == context!!.getString(R.string.tv_item_open_up_fail)
                    ) {
                        ARouter.getInstance().build("/hualalapay_user/enterprise_pay")
                            .navigation()
                    } else if (payStatusText == context!!.getString(R.string.tv_item_open_up)) {
                    } else if (payStatusText == context!!.getString(R.string.tv_item_open_up_ing)) {
                    }
                }
            })
            .endConfig()
            .build()
    }

    // Shows the phone and role rows, and sets no click listener.
    private fun buildUserInfoCard(list: List<ItemMap>): Card {

        val adapter =
            ReportItemAdapter(
                context!!,
                list,
                R.layout.card_shopowner_item
            )
        return Card.Builder(context!!)
            .withProvider(ListCardProvider())
            .setLayout(R.layout.card_user_info)
            .setAdapter(adapter)
            .endConfig()
            .build()
    }


    // Binds mViewAction to the mLogoutBn view, so pressing it shows the exit confirmation dialog.
    private fun buildLogoutCard(): Card {

        return Card.Builder(context!!)
            .withProvider(CardProvider<CardProvider<*>>())
            .setLayout(R.layout.card_logout)
            .addAction(R.id.mLogoutBn, mViewAction)
            .endConfig()
            .build()
    }

    // Starts the enterprise-pay query and stores the check. showEnterprisePay later passes
    // authCheck to buildCards, so it must be set before that reply arrives.
    override fun showSettleAuth(result: SettleAuthCheck) {
        presenter.queryEnterprisePay()
        authCheck = result
    }

    // The settle is stored first, so that the buildCards call at the end of the chain can read it.
    override fun showNewSettle(result: NewSettle) {
        settle = result

        presenter.checkSettleAuth()

    }

    // The list is cleared before rebuilding, because buildCards appends cards rather than
    // replacing them.
    override fun showEnterprisePay(result: QueryEnterprisePayRes)
    {
        mMaterialListView.adapter.clearAll()

        buildCards(authCheck, result)

    }

    override fun showFlag(flag: Boolean) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    // Opens the settings detail screen for any tapped row. It ignores the position and the parent
    // view.
    private class DetailItemClickListener : AdapterView.OnItemClickListener {
        override fun onItemClick(
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
        ) {
            ARouter.getInstance().build("/hualalapay_user/user_setting_detail").navigation()
        }
    }

    companion object
}
