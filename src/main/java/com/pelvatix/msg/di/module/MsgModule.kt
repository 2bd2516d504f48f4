/*
 * Binds the MsgService interface to the MsgServiceImpl instance passed in, returning it unchanged.
 */
package com.pelvatix.msg.di.module

import com.pelvatix.msg.service.MsgService
import com.pelvatix.msg.presenter.MsgServiceImpl

class MsgModule {
    fun provideService(homeService: MsgServiceImpl): MsgService = homeService
}
