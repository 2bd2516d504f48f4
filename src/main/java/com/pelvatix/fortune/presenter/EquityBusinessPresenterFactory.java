/*
 * Creates EquityBusinessPresenter objects for Dagger: get calls the no-argument constructor, then
 * runs the held MembersInjector on the new object and returns it with its fields set.
 */
package com.pelvatix.fortune.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class EquityBusinessPresenterFactory implements Factory<EquityBusinessPresenter> {
  private final MembersInjector<EquityBusinessPresenter> presenterProvider;

  public EquityBusinessPresenterFactory(MembersInjector<EquityBusinessPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public EquityBusinessPresenter get() {
    // Every call returns a distinct presenter; the injector fills its fields in place.
    return MembersInjectors.injectMembers(presenterProvider, new EquityBusinessPresenter());
  }

  /**
   * Only stores the injector; it does no work until get is called.
   */
  public static Factory<EquityBusinessPresenter> create(
      MembersInjector<EquityBusinessPresenter> presenterProvider) {
    return new EquityBusinessPresenterFactory(presenterProvider);
  }
}
