/*
 * Dagger factory behind UserApiService: each get() pulls a UserServiceImpl from
 * userServiceProvider, runs it through the module's provideUserService and returns that result,
 * with no caching between calls.
 */
package com.pelvatix.user.di.module;

import com.pelvatix.user.api.UserApiService;
import com.pelvatix.user.repository.injection.UserServiceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides the user service through UserModule.provideUserService.
 */
public final class UserModule_ProvideUserServiceFactory implements Factory<UserApiService> {
  private final UserModule module;
  private final Provider<UserServiceImpl> userServiceProvider;

  public UserModule_ProvideUserServiceFactory(UserModule module, Provider<UserServiceImpl> userServiceProvider) {
    this.module = module;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public UserApiService get() {
    // A null from provideUserService throws NullPointerException with this message here, because
    // the method is not marked @Nullable.
    return Preconditions.checkNotNull(module.provideUserService(userServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserApiService> create(UserModule module, Provider<UserServiceImpl> userServiceProvider) {
    return new UserModule_ProvideUserServiceFactory(module, userServiceProvider);
  }
}
