/*
 * Fills the repository field of an already built AppServiceImpl from a Provider of AppRepository.
 * Each injection asks the provider again, so whether instances share a repository depends only on
 * that provider.
 */
package com.pelvatix.quickpay.app;

import com.pelvatix.quickpay.data.respository.AppRepository;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AppMembersInjector implements MembersInjector<AppServiceImpl> {
  private final Provider<AppRepository> repositoryProvider;

  public AppMembersInjector(Provider<AppRepository> repositoryProvider) {
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<AppServiceImpl> create(
      Provider<AppRepository> repositoryProvider) {
    return new AppMembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(AppServiceImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs only after the null check, so a null instance never causes a provider lookup.
    instance.repository = repositoryProvider.get();
  }
}
