/*
 * Sets the presenter field of a MessageFragment from an MsgPresenter provider (the one imported
 * from com.kotlin.presenter), and is used by DaggerMsgComponent.injectMessageFragment.
 */
package com.pelvatix.msg.ui.fragment;

import com.kotlin.presenter.MsgPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class MessageFragment_MembersInjector implements MembersInjector<MessageFragment> {
  private final Provider<MsgPresenter> presenterProvider;

  public MessageFragment_MembersInjector(Provider<MsgPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MessageFragment> create(Provider<MsgPresenter> presenterProvider) {  
    return new MessageFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MessageFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The null check above runs before the provider is called, so a null fragment fails without a
    // presenter being built.
    instance.presenter = presenterProvider.get();
  }
}
