/*
 * Turns a MsgServiceImpl into the MsgService binding: get() obtains an implementation from the
 * provider, passes it to MsgModule.provideService, and rejects a null result.
 */
package com.pelvatix.msg.di.module;

import com.pelvatix.msg.presenter.MsgServiceImpl;
import com.pelvatix.msg.service.MsgService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MsgModule_ProvideMsgServiceFactory implements Factory<MsgService> {
  private final MsgModule msgModule;

  private final Provider<MsgServiceImpl> msgServiceProvider;

  public MsgModule_ProvideMsgServiceFactory(MsgModule msgModule, Provider<MsgServiceImpl> msgServiceProvider) {  
    assert msgModule != null;
    this.msgModule = msgModule;
    assert msgServiceProvider != null;
    this.msgServiceProvider = msgServiceProvider;
  }

  @Override
  public MsgService get() {  
    // Nothing is cached, so every call asks the provider again and calls provideService again; a
    // null return throws NullPointerException with this message.
    return Preconditions.checkNotNull(msgModule.provideService(msgServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MsgService> create(MsgModule msgModule, Provider<MsgServiceImpl> msgServiceProvider) {  
    return new MsgModule_ProvideMsgServiceFactory(msgModule, msgServiceProvider);
  }
}
