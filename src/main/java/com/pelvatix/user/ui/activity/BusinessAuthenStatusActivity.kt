/*
 * Shows a merchant's authentication result, either an under-review panel or a failure panel with
 * its reason, both chosen from values injected by ARouter. It keeps the image URL and description
 * that the presenter returns through showSettleAuth. The re-upload button forwards those two
 * values to the authentication route and then closes this screen.
 */
package com.pelvatix.user.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.user.R
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.presenter.SettleAuthPresenter
import com.pelvatix.user.mvp.view.SettleAuthCheckView
import com.kotlin.base.widgets.HeaderBar

/**
 *  商家认证状态
 */
@Route(path = "/hualalapay_user/business_auth_status")
class BusinessAuthenStatusActivity : BaseMvpActivity<SettleAuthPresenter>(), SettleAuthCheckView {

    /**
     * A value of 0 selects the under-review panel, and any other value selects the failure panel.
     */
    @Autowired(name = "business_auth_status")
    @JvmField
    var authStatus: Int = 0
    /**
     * Starts as "" and is replaced only by a non-empty value from showSettleAuth. It is sent to
     * the re-upload route as is, so it is still "" if no result has arrived.
     */
    private var imageUrl: String = ""
    private var description: String = ""
    @Autowired(name = "business_auth_fail_reason")
    @JvmField
    var authFailReason: String? = ""

    /**
     * The layout must be set before initView9, because that method looks up views by id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_business_auth_status)
        initView9()
    }

    /**
     * Empty or null fields in the result leave the stored values unchanged. A result with only a
     * description updates the description and keeps the previous image URL.
     */
    override fun showSettleAuth(result: SettleAuthCheck) = with(result) {
        if (!imageURL.isNullOrEmpty()) imageUrl = imageURL!!
        if (!description.isNullOrEmpty()) this@BusinessAuthenStatusActivity.description = description!!
    }

    private fun initView9() {
        findViewById<HeaderBar>(R.id.mHeaderBar).setTitleText(R.string.tv_title_business_auth_status)
        findViewById<HeaderBar>(R.id.mHeaderBar).leftView.visibility = View.VISIBLE
        // 0：审核中
        if (authStatus == 0) {
            findViewById<LinearLayout>(R.id.mBusinessVerifyingLL).visibility = View.VISIBLE
            findViewById<ScrollView>(R.id.mFailSV).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.mBusinessVerifyingLL).visibility = View.GONE
            findViewById<ScrollView>(R.id.mFailSV).visibility = View.VISIBLE
            // A null reason from the intent leaves the TextView with no text.
            findViewById<TextView>(R.id.tv_verify_fail_reason).text = authFailReason
        }
        // The values are read when the button is clicked, not when the listener is set, so the
        // latest presenter result is the one forwarded.
        findViewById<Button>(R.id.mReUploadBn).setOnClickListener {
            ARouter.getInstance().build("/hualalapay_user/business_authen")
                    .withString("business_authen_url", showEmpty())
                    .withString("business_authen_description", getDescription())
                    .navigation()

            // Closing after navigating keeps this status screen off the back stack once the user
            // goes to re-upload.
            finish()
        }
        presenter.showEmpty()
    }

    override fun initView() {
        UserComponent.builder().activityComponent(activityComponent)
                .userModule(UserModule())
                .build()
                .inject(this)
        presenter.setView(this)
    }

    /**
     * Returns the stored image URL, which is "" until showSettleAuth supplies a non-empty one.
     */
    fun showEmpty(): String = imageUrl

    fun getDescription(): String = description
}
