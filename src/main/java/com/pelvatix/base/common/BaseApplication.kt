package com.pelvatix.base.common

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.kotlin.base.common.DeviceInfo
import com.kotlin.base.common.PreferenceStore
import com.pelvatix.base.di.component.AppComponent
import com.pelvatix.base.di.component.DaggerAppComponent
import com.pelvatix.base.di.module.ContextModule
import com.pelvatix.mendianbao.v3.pos.PosManager

/**
 * The Application named in the manifest: keeps the app context for the whole process, builds the
 * app-wide component that every screen's ActivityComponent depends on, and starts ARouter and
 * the POS device (its printer) that the model names.
 */
open class BaseApplication : Application() {

    lateinit var appComponent: AppComponent

    override fun onCreate() {
        super.onCreate()
        context = this
        appComponent = DaggerAppComponent.builder().contextModule(ContextModule(this)).build()
        ARouter.init(this)
        // The app's version name, which the request headers, the warnings and the app provider read.
        PreferenceStore.putString("version", DeviceInfo.getAppVersionName(this))
        PosManager.getInstance().init(this)
    }

    companion object {
        lateinit var context: Context

        /** The running Application, which the input filters toast through. */
        fun getInstance() = context as BaseApplication
    }
}
