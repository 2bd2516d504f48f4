package com.pelvatix.fortune.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * The factory of EquityAccountListPresenter, under the name the component uses: a new presenter on every get(), filled
 * by the injector after its no-arg constructor.
 */
public final class ProfileActivityFactory implements Factory<EquityAccountListPresenter> {
  private final MembersInjector<EquityAccountListPresenter> presenterProvider;

  public ProfileActivityFactory(MembersInjector<EquityAccountListPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public EquityAccountListPresenter get() {
    return MembersInjectors.injectMembers(presenterProvider, new EquityAccountListPresenter());
  }

  public static Factory<EquityAccountListPresenter> create(MembersInjector<EquityAccountListPresenter> presenterProvider) {
    return new ProfileActivityFactory(presenterProvider);
  }
}
