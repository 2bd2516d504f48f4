/*
 * Gives an existing SetMoneyActivity its presenter for Dagger: create wraps a provider, and
 * injectMembers reads one presenter from it into the activity passed in.
 */
package com.pelvatix.user.ui.activity;

import com.pelvatix.user.presenter.PlaceholderPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a PlaceholderPresenter to SetMoneyActivity.presenter.
 */
public final class SetMoneyActivityMembersInjector implements MembersInjector<SetMoneyActivity> {
  private final Provider<PlaceholderPresenter> presenterProvider;

  public SetMoneyActivityMembersInjector(Provider<PlaceholderPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SetMoneyActivity> create(Provider<PlaceholderPresenter> presenterProvider) {
    return new SetMoneyActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SetMoneyActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider's binding decides whether this is a fresh presenter on every injection or a
    // shared one.
    instance.presenter = presenterProvider.get();
  }
}
