/*
 * Sets the presenter field of a MessageListFragment from an MsgListPresenter provider;
 * DaggerMsgComponent.injectMessageListFragment calls this once the fragment exists.
 */
package com.pelvatix.msg.ui.fragment;

import com.kotlin.presenter.MsgListPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class MessageListFragment_MembersInjector implements MembersInjector<MessageListFragment> {
  private final Provider<MsgListPresenter> presenterProvider;

  public MessageListFragment_MembersInjector(Provider<MsgListPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MessageListFragment> create(Provider<MsgListPresenter> presenterProvider) {  
    return new MessageListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MessageListFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every call, so each injected fragment gets the result of its own
    // get() call rather than a presenter held by this injector.
    instance.presenter = presenterProvider.get();
  }
}
