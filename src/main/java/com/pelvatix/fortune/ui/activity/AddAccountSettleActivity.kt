/*
 * Collects the ID of another account entity, validates it locally and asks the presenter to check
 * it against the signed-in entity. A click on Next trims the input and rejects, in order, an empty
 * value, anything not made only of digits and a value numerically equal to the current settle ID,
 * each with its own toast. Otherwise the current settle ID and the entered ID go to
 * checkVirtualAccount. The presenter's showAccountCheck callback then forwards the result to the
 * detail route, so this screen itself never binds anything.
 */
package com.pelvatix.fortune.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.fortune.R
import com.pelvatix.fortune.data.protocol.response.VirtualAccountCheckRes
import com.pelvatix.fortune.data.protocol.response.VirtualAccountQueryRes
import com.pelvatix.fortune.injection.DaggerFortuneComponent
import com.pelvatix.fortune.adapter.ServiceAdapter
import com.pelvatix.fortune.presenter.VirtualAccountPresenter
import com.pelvatix.fortune.contract.VirtualAccountView
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.kotlin.base.widgets.HeaderBar
import java.util.regex.Pattern

@Route(path = "/hualalapay_transfer/add_account_setttle")
class AddAccountSettleActivity : BaseMvpActivity<VirtualAccountPresenter>(), VirtualAccountView {

    /**
     * Passes the check result as a serializable extra under the key that the detail screen's
     * checkResult field reads, then opens that screen without finishing this one.
     */
    override fun showAccountCheck(result: VirtualAccountCheckRes) {
        ARouter.getInstance()
                .build("/hualalapay_transfer/add_account_setttle_detail")
                .withSerializable("add_account_setttle_detail_info", result)
                .navigation()
    }

    /**
     * Supplies the signed-in settle. If it is null, the same-account check cannot match and the
     * click ends without sending any request.
     */
    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField var userProvider: PelvatixUserProvider? = null

    override fun showAccountQuery(result: VirtualAccountQueryRes) {
    }

    /**
     * Injection has to come first, since it fills presenter before setView registers this activity
     * for the showAccountCheck callback.
     */
    override fun initView() {
        DaggerFortuneComponent
                .builder()
                .activityComponent(activityComponent)
                .serviceAdapter(ServiceAdapter())
                .build()
                .injectAddAccountSettleActivity(this)
        presenter.setView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_settle_account)

        // Runs after setContentView because it looks up the header and the button in that layout.
        showEmpty()
    }

    override fun setLoading(active: Boolean) {
    }

    private fun showEmpty() {
        findViewById<HeaderBar>(R.id.mHeaderBar).setTitleText(R.string.add_account_settle)

        findViewById<Button>(R.id.mNextBn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val xw_ed_account_id = findViewById<EditText>(R.id.xw_ed_account_id)
                val accountSettleID = xw_ed_account_id.text.toString().trim()
                var toast: Toast
                if (accountSettleID.isEmpty()) {
                    toast = Toast.makeText(this@AddAccountSettleActivity, "账务主体ID不能为空", Toast.LENGTH_SHORT)
                    toast.show()
                    return
                }
                // Trimming happens first, so " 123 " passes while "12a" is rejected. A 20-digit
                // string also passes here and is only caught when it is converted below.
                if (!isValidAccountId(accountSettleID)) {
                    toast = Toast.makeText(this@AddAccountSettleActivity, "账务主体ID格式不正确", Toast.LENGTH_SHORT)
                    toast.show()
                    return
                }
                // This compares numeric values, so input "007" is treated as equal to settle ID 7.
                if (accountSettleID.toLongOrNull()?.let { it == userProvider?.getSettle()?.settleID.toString().toLongOrNull() } == true) {
                    toast = Toast.makeText(this@AddAccountSettleActivity, "输入的账务主体ID与当前登录的账户相同，无法执行下一步操作", Toast.LENGTH_SHORT)
                    toast.show()
                    return
                }

                userProvider?.getSettle()?.let {
                    // toLong throws NumberFormatException for digit strings beyond the Long range,
                    // such as 20 digits. The user is then told the ID format is incorrect.
                    try {
                        presenter.checkVirtualAccount(it.settleID.toLong(), accountSettleID.toLong())
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                        Toast.makeText(this@AddAccountSettleActivity, "账务主体ID格式不正确", Toast.LENGTH_SHORT).show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    /**
     * 校验账务主体ID是否只由数字组成
     */
    fun isValidAccountId(phoneNum: String): Boolean {
        // The pattern also accepts an empty string, which is why emptiness is checked separately
        // before this call.
        val p = Pattern.compile("^[0-9]*$")
        val mAccount = p.matcher(phoneNum)
        return mAccount.matches()
    }
}
