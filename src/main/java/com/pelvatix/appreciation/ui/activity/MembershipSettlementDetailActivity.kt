/*
 * Shows a paged list of bills waiting for transfer under one plan, lets the user tick single rows
 * or all rows while a footer keeps a live count and total, and submits a batch transfer after a
 * security-password or fingerprint check. onResume resets pageIndex to 1 and calls
 * queryWaitTransferBill; the presenter answers in showWaitTransferBill, which fills BillAdapter,
 * and onLoadMore asks for the next page. checkedMap, keyed by adapter position, is the shared
 * selection state: the transfer button, the select-all box, each row checkbox and both submit
 * paths read it. The transfer button calls presenter.checkSecurityCode, and showCodeCheck then
 * opens a notice route, a lock dialog, a fingerprint prompt or the password dialog. Each submit
 * path ends in presenter.batchTransfer, and showBatchTransform opens the result page.
 */
package com.pelvatix.appreciation.ui.activity

import android.app.DialogFragment
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.Button
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.appreciation.R
import com.pelvatix.appreciation.data.protocol.response.CodeCheckRes
import com.pelvatix.appreciation.data.protocol.response.QueryWaitTransferBillRes
import com.pelvatix.appreciation.data.protocol.response.batchTransformRes
import com.pelvatix.appreciation.injection.AppreciationComponent
import com.pelvatix.appreciation.di.AppreciationServiceModule
import com.pelvatix.appreciation.presenter.WaitTransferBillPresenter
import com.pelvatix.appreciation.presenter.view.TransferBillView
import com.pelvatix.base.format.formatMoney
import com.pelvatix.base.format.formatMoneyTwoDecimals
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.utils.EncryptionUtils
import com.pelvatix.base.utils.FingerprintCipherHelper
import com.pelvatix.base.utils.StringListUtils
import com.pelvatix.base.utils.biometricprompt.fingerprint.FingerprintCallback
import com.pelvatix.base.utils.biometricprompt.fingerprint.FingerprintVerifyManager
import com.pelvatix.base.utils.biometricprompt.uitls.AndrVersionUtil
import com.pelvatix.base.widgets.PasswordAlertDialog
import com.pelvatix.base.widgets.PasswordDialog
import com.pelvatix.base.widgets.pagerlistview.BasePageListView
import com.pelvatix.base.widgets.pagerlistview.PagerListAdapter
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.kotlin.base.common.PreferenceStore
import com.kotlin.base.widgets.HeaderBar
import kotlinx.android.synthetic.main.activity_membership_settlement_detail.*
import java.math.BigDecimal

@Route(path = "/hualalapay_appreciation/membership_settlement_detail")
class MembershipSettlementDetailActivity : BaseMvpActivity<WaitTransferBillPresenter>(),TransferBillView, BasePageListView.OnPageListener{

    companion object

    /**
     * Supplies userType and the settle, shop and cashier records used for queries and password
     * lookup; when it is null, queryWaitTransferBill sends no request.
     */
    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null
    /**
     * Created in initViews; every listener checks it for null before use.
     */
    private var adapter: BillAdapter? = null
    /**
     * Index of the first visible row that the floating date label was last set from; it starts at
     * 0, so the first onScroll labels row 0.
     */
    private var currentPosition: Int = 0

    /**
     * Measured height of mFloatingTV, read again on each scroll and used to push the label up as
     * the next date group reaches the top.
     */
    private var floatingHeight: Float = 0f
    /**
     * Taken from the last response that carried hasMore; onLoadMore only asks for another page
     * while it is true.
     */
    private var hasMore: Boolean = false

    /**
     * Only one dialog is kept; showPasswordInputDialog dismisses an open one before it replaces
     * this reference.
     */
    var passwordDialog: PasswordDialog? = null

    /**
     * Counts fingerprint failures for this activity; onFailed checks it before incrementing, so
     * failures one to four see 0 to 3 and the fifth failure sees 4 and falls back to the password
     * dialog.
     */
    var failCount = 0

    /**
     * Plan id from the route; a null or empty value stops queryWaitTransferBill, and it is the
     * only entry ever placed in planIdList for batchTransfer.
     */
    @JvmField
    @Autowired(name = "plantId")
    var plantId: String? = ""

    /**
     * Must be non-null when a query or a submit runs, because both calls unwrap it with !!.
     */
    @JvmField
    @Autowired(name = "plantType")
    var plantType: Int? = 0

    /**
     * One-based page number; onResume sets it to 1 and onLoadMore raises it, and
     * showWaitTransferBill reads it to choose between replacing and appending rows.
     */
    private var pageIndex = 1
    private var pageSize = 20


    /**
     * Set from CodeCheckRes.state in showCodeCheck; a null or unlisted state leaves the previous
     * value, which starts at 1.
     */
    private var passwordState = 1 //0、不能使用该功能；1、需要密码；2、密码锁定
    /**
     * 保存每页的选中的item及位置
     */
    val checkedMap = HashMap<Int, Boolean>()

    /**
     * 初始化控件
     */
    private fun initViews() {
        findViewById<HeaderBar>(R.id.mHeaderBar).setTitleText(R.string.membership_settlement_title)

        //合并转账
        findViewById<Button>(R.id.mDetailTransferBn).setOnClickListener{
            // Collects the ticked positions and maps them to bills; planIdList here only tells
            // whether at least one ticked position still has data, and its contents are not sent.
            try {
                val keyList = ArrayList<Int>()
                for (entry in checkedMap) {
                    if (entry.value) {
                        keyList.add(entry.key)
                    }
                }
                // With no adapter the click does nothing, not even the toast.
                if (adapter != null) {
                    val planIdList = ArrayList<String>()
                    if (keyList.size > 0) {
                        for (i in keyList) {
                            val billInfo = adapter!!.getItemData(i)
                            if (billInfo != null) {
                                planIdList.add(billInfo.planID.toString())
                            }
                        }
                    }
                    // Example: ticking rows 0 and 2 gives two entries and starts the security
                    // check, whose answer arrives in showCodeCheck; ticking nothing shows the
                    // toast.
                    if (planIdList.size > 0) {
                        presenter.checkSecurityCode()
                    } else {
                        val toast = Toast.makeText(this@MembershipSettlementDetailActivity, "请勾选待转账合同列表项", Toast.LENGTH_SHORT)
                        toast.show()
                    }
                }
            } catch (e : Exception) {
                // Any failure is only printed, so the click then has no visible effect.
                e.printStackTrace()
            }
        }
        //全选按钮
        findViewById<CheckBox>(R.id.mDetailCb).setOnClickListener{
            if (adapter != null) {
                // The CheckBox has already toggled when the click listener runs, so isChecked is
                // the new state.
                if (findViewById<CheckBox>(R.id.mDetailCb).isChecked) {
                    var totalNoTransferLing = 0
                    var totalBillAmountDouble: Double = 0.00
                    // Marks positions 0 to n-1 as ticked and counts every row, but adds only
                    // non-null billAmount values; example: amounts 1.5, 2 and null give "共3笔" and
                    // a total of 3.5.
                    adapter!!.datas?.forEach { f ->
                        checkedMap[totalNoTransferLing] = true
                        totalNoTransferLing ++
                        val billAmount= f.billAmount
                        if (billAmount != null) {
                            totalBillAmountDouble += billAmount
                        }
                    }
                    findViewById<TextView>(R.id.mDetailCountTv).text = "共" + totalNoTransferLing + "笔"
                    // The Double is turned into a BigDecimal through its string so the compare
                    // with 1 is exact; totals of 1 or more use formatMoneyTwoDecimals and smaller
                    // ones use formatMoney, so 0.5 goes to formatMoney.
                    if (BigDecimal(totalBillAmountDouble.toString()).compareTo(BigDecimal("1")) >= 0) {
                        findViewById<TextView>(R.id.mTotalMoney).text = "¥" + formatMoneyTwoDecimals(totalBillAmountDouble.toString())
                    } else {
                        findViewById<TextView>(R.id.mTotalMoney).text = "¥" + formatMoney(totalBillAmountDouble.toString())
                    }
                } else {
                    var totalNoTransferLing = 0
                    // Unticking removes keys 0 to n-1 one by one and resets both footer labels to
                    // zero.
                    adapter!!.datas?.forEach { _ ->
                        checkedMap.remove(totalNoTransferLing)
                        totalNoTransferLing ++
                    }
                    findViewById<TextView>(R.id.mDetailCountTv).text = "共0笔"
                    findViewById<TextView>(R.id.mTotalMoney).text = "¥0.00"
                }
                // Rebinding the rows is what makes each row checkbox follow checkedMap after a
                // select-all change.
                adapter!!.notifyDataSetChanged()
            }
        }
        adapter = BillAdapter(this@MembershipSettlementDetailActivity)
        // The page listener is what makes the list call onLoadMore when it needs more rows.
        mMembershipSettlementDetailList.setAdapter(adapter)
        mMembershipSettlementDetailList.setOnPageListener(this)
        mMembershipSettlementDetailList.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {

            }

            // Keeps mFloatingTV showing the date of the first visible row; it is hidden while the
            // adapter is empty, and the rest of the method is skipped then.
            override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                if (adapter != null) {
                    if (adapter!!.count == 0) {
                        mFloatingTV.visibility = View.GONE
                    } else {
                        mFloatingTV.visibility = View.VISIBLE
                    }
                    if (mFloatingTV.visibility != View.VISIBLE) return
                    floatingHeight = mFloatingTV.height.toFloat()
                    // getItemViewType returns 0 only when a row's createTime differs from the row
                    // before it, so this branch runs when the next row starts a new date group;
                    // that row's view, child 1, then pushes the label up by the overlap, e.g.
                    // floatingHeight 40 and top 25 give a translationY of -15.
                    if (adapter!!.getItemViewType(currentPosition + 1) == 0) {
                        val childAt = mMembershipSettlementDetailList.getChildAt(1)
                        if (childAt != null) {
                            if (childAt.top <= floatingHeight) {
                                mFloatingTV.translationY =
                                        -(floatingHeight - childAt.top)
                            } else {
                                mFloatingTV.translationY = 0.toFloat()
                            }
                        }
                    }
                    try {
                        // Sets the label from row 0 while the list is still at the top, since the
                        // change check below does not fire for position 0.
                        if (currentPosition == 0) {
                            val billInfo = adapter!!.getItem(currentPosition) as QueryWaitTransferBillRes.TransferBillInfo
                            if (billInfo != null) {
                                val billAmount = billInfo.createTime
                                if (billAmount != null) {
                                    val dateTitle = formatDate(billAmount.toString())
                                    mFloatingTV.text = dateTitle
                                }
                            }
                        }
                        // When the first visible row changes, the new index is stored, the push-up
                        // offset is cleared and the label is set from that row's createTime
                        // through formatDate.
                        if (currentPosition != firstVisibleItem) {
                            currentPosition = firstVisibleItem
                            mFloatingTV.translationY = 0.toFloat()
                            val billInfo = adapter!!.getItem(firstVisibleItem) as QueryWaitTransferBillRes.TransferBillInfo
                            if (billInfo != null) {
                                val billAmount = billInfo.createTime
                                if (billAmount != null) {
                                    val dateTitle = formatDate(billAmount.toString())
                                    mFloatingTV.text = dateTitle
                                }
                            }
                        }
                    }catch (e:Exception){
                        // A failed cast or lookup is only printed and the label keeps its previous
                        // text.
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    /**
     * Builds the Dagger component so the presenter is injected before setView attaches this
     * activity as its view.
     */
    override fun initView() {
        AppreciationComponent.builder()
                .activityComponent(activityComponent)
                .appreciationServiceModule(AppreciationServiceModule())
                .build().inject(this)
        presenter.setView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initViews, which looks up views by id.
        setContentView(R.layout.activity_membership_settlement_detail)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // Queries page 1 on every resume, replacing the loaded rows.
        pageIndex = 1
        queryWaitTransferBill()
    }

    /**
     * 查询待转账列表
     */
    fun queryWaitTransferBill() {
        // A request needs the settle's settleID and groupID and a non-empty plantId; otherwise no
        // request is sent and the list is left as it is.
        val settleID = userProvider?.settle?.settleID
        val groupID = userProvider?.settle?.groupID
        if (settleID != null && groupID != null) {
            if (!plantId.isNullOrEmpty()) {
                presenter.queryWaitTransferBill(pageIndex, pageSize, groupID.toLong(), settleID.toLong(), plantId!!, plantType!!)
            }
        }
    }

    /**
     * 显示待转账列表
     */
    override fun showWaitTransferBill(result: QueryWaitTransferBillRes) {
        // A null hasMore leaves the earlier flag and list state; otherwise the list goes to idle
        // when more pages exist and to finish when none do.
        result.hasMore?.run {
            hasMore = this
            if (hasMore) {
                mMembershipSettlementDetailList.setState(BasePageListView.PageState.STATE_IDLE)
            } else {
                mMembershipSettlementDetailList.setState(BasePageListView.PageState.STATE_FINISH)
            }
        }
        // A null list changes nothing, and an empty one only marks the list finished; rows arrive
        // only from a non-empty list, and only then is showListLayout called.
        result.list?.apply {
            if (!this.isNullOrEmpty()) {
                if (this.size > 0) {
                    if (adapter != null) {
                        // Page 1 replaces all rows, so a resume after loading page 3 shows fresh
                        // first-page data; later pages append through addItems.
                        if (pageIndex == 1) {
                            adapter!!.datas.clear()
                            adapter!!.addDatas(this)
                            adapter!!.notifyDataSetChanged()
                        } else {
                            if (hasMore) {
                                mMembershipSettlementDetailList.setState(BasePageListView.PageState.STATE_IDLE)
                            }
                            adapter!!.addItems(this)
                            adapter!!.notifyDataSetChanged()
                        }
                    }
                    showListLayout()
                } else  {
                    mMembershipSettlementDetailList.setState(BasePageListView.PageState.STATE_FINISH)
                }
            } else {
                mMembershipSettlementDetailList.setState(BasePageListView.PageState.STATE_FINISH)
            }
        }
    }

    /**
     * 显示列表各部件
     */
    fun showListLayout() {
        // Shows the list and the transfer bar and hides the empty view, all three at once.
        mMembershipSettlementDetailFL.visibility = View.VISIBLE
        mDetailTransferLL.visibility = View.VISIBLE
        mDetailEmptyLL.visibility = View.GONE
    }

    /**
     * pageIndex is raised before the query so the request asks for the next page; the loading
     * state is set after the call returns.
     */
    override fun onLoadMore(pageState: Int) {
        if (hasMore) {
            pageIndex++
            queryWaitTransferBill()
            mMembershipSettlementDetailList.setState(BasePageListView.PageState.STATE_LOADING)
        } else {
            mMembershipSettlementDetailList.setState(BasePageListView.PageState.STATE_FINISH)
        }
    }

    /**
     * Passes the whole result as the Serializable extra "payResult" to the result route.
     */
    override fun showBatchTransform(result: batchTransformRes) {
        ARouter.getInstance().build("/hualalapay_appreciation/membership_pay_result")
                .withSerializable("payResult",result)
                .navigation()
    }

    override fun showCodeCheck(code: CodeCheckRes) {
        // Example: state 2 sets passwordState to 2 and opens the lock dialog below; state 1 goes
        // on to the fingerprint or password path.
        code.run {
            state?.let {
                when (it) {
                    0 -> { //不能使用
                        passwordState = 0
                    }
                    1 -> { //正常
                        passwordState = 1
                    }
                    2 -> { //密码锁定
                        passwordState = 2
                    }
                }
            }
        }
        if (passwordState == 0) {//判断是否可以使用【安全密码】功能
            // State 0 opens the notice route with type 1 and does not submit.
            ARouter.getInstance().build("/hualalapay_app/refund_notice")
                    .withInt("type", 1)
                    .navigation()
        } else if (passwordState == 2) {//判断密码错误次数过多
            // The lock dialog offers only a cancel label, and its confirm listener is empty, so
            // nothing is submitted.
            val passwordLockDialog = PasswordAlertDialog(this,
                    "您的安全密码已经冻结，暂时无法继续使用该功能。安全密码会在第二天凌晨解冻。",
                    null,
                    getString(R.string.tv_cancel),
                    PasswordAlertDialog.ConfirmListener {
                    })
            passwordLockDialog.show()
        } else {
            // The fingerprint path needs Android M or later, detected hardware and at least one
            // enrolled fingerprint; failing any of these goes straight to the password dialog.
            if (AndrVersionUtil.isAboveAndrM() && FingerprintManagerCompat.from(this).isHardwareDetected &&
                    FingerprintManagerCompat.from(this).hasEnrolledFingerprints()) { //指纹已设置
                // A fingerprint can only stand in for the password when a saved entry exists for
                // the current user, since submitWithPassword reads that entry.
                if (hasStoredPassword()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        val cipher = FingerprintCipherHelper.getInstance().createCipher()

                        // The invalidated flag is cleared before the check and set again only when
                        // isFingerprintChanged reports a change for the new cipher.
                        FingerprintCipherHelper.getInstance().setKeyInvalidated(this, false)
                        val authenticationRequired = FingerprintCipherHelper.getInstance().isFingerprintChanged(cipher)
                        if (authenticationRequired) {
                            //手机系统指纹被清除，指纹密钥重置
                            FingerprintCipherHelper.getInstance().setKeyInvalidated(this, true)

                            // Emptying all three saved lists makes hasStoredPassword return false
                            // for every user type, so later attempts go straight to the password
                            // dialog.
                            clearSavedPasswords()

                            val noFingerAlert =
                                    PasswordAlertDialog(this,
                                            "您的系统指纹已变更，请至【安全密码】中重新开启。",
                                            "取消",
                                            "去开启")
                                    // The confirm listener opens the password dialog, and the
                                    // cancel listener opens the safe-password route.
                                    noFingerAlert.setConfirmListener { showPasswordInputDialog() }
                                    noFingerAlert.setCancelListener {
                                        ARouter.getInstance().build("/hualalapay_accout/safe_password").navigation()
                                    }
                            noFingerAlert.show()
                        } else {
                            // Success submits with the saved password; the prompt also offers a
                            // switch to the password dialog.
                            FingerprintVerifyManager.Builder(this@MembershipSettlementDetailActivity)
                                    .callback(object : FingerprintCallback {
                                        override fun onSucceeded() {
                                            submitWithPassword()
                                        }

                                        override fun onFailed(fragment: DialogFragment) {
                                            // The prompt is dismissed and the password dialog
                                            // shown only once four failures have already been
                                            // counted, as traced on failCount.
                                            if (failCount in 4..Integer.MAX_VALUE) {
                                                showPasswordInputDialog()
                                                fragment.dismiss()
                                            }
                                            failCount++
                                        }

                                        override fun onUsepwd() {
                                            showPasswordInputDialog()
                                        }

                                        override fun onCancel() {
                                        }

                                        // Only a toast is shown, and nothing is submitted.
                                        override fun onHwUnavailable() {
                                            val toast = Toast.makeText(this@MembershipSettlementDetailActivity, "指纹模块不可用", Toast.LENGTH_SHORT)
                                            toast.show()
                                        }

                                        override fun onNoneEnrolled() {}
                                    })
                                    .usepwdVisible(true)
                                    .fingerprintColor(Color.parseColor("#B48A48"))
                                    .build()
                        }
                    } else {
                        showPasswordInputDialog()
                    }
                } else {
                    showPasswordInputDialog()
                }
            } else {
                showPasswordInputDialog()
            }
        }

    }

    //日期
    fun formatDate(date: String):String {
        // Reads the first eight characters as four, two and two digits, e.g. "12345678" becomes
        // "1234/56/78"; an empty string gives "XXX" and a string shorter than eight is returned as
        // it is.
        val result = if (date.isEmpty()) {
            "XXX"
        } else {
            if (date.length > 7) {
                val year = date.substring(0, 4)
                val month = date.substring(4, 6)
                val day = date.substring(6, 8)
                "$year/$month/$day"
            } else {
                date
            }

        }
        return result
    }

    /**
     * Chooses the saved list by userType, then returns true when any comma-separated "id=password"
     * entry has the current id's string before "=".
     */
    private fun hasStoredPassword(): Boolean {
        val userType = userProvider?.userType
        var storedPasswordList: String? = ""
        var id: Number? = 0
        // The settle list (userType 1), the shop list (userType 2) or the cashier list (any other
        // type) is checked here. It must agree with the list that submitWithPassword reads for
        // the same user type.
        if (userType == null || userType != 1) {
            if (userType == null || userType != 2) {
                storedPasswordList = PreferenceStore.getString("cashierPassword")
                id = userProvider?.casherInfo?.id
            } else {
                storedPasswordList = PreferenceStore.getString("shopPassword")
                id = userProvider?.shop?.shopID
            }
        } else {
            storedPasswordList = PreferenceStore.getString("settlePassword")
            id = userProvider?.settle?.settleID
        }
        // A missing or empty list means no saved password, so callers show the password dialog.
        if (storedPasswordList.isNullOrEmpty()) return false
        val strArray = StringListUtils.splitByComma(storedPasswordList)
        for (str in strArray) {
            if (str.split("=")[0] == id.toString()) return true
        }
        return false
    }

    private fun submitWithPassword() {
        // Reads the same list as hasStoredPassword; the last entry whose id matches wins, and with
        // no match the password stays empty.
        var password =""
        val userType = userProvider?.userType
        var storedPasswordList: String? = ""
        var id: Number? = 0
        if (userType == null || userType != 1) {
            if (userType == null || userType != 2) {
                storedPasswordList = PreferenceStore.getString("cashierPassword")
                id = userProvider?.casherInfo?.id
            } else {
                storedPasswordList = PreferenceStore.getString("shopPassword")
                id = userProvider?.shop?.shopID
            }
        } else {
            storedPasswordList = PreferenceStore.getString("settlePassword")
            id = userProvider?.settle?.settleID
        }
        if (!storedPasswordList.isNullOrEmpty()) {
            val strArray = StringListUtils.splitByComma(storedPasswordList) as ArrayList<String>
            for (str in strArray) {
                if (str.split("=")[0] == id.toString()) {
                    password = str.split("=")[1]
                }
            }
        }
        try {
            // Ticked rows give their billKey; rows with no data or an empty billKey are left out
            // of billKeyList.
            val keyList = ArrayList<Int>()
            for (entry in checkedMap) {
                if (entry.value) {
                    keyList.add(entry.key)
                }
            }
            if (adapter != null) {
                val planIdList = ArrayList<String>()
                val billKeyList = ArrayList<String>()
                if (keyList.size > 0) {
                    for (i in keyList) {
                        val billInfo = adapter!!.getItemData(i)
                        if (billInfo != null) {
                            if (!billInfo.billKey.isNullOrEmpty()) {
                                billKeyList.add(billInfo.billKey!!)
                            }
                        }
                    }
                }
                // planIdList holds only plantId, so whether rows are ticked does not decide here
                // whether batchTransfer is called; the transfer button already required a ticked
                // row.
                plantId?.run {
                    planIdList.add(this)
                }
                if (planIdList.size > 0) {
                    // The password is AES-encrypted with the access token as key; without a token,
                    // no request is sent.
                    val token = PreferenceStore.getString("accessToken")
                    if (!token.isNullOrEmpty()) {
                        val encryPassword = EncryptionUtils.aesEncrypt(password, token)
                        presenter.batchTransfer(planIdList, billKeyList, encryPassword, plantType!!)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Replaces any open dialog with a new one whose input builds the same plan and bill-key
     * payload as submitWithPassword.
     */
    private fun showPasswordInputDialog() {
        if (passwordDialog != null) {
            if (passwordDialog!!.isShowing) {
                passwordDialog!!.dismiss()
            }
        }
        passwordDialog =
                PasswordDialog(
                        this
                )
        passwordDialog?.setInputListener(object : PasswordDialog.PasswordInputListener {
            override fun onPasswordInput(password: String) {
                try {
                    val keyList = ArrayList<Int>()
                    for (entry in checkedMap) {
                        if (entry.value) {
                            keyList.add(entry.key)
                        }
                    }
                    if (adapter != null) {
                        val planIdList = ArrayList<String>()
                        val billKeyList = ArrayList<String>()
                        if (keyList.size > 0) {
                            for (i in keyList) {
                                val billInfo = adapter!!.getItemData(i)
                                if (billInfo != null) {
                                    if (!billInfo.billKey.isNullOrEmpty()) {
                                        billKeyList.add(billInfo.billKey!!)
                                    }
                                }
                            }
                        }
                        plantId?.run {
                            planIdList.add(this)
                        }
                        if (planIdList.size > 0) {
                            // An empty password, or a missing token, leaves encryPassword empty,
                            // and unlike submitWithPassword the request is still sent.
                            var encryPassword = ""
                            if (!password.isEmpty()) {
                                val token = PreferenceStore.getString("accessToken")
                                if (!token.isNullOrEmpty()) {
                                    encryPassword = EncryptionUtils.aesEncrypt(password, token)
                                }
                            }
                            presenter.batchTransfer(planIdList, billKeyList, encryPassword, plantType!!)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The dialog is closed after the submit attempt whether or not it threw.
                if (passwordDialog != null) {
                    if (passwordDialog!!.isShowing) {
                        passwordDialog!!.dismiss()
                    }
                }
            }
        })
        passwordDialog?.show()
    }

    /**
     * Clears the saved lists of all three user types, not only the current user's entry.
     */
    private fun clearSavedPasswords() {
        PreferenceStore.putString("settlePassword", "")
        PreferenceStore.putString("shopPassword", "")
        PreferenceStore.putString("cashierPassword", "")
    }

    /**
     * An inner class so its row listeners can read checkedMap and update the activity's footer
     * views.
     */
    inner class BillAdapter(context: Context) : PagerListAdapter<QueryWaitTransferBillRes.TransferBillInfo>(context) {

        /**
         * getItemViewType returns headerType (1) or lastType (0); lastType never changes.
         */
        private val headerType = 1
        private var lastType = 0

        /**
         * Appends without clearing; the caller must call notifyDataSetChanged.
         */
        fun addItems(items: List<QueryWaitTransferBillRes.TransferBillInfo>) {
            datas.addAll(items)
        }

        override fun getItemLayoutRes(position: Int): Int {
            return R.layout.membership_settlement_detail_list_item
        }

        /**
         * Returns 1 for row 0, missing data, a null createTime, a missing or null previous
         * createTime, or a createTime equal to the previous row's; it returns 0 only when both are
         * present and differ, e.g. createTimes A, A, B give 1, 1, 0.
         */
        override fun getItemViewType(position: Int): Int {
            try {
                val billInfo = getItemData(position) as QueryWaitTransferBillRes.TransferBillInfo
                if (billInfo != null) {
                    val billAmount = billInfo.createTime
                    if (billAmount != null) {
                        return if (position > 0) {
                            val colonyInfo = getItemData(position - 1)
                            if (colonyInfo != null) {
                                val colonyBillAmount = colonyInfo.createTime
                                if (colonyBillAmount != null) {
                                    if (colonyBillAmount.equals(billAmount)) {
                                        headerType
                                    } else {
                                        lastType
                                    }
                                } else {
                                    headerType
                                }
                            } else {
                                headerType
                            }
                        } else {
                            headerType
                        }
                    } else {
                        return  headerType
                    }
                } else {
                    return headerType
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return headerType
            }

        }

        override fun getItemView(position: Int, convertView: View, parent: ViewGroup): View {
            val holder: ViewHolder
            // The ViewHolder is cached in the view's tag, so a recycled view skips the id lookups.
            if (convertView.tag == null) {
                holder = ViewHolder(convertView)
                convertView.tag = holder
            } else {
                holder = convertView.tag as ViewHolder
            }
            // The listener is set again on every bind so it captures the position this view now
            // shows.
            holder.checkBox.setOnClickListener() {
                val isCheck = holder.checkBox.isChecked
                if (isCheck) {
                    // After ticking, the count and total are rebuilt from every ticked position; a
                    // position counts even when its data or amount is missing.
                    checkedMap[position] = true
                    try {
                        var totalBillAmountDouble: Double = 0.00
                        var totalBillLing = 0
                        val keyList = ArrayList<Int>()
                        for (entry in checkedMap) {
                            if (entry.value) {
                                keyList.add(entry.key)
                            }
                        }
                        if (keyList.size > 0) {
                            for (i in keyList) {
                                val billInfo = adapter!!.getItemData(i)
                                if (billInfo != null) {
                                    val billAmount = billInfo.billAmount
                                    if (billAmount != null) {
                                        totalBillAmountDouble += billAmount
                                    }
                                }
                                totalBillLing ++
                            }
                        }

                        findViewById<TextView>(R.id.mDetailCountTv).text = "共" + totalBillLing + "笔"
                        if (BigDecimal(totalBillAmountDouble.toString()).compareTo(BigDecimal("1")) >= 0) {
                            findViewById<TextView>(R.id.mTotalMoney).text = "¥" + formatMoneyTwoDecimals(totalBillAmountDouble.toString())
                        } else {
                            findViewById<TextView>(R.id.mTotalMoney).text = "¥" + formatMoney(totalBillAmountDouble.toString())
                        }
                        // Ticking the last unticked row turns select-all on, e.g. three rows with
                        // all three ticked.
                        if (datas.size == totalBillLing) {
                            findViewById<CheckBox>(R.id.mDetailCb).isChecked = true
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // After unticking, the footer is rebuilt the same way, and select-all is
                    // turned off once the count no longer equals the row count.
                    checkedMap.remove(position)
                    try {
                        val keyList = ArrayList<Int>()
                        for (entry in checkedMap) {
                            if (entry.value) {
                                keyList.add(entry.key)
                            }
                        }
                        var totalBillAmountDouble: Double = 0.00
                        var totalBillLing = 0
                        for (i in keyList) {
                            val billInfo = adapter!!.getItemData(i)
                            if (billInfo != null) {
                                val billAmount = billInfo.billAmount
                                if (billAmount != null) {
                                    totalBillAmountDouble += billAmount
                                }
                            }
                            totalBillLing ++
                        }
                        findViewById<TextView>(R.id.mDetailCountTv).text = "共" + totalBillLing + "笔"
                        if (BigDecimal(totalBillAmountDouble.toString()).compareTo(BigDecimal("1")) >= 0) {
                            findViewById<TextView>(R.id.mTotalMoney).text = "¥" + formatMoneyTwoDecimals(totalBillAmountDouble.toString())
                        } else {
                            findViewById<TextView>(R.id.mTotalMoney).text = "¥" + formatMoney(totalBillAmountDouble.toString())
                        }
                        if (datas.size != totalBillLing) {
                            findViewById<CheckBox>(R.id.mDetailCb).isChecked = false
                        }
                    } catch (e : Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // Recycled views keep an old checked state, so each bind sets it again from
            // checkedMap.
            if (checkedMap.containsKey(position)) {
                holder.checkBox.isChecked = true
            } else {
                holder.checkBox.isChecked = false
            }
            val billInfo = getItemData(position)
            if (billInfo != null) {
                //签约店铺
                val peeSettleName = billInfo.peeSettleName
                if (peeSettleName != null) {
                    holder.settleNameText.text = peeSettleName
                }
                //ID
                val peeSettleID = billInfo.peeSettleID
                if (peeSettleID != null) {
                    holder.settleIdText.text = "ID:" + peeSettleID
                }

                //账单日期
                val createTime = billInfo.createTime
                // The date title shows on row 0 and where the formatted date differs from the
                // previous row's; it is hidden where they match, and it is left unchanged when the
                // previous row has no createTime.
                if (createTime != null) {
                    holder.dateView.text = formatDate(createTime.toString())
                    holder.dateText.text = formatDate(createTime.toString())
                    val dateTitle = formatDate(createTime.toString())
                    if (position > 0) {
                        val colonyInfo = getItemData(position - 1)
                        if (colonyInfo != null) {
                            val colonyBillDate = colonyInfo.createTime
                            if (colonyBillDate != null) {
                                val colonyDateTitle = formatDate(colonyBillDate.toString())
                                if (colonyDateTitle == dateTitle) {
                                    holder.dateTitleLayout.visibility = View.GONE
                                } else {
                                    holder.dateTitleLayout.visibility = View.VISIBLE
                                    holder.dateText.text = dateTitle
                                }
                            }
                        }

                    } else {
                        holder.dateText.text = formatDate(createTime.toString())
                        holder.dateTitleLayout.visibility = View.VISIBLE
                    }
                }

                //金额
                val billAmount = billInfo.billAmount
                if (billAmount != null) {
                    // Amounts of 1 or more use formatMoneyTwoDecimals and smaller ones
                    // formatMoney, the same rule as the footer total.
                    if (BigDecimal(billAmount.toString()).compareTo(BigDecimal("1")) >= 0) {
                        holder.moneyText.text = "¥" + formatMoneyTwoDecimals(billAmount.toString())
                    } else {
                        holder.moneyText.text = "¥" + formatMoney(billAmount.toString())
                    }
                }
            }
            return convertView
        }





        private inner class ViewHolder(convertView: View) {
            /**
             * Looks up each row view once, when the holder is created for a new view.
             */
            val dateTitleLayout: RelativeLayout = convertView.findViewById<View>(R.id.mDateTitleRL) as RelativeLayout
            val dateText: TextView = convertView.findViewById<View>(R.id.mData) as TextView
            val checkBox: CheckBox = convertView.findViewById<View>(R.id.mCb) as CheckBox
            val moneyText: TextView = convertView.findViewById<View>(R.id.mMoneyTv) as TextView
            val dateView: TextView = convertView.findViewById<View>(R.id.mDateTv) as TextView
            val settleNameText: TextView = convertView.findViewById<View>(R.id.mSettleTvName) as TextView
            val settleIdText: TextView = convertView.findViewById<View>(R.id.mSettleId) as TextView
        }
    }
}
