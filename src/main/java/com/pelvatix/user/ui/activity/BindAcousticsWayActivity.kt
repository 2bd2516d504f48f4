/*
 * initView injects the presenter and registers the activity as its DeviceFlagView. The bind button
 * runs bind(), which sends the trimmed key with the ids chosen from the store or cashier. The
 * presenter's reply arrives in showFlag.
 */
package com.pelvatix.user.ui.activity

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.kotlin.base.widgets.HeaderBar
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.provider.common.data.Shop
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.pelvatix.user.R
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.mvp.view.DeviceFlagView
import com.pelvatix.user.presenter.BindDevicePresenter

/**
 * Binds a cloud speaker to the store passed under "store" (the current cashier's, for a
 * cashier): the speaker's key is typed in and sent with the group, store and cashier.
 */
@Route(path = "/hualalapay_user/bind_acoustics_way")
class BindAcousticsWayActivity : BaseMvpActivity<BindDevicePresenter>(), DeviceFlagView {

    @JvmField
    @Autowired(name = "/hualalapay_user/user_provider")
    var userProvider: PelvatixUserProvider? = null

    @JvmField
    @Autowired(name = "store")
    var store: Shop? = null

    /**
     * setView must come after inject, because inject is what assigns presenter.
     */
    override fun initView() {
        UserComponent.builder()
                .activityComponent(activityComponent)
                .userModule(UserModule())
                .build()
                .inject(this)
        presenter.setView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_acoustics_way)
        findViewById<HeaderBar>(R.id.mHeaderBar).setTitleText("绑定云音箱")
        findViewById<Button>(R.id.mBindBtn).setOnClickListener { bind() }
    }

    private fun bind() {
        // Trimming means a key of only spaces counts as empty, so it stops at the toast without
        // sending a request.
        val key = findViewById<EditText>(R.id.mDeviceKeyEt).text.toString().trim()
        if (key.isEmpty()) {
            Toast.makeText(this, "请输入云音箱编号", Toast.LENGTH_SHORT).show()
            return
        }
        // The cashier is used only when userType is 3. Each id prefers the shop (the passed store,
        // else the provider's shop) and falls back to the cashier. For example, a cashier with no
        // shop gets groupID and shopID from casherInfo, while groupName stays null. Numbers become
        // strings; nulls stay null.
        val cashier = if (userProvider?.userType == 3) userProvider?.casherInfo else null
        val shop = store ?: userProvider?.shop
        presenter.bindDevice((shop?.groupID ?: cashier?.groupID)?.toString(), shop?.groupName,
                (shop?.shopID ?: cashier?.shopID)?.toString(), shop?.shopName ?: cashier?.shopName,
                cashier?.id?.toString(), cashier?.casherName, key)
    }

    /**
     * A false flag does nothing, leaving the screen open for another try.
     */
    override fun showFlag(flag: Boolean) {
        if (flag) {
            Toast.makeText(this, "绑定成功", Toast.LENGTH_SHORT).show()
            finish()
        }
    }
}
