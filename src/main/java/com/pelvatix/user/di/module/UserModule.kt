/*
 * Dagger module binding UserApiService to UserServiceImpl: provideUserService returns the injected
 * implementation itself, without wrapping or conversion.
 */
package com.pelvatix.user.di.module

import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.repository.injection.UserServiceImpl
import dagger.Module
import dagger.Provides

@Module
class UserModule {

    @Provides
    fun provideUserService(userService: UserServiceImpl): UserApiService {
        return userService
    }
}
