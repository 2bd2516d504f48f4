/*
 * Sets the repository field of a MsgServiceImpl from a MsgRepository provider;
 * MsgPresenter_Factory runs it on each newly constructed instance.
 */
package com.pelvatix.msg.presenter;

import com.pelvatix.msg.data.respository.MsgRepository;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class MsgPresenter_MembersInjector implements MembersInjector<MsgServiceImpl> {
  private final Provider<MsgRepository> repositoryProvider;

  public MsgPresenter_MembersInjector(Provider<MsgRepository> repositoryProvider) {  
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<MsgServiceImpl> create(Provider<MsgRepository> repositoryProvider) {  
    return new MsgPresenter_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(MsgServiceImpl instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every injection, so with MsgRepository_Factory each MsgServiceImpl
    // gets a separate repository; a null instance has already been rejected above.
    instance.repository = repositoryProvider.get();
  }
}
