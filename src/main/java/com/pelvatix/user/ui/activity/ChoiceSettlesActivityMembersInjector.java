/*
 * Gives an existing ChoiceSettlesActivity its presenter under Dagger: create wraps a presenter
 * provider, and each injectMembers call reads one presenter from it into the activity's field.
 */
package com.pelvatix.user.ui.activity;

import com.pelvatix.user.presenter.SettlePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a SettlePresenter to ChoiceSettlesActivity.presenter.
 */
public final class ChoiceSettlesActivityMembersInjector implements MembersInjector<ChoiceSettlesActivity> {
  private final Provider<SettlePresenter> presenterProvider;

  public ChoiceSettlesActivityMembersInjector(Provider<SettlePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChoiceSettlesActivity> create(Provider<SettlePresenter> presenterProvider) {
    return new ChoiceSettlesActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ChoiceSettlesActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Provider.get runs once per injection, and how the provider is bound decides whether
    // activities share a presenter.
    instance.presenter = presenterProvider.get();
  }
}
