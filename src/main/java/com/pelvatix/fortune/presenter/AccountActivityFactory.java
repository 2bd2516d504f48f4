package com.pelvatix.fortune.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * The factory of SettlePresenter, under the name the component uses: a new presenter on every get(), filled
 * by the injector after its no-arg constructor.
 */
public final class AccountActivityFactory implements Factory<SettlePresenter> {
  private final MembersInjector<SettlePresenter> presenterProvider;

  public AccountActivityFactory(MembersInjector<SettlePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public SettlePresenter get() {
    return MembersInjectors.injectMembers(presenterProvider, new SettlePresenter());
  }

  public static Factory<SettlePresenter> create(MembersInjector<SettlePresenter> presenterProvider) {
    return new AccountActivityFactory(presenterProvider);
  }
}
