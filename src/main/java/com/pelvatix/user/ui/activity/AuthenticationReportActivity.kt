/*
 * Hosts an AuthenticationReportFragment in the shared list-view activity and passes the two
 * integers injected by the router on to the fragment as arguments.
 */
package com.pelvatix.user.ui.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.base.ui.activity.BaseListViewActivity
import com.pelvatix.base.ui.fragment.BaseFragment
import com.pelvatix.user.ui.fragment.AuthenticationReportFragment
import kotlin.jvm.JvmField

@Route(path = "/hualalapay_user/authenticationReport")
class AuthenticationReportActivity : BaseListViewActivity() {

    @Autowired(name = "authenticationReport")
    @JvmField
    var authenticationReport: Int? = 0

    @Autowired(name = "authenticationReportStatus")
    @JvmField
    var authenticationReportStatus: Int? = 0

    override fun createFragment(): BaseFragment {
        val fragment = AuthenticationReportFragment()
        // The bundle is attached only when authenticationReport is non-null. Otherwise the
        // fragment gets no arguments at all.
        if (authenticationReport != null) {
            val bundle = Bundle()
            bundle.putInt("authenticationReport", authenticationReport!!)
            bundle.putInt("authenticationReportStatus", authenticationReportStatus!!)
            fragment.arguments = bundle
        }

        return fragment
    }

}
