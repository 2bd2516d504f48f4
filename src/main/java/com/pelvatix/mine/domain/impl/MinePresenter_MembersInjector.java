/*
 * Fills the repository field of a MineDataSourceImpl from a MineRepository provider; the factory
 * for MineDataSourceImpl calls injectMembers right after construction.
 */
package com.pelvatix.mine.domain.impl;

import com.pelvatix.mine.data.respository.MineRepository;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class MinePresenter_MembersInjector implements MembersInjector<MineDataSourceImpl> {
  private final Provider<MineRepository> repositoryProvider;

  public MinePresenter_MembersInjector(Provider<MineRepository> repositoryProvider) {  
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<MineDataSourceImpl> create(Provider<MineRepository> repositoryProvider) {  
    return new MinePresenter_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(MineDataSourceImpl instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every injection, so with MineRepository_Factory each instance
    // gets its own repository.
    instance.repository = repositoryProvider.get();
  }
}
