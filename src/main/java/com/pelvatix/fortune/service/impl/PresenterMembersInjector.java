/*
 * Sets the repository field of a FortuneServiceImpl from a stored Provider of FortuneRepository.
 * PresenterFactory passes each new service through this injector. One provider lookup is made per
 * injectMembers call.
 */
package com.pelvatix.fortune.service.impl;

import com.pelvatix.fortune.data.respository.FortuneRepository;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PresenterMembersInjector implements MembersInjector<FortuneServiceImpl> {
  private final Provider<FortuneRepository> repositoryProvider;

  public PresenterMembersInjector(Provider<FortuneRepository> repositoryProvider) {
    // Checked only when assertions are enabled.
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<FortuneServiceImpl> create(
      Provider<FortuneRepository> repositoryProvider) {
    return new PresenterMembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(FortuneServiceImpl instance) {
    // Refuses a null service before asking the provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.repository = repositoryProvider.get();
  }
}
