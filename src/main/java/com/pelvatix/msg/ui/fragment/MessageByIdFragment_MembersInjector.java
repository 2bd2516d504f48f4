/*
 * Sets the presenter field of a MessageByIdFragment from a QueryMsgByIdPresenter provider, reached
 * through DaggerMsgComponent.injectMessageByIdFragment.
 */
package com.pelvatix.msg.ui.fragment;

import com.kotlin.presenter.QueryMsgByIdPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class MessageByIdFragment_MembersInjector implements MembersInjector<MessageByIdFragment> {
  private final Provider<QueryMsgByIdPresenter> presenterProvider;

  public MessageByIdFragment_MembersInjector(Provider<QueryMsgByIdPresenter> presenterProvider) {  
    // Only checked when JVM assertions are enabled; without them a null provider is stored and the
    // failure appears at injectMembers instead.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MessageByIdFragment> create(Provider<QueryMsgByIdPresenter> presenterProvider) {  
    return new MessageByIdFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MessageByIdFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
