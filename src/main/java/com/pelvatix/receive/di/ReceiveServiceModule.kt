/*
 * Dagger module that binds the ReceiveService interface to ReceiveServiceImpl by returning the
 * injected implementation unchanged.
 */
package com.pelvatix.receive.di

import com.pelvatix.receive.service.ReceiveService
import com.pelvatix.receive.injection.presenter.ReceiveServiceImpl
import dagger.Module
import dagger.Provides

@Module
class ReceiveServiceModule{
    @Provides
    fun provideReceiveService(receiveService: ReceiveServiceImpl):ReceiveService{
        return receiveService
    }
}
