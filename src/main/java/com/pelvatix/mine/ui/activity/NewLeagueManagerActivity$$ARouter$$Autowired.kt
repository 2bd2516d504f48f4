/*
 * Copies the "source" intent extra into a NewLeagueManagerActivity's field when ARouter injection
 * runs for that activity.
 */
package com.pelvatix.mine.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Fills the @Autowired fields of [NewLeagueManagerActivity] from its intent extras.
 */
class `NewLeagueManagerActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if inject is given any other type.
        val substitute = target as NewLeagueManagerActivity
        substitute.source = substitute.intent.getStringExtra("source")
    }
}
