package com.pelvatix.fortune.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * The factory of CrmTransDetailPresenter, under the name the component uses: a new presenter on every get(), filled
 * by the injector after its no-arg constructor.
 */
public final class SettingsActivityFactory implements Factory<CrmTransDetailPresenter> {
  private final MembersInjector<CrmTransDetailPresenter> presenterProvider;

  public SettingsActivityFactory(MembersInjector<CrmTransDetailPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public CrmTransDetailPresenter get() {
    return MembersInjectors.injectMembers(presenterProvider, new CrmTransDetailPresenter());
  }

  public static Factory<CrmTransDetailPresenter> create(MembersInjector<CrmTransDetailPresenter> presenterProvider) {
    return new SettingsActivityFactory(presenterProvider);
  }
}
