/*
 * Routed list screen that shows an OldAccoutDetailFragment for one payment terminal. The terminal
 * is injected from the Intent into payTerminal. createFragment copies it into the fragment's
 * arguments under "PayTerminal".
 */
package com.pelvatix.accout.ui.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.accout.data.protocol.response.NewPayTerminal
import com.pelvatix.base.ui.activity.BaseListViewActivity
import com.pelvatix.base.ui.fragment.BaseFragment
import com.pelvatix.home.ui.fragment.OldAccoutDetailFragment
import kotlin.jvm.JvmField

@Route(path = "/hualalapay_accout/older_accout_detail")
class OlderAccoutDetailActivity : BaseListViewActivity() {

    @JvmField
    @Autowired(name = "PayTerminal")
    var payTerminal: NewPayTerminal? = null

    override fun createFragment(): BaseFragment {
        val oldAccoutDetailFragment = OldAccoutDetailFragment()

         // Without a terminal, the fragment receives no arguments bundle at all.
         payTerminal?.let {
            val bundle = Bundle()
            bundle.putSerializable("PayTerminal", it)
            oldAccoutDetailFragment.arguments = bundle
        }
        return oldAccoutDetailFragment
    }
}
