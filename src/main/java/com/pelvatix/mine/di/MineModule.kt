/*
 * Dagger module that hands out the injected MineDataSourceImpl wherever a MineDataSource is
 * requested.
 */
package com.pelvatix.mine.di

import com.pelvatix.mine.domain.MineDataSource
import com.pelvatix.mine.domain.impl.MineDataSourceImpl
import dagger.Module
import dagger.Provides

@Module
class MineModule  {

    @Provides
    fun provideMineService(homeService: MineDataSourceImpl): MineDataSource {
        return homeService
    }
}
