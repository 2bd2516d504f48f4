/*
 * Produces EquityBusinessListPresenter objects for Dagger. Each get call constructs a new
 * presenter and has the stored MembersInjector fill its fields, so callers never receive an
 * uninjected instance.
 */
package com.pelvatix.fortune.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class EquityBusinessListPresenterFactory implements Factory<EquityBusinessListPresenter> {
  private final MembersInjector<EquityBusinessListPresenter> presenterProvider;

  public EquityBusinessListPresenterFactory(MembersInjector<EquityBusinessListPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public EquityBusinessListPresenter get() {
    // Injection completes before the presenter is returned; this is the same object created on
    // this line.
    return MembersInjectors.injectMembers(presenterProvider, new EquityBusinessListPresenter());
  }

  /**
   * Static entry point that wraps the given injector; no presenter is built until get is called.
   */
  public static Factory<EquityBusinessListPresenter> create(
      MembersInjector<EquityBusinessListPresenter> presenterProvider) {
    return new EquityBusinessListPresenterFactory(presenterProvider);
  }
}
