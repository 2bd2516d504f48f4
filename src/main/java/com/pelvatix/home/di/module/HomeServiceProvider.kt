/*
 * Dagger module that binds the HomeService interface to HomeServiceImpl, which Dagger builds
 * through its @Inject constructor.
 */
package com.pelvatix.home.di.module

import com.pelvatix.home.service.HomeService
import com.pelvatix.home.presenter.HomeServiceImpl
import dagger.Module
import dagger.Provides

@Module
class HomeServiceProvider {

    @Provides
    fun provideHomeService(homeService: HomeServiceImpl): HomeService {
        return homeService
    }
}
