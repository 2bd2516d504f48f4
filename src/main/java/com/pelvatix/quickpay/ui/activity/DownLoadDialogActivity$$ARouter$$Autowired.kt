/*
 * Fills a DownLoadDialogActivity's downloadUrl from the downLoad intent extra, leaving it null
 * when the extra is absent. inject casts its target, so passing any other object throws
 * ClassCastException.
 */
package com.pelvatix.quickpay.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `DownLoadDialogActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as DownLoadDialogActivity
        substitute.downloadUrl = substitute.intent.getStringExtra("downLoad")
    }
}
