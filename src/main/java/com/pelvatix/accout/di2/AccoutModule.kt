/*
 * Dagger module that binds AccoutService to the AccoutModelImpl that Dagger supplies, so
 * AccoutModelImpl must itself be obtainable from the graph.
 */
package com.pelvatix.accout.di2

import com.pelvatix.accout.model.AccoutService
import com.pelvatix.accout.model.impl.AccoutModelImpl
import dagger.Module
import dagger.Provides

@Module
class AccoutModule {
    @Provides
    fun provideAccoutService(homeService: AccoutModelImpl): AccoutService {
        return homeService
    }
}
