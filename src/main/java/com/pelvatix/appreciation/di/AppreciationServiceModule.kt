/*
 * Dagger module that binds the AppreciationService interface to AppreciationServiceImpl, so any
 * injection site asking for the interface receives the implementation Dagger builds.
 */
package com.pelvatix.appreciation.di

import com.pelvatix.appreciation.service.impl.AppreciationServiceImpl
import com.pelvatix.appreciation.service.AppreciationService
import dagger.Module
import dagger.Provides

@Module
class AppreciationServiceModule {

    @Provides
    fun provideAppreciationService(appreciationService: AppreciationServiceImpl): AppreciationService {
        return appreciationService
    }
}
