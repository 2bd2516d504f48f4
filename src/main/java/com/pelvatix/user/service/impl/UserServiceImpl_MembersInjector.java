/*
 * Sets UserServiceImpl.repository from a UserRepository provider held since construction.
 * UserServiceImpl_Factory accepts an injector of this type for each service it builds.
 */
package com.pelvatix.user.service.impl;

import com.pelvatix.user.data.respository.UserRepository;
import com.pelvatix.user.repository.injection.UserServiceImpl;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the repository of a UserServiceImpl.
 */
public final class UserServiceImpl_MembersInjector implements MembersInjector<UserServiceImpl> {
  private final Provider<UserRepository> repositoryProvider;

  public UserServiceImpl_MembersInjector(Provider<UserRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<UserServiceImpl> create(Provider<UserRepository> repositoryProvider) {
    return new UserServiceImpl_MembersInjector(repositoryProvider);
  }

  /**
   * Fails with a NullPointerException on a null service. Otherwise it asks the provider once per
   * call, so whether the repository is new or shared depends on the provider.
   */
  @Override
  public void injectMembers(UserServiceImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.repository = repositoryProvider.get();
  }
}
