/*
 * Shows the result of an account-entity check in four fields and submits them to bind that entity
 * to the signed-in one. checkResult arrives as a route extra from AddAccountSettleActivity and
 * prefills the name, ID, group name and group ID where they are present. Next re-reads and trims
 * the four fields and stops at the first empty one with its own toast. It then calls
 * bindVirtualAccount with the current settle ID first. The presenter reports back through
 * setLoading, which this screen reads as the success signal.
 */
package com.pelvatix.fortune.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.fortune.R
import com.pelvatix.fortune.data.protocol.response.VirtualAccountCheckRes
import com.pelvatix.fortune.injection.DaggerFortuneComponent
import com.pelvatix.fortune.adapter.ServiceAdapter
import com.pelvatix.fortune.presenter.VirtualAccountBindPresenter
import com.pelvatix.fortune.contract.SettleProgressView
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.kotlin.base.widgets.HeaderBar

@Route(path = "/hualalapay_transfer/add_account_setttle_detail")
class AddAccountSettleDetailActivity : BaseMvpActivity<VirtualAccountBindPresenter>(), SettleProgressView {

    /**
     * Filled from the extra that AddAccountSettleActivity.showAccountCheck puts under this same
     * key. When it is null, the four fields keep whatever the layout gives them.
     */
    @Autowired(name = "add_account_setttle_detail_info")
    @JvmField var checkResult: VirtualAccountCheckRes? = null

    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField var userProvider:PelvatixUserProvider? = null

    override fun initView() {
        DaggerFortuneComponent
                .builder()
                .activityComponent(activityComponent)
                .serviceAdapter(ServiceAdapter())
                .build()
                .injectAddAccountSettleDetailActivity(this)
        presenter.setView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_settle_detail)

        showEmpty()
    }

    /**
     * Only true is acted on. It shows the "account entity added" toast, opens the wallet account
     * list and finishes, so Back does not return to this form. False does nothing.
     */
    override fun setLoading(loading: Boolean) {
        if (loading) {
            var toast = Toast.makeText(this, "添加账务主体成功", Toast.LENGTH_SHORT);
            toast.show()
            ARouter.getInstance()
                    .build("/hualalapay_transfer/wallet_account_list")
                    .navigation()
            finish()
        }
    }

    private fun showEmpty() {
        findViewById<HeaderBar>(R.id.mHeaderBar).setTitleText(R.string.add_account_settle)

        // Each value is copied only when it is non-null, and numeric IDs are shown as text. For
        // example, settleID 42 becomes "42", which the click handler later turns back into 42 with
        // toLong.
        checkResult?.let {
            var settleName: String? = it.settleName
            settleName?.let {
                findViewById<TextView>(R.id.mAccountNameET).setText(settleName)
            }
            var settleId = it.settleID
            settleId?.let {
                findViewById<TextView>(R.id.mAccountIdET).setText(settleId.toString())
            }

            var groupName = it.companyName
            groupName?.let {
                findViewById<TextView>(R.id.mGroupNameET).setText(groupName)
            }

            var groupId = it.groupID
            groupId?.let {
                findViewById<TextView>(R.id.mGroupIDET).setText(groupId.toString())
            }
        }

        findViewById<Button>(R.id.mNextBn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                var toast: Toast
                var mAccountNameET = findViewById<TextView>(R.id.mAccountNameET).text.toString().trim()
                // Checks run in field order, so with both the name and the group ID empty, only
                // the name message appears.
                if (mAccountNameET.isEmpty()) {
                    toast = Toast.makeText(this@AddAccountSettleDetailActivity, "账务主体名称不能为空", Toast.LENGTH_SHORT)
                    toast.show()
                    return
                }

                var mAccountIdET = findViewById<TextView>(R.id.mAccountIdET).text.toString().trim()
                if (mAccountIdET.isEmpty()) {
                    toast = Toast.makeText(this@AddAccountSettleDetailActivity, "账务主体ID不能为空", Toast.LENGTH_SHORT)
                    toast.show()
                    return
                }

                var mGroupNameET = findViewById<TextView>(R.id.mGroupNameET).text.toString().trim()
                if (mGroupNameET.isEmpty()) {
                    toast = Toast.makeText(this@AddAccountSettleDetailActivity, "集团名称不能为空", Toast.LENGTH_SHORT)
                    toast.show()
                    return
                }

                var mGroupIDET = findViewById<TextView>(R.id.mGroupIDET).text.toString().trim()
                if (mGroupIDET.isEmpty()) {
                    toast = Toast.makeText(this@AddAccountSettleDetailActivity, "集团ID不能为空", Toast.LENGTH_SHORT)
                    toast.show()
                    return
                }

                // Arguments go as current settle ID, entered ID, name, group ID, group name. With
                // no provider or settle, nothing is sent and no message is shown.
                userProvider?.getSettle()?.let {
                    presenter.bindVirtualAccount(it.settleID.toLong(),
                            mAccountIdET.toLong(),mAccountNameET,mGroupIDET.toLong(),mGroupNameET)
                }
            }
        })
    }
}
