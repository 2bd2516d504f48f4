/*
 * Collects a target account ID, checks it locally, and asks the presenter whether that account is
 * already bound to the logged-in settle. The answer arrives in showAccountQuery. A bound account
 * (bindStatus 1) opens the detail screen at once. Any other non-null status calls
 * checkVirtualAccount, and its answer in showAccountCheck leads to bindVirtualAccount. After that,
 * setLoading(true) opens the detail screen with the result kept in checkResult. Request code 1111
 * brings back an ID picked from the list screen, and a 200 result from request 1100 closes this
 * screen.
 */
package com.pelvatix.fortune.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.fortune.R
import com.pelvatix.fortune.adapter.ServiceAdapter
import com.pelvatix.fortune.contract.VirtualAccountView
import com.pelvatix.fortune.data.protocol.response.VirtualAccountCheckRes
import com.pelvatix.fortune.data.protocol.response.VirtualAccountQueryRes
import com.pelvatix.fortune.injection.DaggerFortuneComponent
import com.pelvatix.fortune.presenter.VirtualAccountPresenter
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import kotlinx.android.synthetic.main.activity_transfer_wallet_account.*
import java.util.regex.Pattern
import kotlin.jvm.JvmField

@Route(path = "/hualalapay_transfer/transfer_wallet_account")
class TransferWalletAccountActivity : BaseMvpActivity<VirtualAccountPresenter>(), VirtualAccountView {
    /**
     * Injected by ARouter under this name. Every step that needs the logged-in settle reaches it
     * through safe calls, so with a null provider the query, check and bind calls are skipped
     * without any message.
     */
    @JvmField
    @Autowired(name = "/hualalapay_user/user_provider")
    var userProvider: PelvatixUserProvider? = null

    /**
     * Last answer from showAccountCheck, stored before its fields are validated. setLoading reads
     * it to open the detail screen, and once set it is never cleared.
     */
    private var checkResult: VirtualAccountCheckRes? = null

    override fun initView() {
        DaggerFortuneComponent.builder().activityComponent(activityComponent)
                .serviceAdapter(ServiceAdapter())
                .build().injectTransferWalletAccountActivity(this)
        //presenter
        presenter.setView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transfer_wallet_account)
        showEmpty()
    }

    private fun showEmpty() {
        mHeaderBar.setTitleText("转账到账务主体")
        mHeaderBar.setRightText("转账记录")
        mHeaderBar.titleView.setTextColor(Color.parseColor("#cfaa6f"))
        mHeaderBar.rightView.setOnClickListener(HistoryClickListener)
        // Checks run in order, and each failure shows a toast and stops: empty, not all digits,
        // equal to the logged-in settle ID. Only then is the query sent.
        mNextBn.setOnClickListener {
            val accountNo = xw_ed_account_id.text.toString().trim()
            if (accountNo.isEmpty()) {
                val toast = Toast.makeText(this@TransferWalletAccountActivity, "账务主体ID不能为空", Toast.LENGTH_SHORT)
                toast.show()
                return@setOnClickListener
            }
            // Example: "12a" and "-5" both fail here because only digits are accepted.
            if (!isAccountIdValid(accountNo)) {
                val toast = Toast.makeText(this@TransferWalletAccountActivity, "账务主体ID格式不正确", Toast.LENGTH_SHORT)
                toast.show()
                return@setOnClickListener
            }
            // IDs are compared as numbers, so "007" equals settle ID 7. With no provider there is
            // nothing to compare against, so the check passes.
            if(accountNo.toLongOrNull()?.let { it == userProvider?.settle?.settleID.toString().toLongOrNull() } == true) {
                val toast = Toast.makeText(this@TransferWalletAccountActivity, "输入的账务主体ID与当前登录的账户相同，无法执行下一步操作", Toast.LENGTH_SHORT)
                toast.show()
                return@setOnClickListener
            }
            // Without a logged-in settle nothing is sent and no message is shown.
            val settleInfo = userProvider?.settle
            settleInfo?.apply {
                // If either ID fails to convert to Long (for example 20 digits), the user is told
                // the format is wrong and no query is sent.
                try {
                    presenter.queryVirtualAccount(settleID.toLong(), accountNo.toLong())
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(this@TransferWalletAccountActivity, "账务主体ID格式不正确", Toast.LENGTH_SHORT).show()
                }
            }
        }
        // The list screen is told where it was opened from through "pageFrom". A picked ID comes
        // back in onActivityResult under request code 1111.
        mAddAccountLl.setOnClickListener {
            val intent = Intent(this@TransferWalletAccountActivity, WalletAccountListActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("pageFrom", "TransferWalletAccountActivity")
            intent.putExtras(bundle)
            startActivityForResult(intent, 1111)
        }
    }

    /**
     * Holds no state, so one shared object serves as the header's right-side listener. It opens
     * the transfer history with record type "2" and an empty type ID.
     */
    private object HistoryClickListener :View.OnClickListener {
        override fun onClick(v: View?) {
            ARouter.getInstance().build("/hualalapay_transfer/transfer_history_list")
                    .withString("record_type", "2")
                    .withString("record_type_id", "")
                    .navigation()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 200 is acted on, so a screen closed with back (RESULT_CANCELED) changes
        // nothing here.
        if(resultCode == 200){
            if( requestCode == 1111){ //账务主题列表页面
                data?.apply {
                    val accountID = getStringExtra("settle_data_info") as String
                    // An empty ID leaves the field unchanged; otherwise the cursor is moved to the
                    // end of the new text.
                    if (!accountID.isNullOrEmpty()) {
                        xw_ed_account_id.setText(accountID)
                        xw_ed_account_id.setSelection(accountID.length)
                    }
                }
            }else if(requestCode == 1100){
                //转账操作
                finish()
            }
        }
    }

    /**
     * A null bindStatus does nothing. For status 1 the bound account's settleInfo is repacked as a
     * VirtualAccountCheckRes, the type the detail screen also receives after a bind.
     */
    override fun showAccountQuery(result: VirtualAccountQueryRes) {
        when(result.bindStatus){
            null -> {
            }
            1 -> {
                //已绑定
                val info = result.settleInfo
                info?.apply {
                    val queryResult = VirtualAccountCheckRes(settleID, companyName, groupID, settleName)
                    //账务主体信息界面
                    val intent = Intent(this@TransferWalletAccountActivity, TransferWalletAccountDetailActivity::class.java)
                    val bundle = Bundle()
                    bundle.putSerializable("add_account_setttle_detail_info", queryResult)
                    intent.putExtras(bundle)
                    startActivityForResult(intent, 1100)
                }
            }
            else -> {
                //需要进行账务主体信息验证
                val accountNo = xw_ed_account_id.text.toString().trim().toLongOrNull() ?: return
                val settleInfo = userProvider?.settle
                settleInfo?.apply {
                    presenter.checkVirtualAccount(settleID.toLong(), accountNo)
                }
            }
        }
    }

    /**
     * The bind runs only when all four fields are present and both names are non-empty; the !!
     * calls below rely on this check.
     */
    override fun showAccountCheck(result: VirtualAccountCheckRes) {
        checkResult = result
        if(result.settleID == null || result.settleName.isNullOrEmpty() || result.groupID == null || result.companyName.isNullOrEmpty()){
            val toast = Toast.makeText(this@TransferWalletAccountActivity, "数据异常", Toast.LENGTH_SHORT)
            toast.show()
            return
        }
        val info = userProvider?.settle
        info?.apply {
            presenter.bindVirtualAccount(settleID.toLong(), result.settleID!!, result.settleName!!, result.groupID!!, result.companyName!!)
        }
    }

    /**
     * The pattern also matches an empty string, so the caller rejects that case first.
     */
    fun isAccountIdValid(phoneNum: String): Boolean {
        val pattern =
                Pattern.compile("^[0-9]*$")
        return pattern.matcher(phoneNum).matches()
    }

    /**
     * Shows no loading state. When called with true after a check result is stored, it opens the
     * detail screen with request code 1100, whose 200 result closes this screen.
     */
    override fun setLoading(show: Boolean) {
        //绑定成功
        if(show && checkResult != null){
            val intent = Intent(this@TransferWalletAccountActivity, TransferWalletAccountDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("add_account_setttle_detail_info", checkResult)
            intent.putExtras(bundle)
            startActivityForResult(intent, 1100)
        }
    }
}
