package com.pelvatix.accout.model.impl;

import com.pelvatix.accout.data.respository.AccoutRepository;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Despite its name, the members injector of AccoutModelImpl: it sets the repository from the
 * provider, which is asked again on every injection.
 */
public final class AccoutModelImpl_Factory implements MembersInjector<AccoutModelImpl> {
  private final Provider<AccoutRepository> repositoryProvider;

  public AccoutModelImpl_Factory(Provider<AccoutRepository> repositoryProvider) {
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<AccoutModelImpl> create(Provider<AccoutRepository> repositoryProvider) {
    return new AccoutModelImpl_Factory(repositoryProvider);
  }

  @Override
  public void injectMembers(AccoutModelImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.repository = repositoryProvider.get();
  }
}
