/*
 * Hosts the single fragment from createFragment in the shared recycler layout and hands it the
 * launching intent's extras as arguments.
 */
package com.pelvatix.base.ui.activity

import android.os.Bundle
import com.pelvatix.base.R
import com.pelvatix.base.ui.fragment.BaseFragment

abstract class BaseListViewActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_recycler)
        val fragment = createFragment()
        if (fragment != null) {
            if (intent.extras != null) {
                fragment.arguments = this.intent.extras
            }
            val fm = supportFragmentManager
            val ft = fm.beginTransaction()
            // R.id.content exists only after setContentView above; commit is asynchronous, so the
            // fragment is not yet attached when onCreate returns.
            ft.replace(R.id.content, fragment)
            ft.commit()
        }
    }

    protected abstract fun createFragment(): BaseFragment
}
