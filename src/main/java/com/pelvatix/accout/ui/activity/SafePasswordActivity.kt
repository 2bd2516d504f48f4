/*
 * Screen reachable by route that takes a "type" string from its route and passes it to a new
 * SafePasswordFragment as the "type" argument. The field starts as an empty string and becomes
 * null if injection runs without the extra; createFragment forwards whatever value the field holds
 * when it is called.
 */
package com.pelvatix.accout.ui.activity

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.accout.ui.fragment.SafePasswordFragment
import com.pelvatix.base.ui.activity.BaseListViewActivity
import com.pelvatix.base.ui.fragment.BaseFragment

import kotlin.jvm.JvmField

/**
 * @package com.pelvatix.accout.ui.activity
 */
@Route(path = "/hualalapay_accout/safe_password")
class SafePasswordActivity : BaseListViewActivity() {
    @Autowired(name = "type")
    @JvmField
    var safePasswordType: String? = ""
    override fun createFragment(): BaseFragment {
        return SafePasswordFragment().apply {
            val bundle = Bundle()
            bundle.putString("type", safePasswordType)
            arguments = bundle
        }
    }
}
