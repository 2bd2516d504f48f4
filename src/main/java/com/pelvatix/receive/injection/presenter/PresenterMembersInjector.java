/*
 * Fills the respository field of a ReceiveServiceImpl from a ReceiveRespository provider. Together
 * with PresenterFactory, it completes each presenter right after construction.
 */
package com.pelvatix.receive.injection.presenter;

import com.pelvatix.receive.data.respository.ReceiveRespository;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PresenterMembersInjector implements MembersInjector<ReceiveServiceImpl> {
  private final Provider<ReceiveRespository> receiveRespositoryProvider;

  public PresenterMembersInjector(Provider<ReceiveRespository> receiveRespositoryProvider) {
    assert receiveRespositoryProvider != null;
    this.receiveRespositoryProvider = receiveRespositoryProvider;
  }

  public static MembersInjector<ReceiveServiceImpl> create(
      Provider<ReceiveRespository> receiveRespositoryProvider) {
    return new PresenterMembersInjector(receiveRespositoryProvider);
  }

  @Override
  public void injectMembers(ReceiveServiceImpl instance) {
    // A null target is rejected with NullPointerException before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is queried once per injection, so whether presenters share a repository depends
    // on the provider passed in.
    instance.respository = receiveRespositoryProvider.get();
  }
}
