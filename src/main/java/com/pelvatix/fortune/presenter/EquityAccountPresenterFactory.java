/*
 * Builds EquityAccountPresenter objects for Dagger by creating one with its no-argument
 * constructor and passing it to the stored MembersInjector, which fills its injected fields before
 * it is returned.
 */
package com.pelvatix.fortune.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class EquityAccountPresenterFactory implements Factory<EquityAccountPresenter> {
  private final MembersInjector<EquityAccountPresenter> presenterProvider;

  public EquityAccountPresenterFactory(MembersInjector<EquityAccountPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public EquityAccountPresenter get() {
    // MembersInjectors.injectMembers returns the same instance it was given, so every call yields
    // a new, fully injected presenter.
    return MembersInjectors.injectMembers(presenterProvider, new EquityAccountPresenter());
  }

  /**
   * The injector is only held here; it is not run until get is called.
   */
  public static Factory<EquityAccountPresenter> create(
      MembersInjector<EquityAccountPresenter> presenterProvider) {
    return new EquityAccountPresenterFactory(presenterProvider);
  }
}
