package com.kotlin.base.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.pelvatix.base.common.BaseApplication
import com.pelvatix.base.di.component.ActivityComponent
import com.pelvatix.base.di.component.DaggerActivityComponent
import com.pelvatix.base.di.module.ActivityModule
import com.pelvatix.base.di.module.LifecycleModule
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.base.ui.fragment.BaseFragment
import com.kotlin.base.widgets.LoadingDialog

/**
 * The MVP fragment: onCreateView builds the component, runs initInjector, then inflates the view
 * from createContentView (BaseFragment has filled the @Autowired fields in onCreate). Loading and
 * errors show as in BaseMvpActivity; onVisibleChanged follows the fragment being shown.
 */
abstract class BaseMvpFragment<out T : BasePresenter<*>> : BaseFragment(), BaseView {
    lateinit var presenter: @UnsafeVariance T
    var mPresenter: @UnsafeVariance T
        get() = presenter
        set(value) { presenter = value }
    lateinit var activityComponent: ActivityComponent
    private lateinit var mLoadingDialog: LoadingDialog
    private var toast: Toast? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val host = requireActivity()
        activityComponent = DaggerActivityComponent.builder()
                .appComponent((host.application as BaseApplication).appComponent)
                .activityModule(ActivityModule(host))
                .lifecycleModule(LifecycleModule(this))
                .build()
        initInjector()
        mLoadingDialog = LoadingDialog.create(host)
        return createContentView(inflater, container, savedInstanceState)
    }

    protected open fun initInjector() {
    }

    /**
     * Told true when the fragment is shown to the user (resumed while its pager page is the
     * selected one, or that page becoming selected while resumed), false when its page is left.
     */
    open fun onVisibleChanged(isVisibleToUser: Boolean) {
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isResumed) onVisibleChanged(isVisibleToUser)
    }

    override fun onResume() {
        super.onResume()
        if (userVisibleHint) onVisibleChanged(true)
    }

    protected abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?

    override fun showLoading(state: String) {
        val host = activity ?: return
        if (!host.isFinishing) mLoadingDialog.show(state)
    }

    override fun hideLoading() {
        if (::mLoadingDialog.isInitialized) mLoadingDialog.dismiss()
    }

    override fun showError(error: String) {
        toast?.cancel()
        toast = Toast.makeText(context ?: return, error, Toast.LENGTH_SHORT)
        toast!!.show()
    }
}
