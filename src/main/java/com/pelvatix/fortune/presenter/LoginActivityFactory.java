package com.pelvatix.fortune.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * The factory of CrmTransListPresenter, under the name the component uses: a new presenter on every get(), filled
 * by the injector after its no-arg constructor.
 */
public final class LoginActivityFactory implements Factory<CrmTransListPresenter> {
  private final MembersInjector<CrmTransListPresenter> presenterProvider;

  public LoginActivityFactory(MembersInjector<CrmTransListPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public CrmTransListPresenter get() {
    return MembersInjectors.injectMembers(presenterProvider, new CrmTransListPresenter());
  }

  public static Factory<CrmTransListPresenter> create(MembersInjector<CrmTransListPresenter> presenterProvider) {
    return new LoginActivityFactory(presenterProvider);
  }
}
