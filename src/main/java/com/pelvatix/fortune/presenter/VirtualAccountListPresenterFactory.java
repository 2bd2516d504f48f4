/*
 * Produces VirtualAccountListPresenter objects for Dagger. Each get call makes a new presenter and
 * passes it through the stored MembersInjector, which fills its fields before the presenter is
 * returned.
 */
package com.pelvatix.fortune.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class VirtualAccountListPresenterFactory implements Factory<VirtualAccountListPresenter> {
  private final MembersInjector<VirtualAccountListPresenter> presenterProvider;

  public VirtualAccountListPresenterFactory(MembersInjector<VirtualAccountListPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public VirtualAccountListPresenter get() {
    // injectMembers hands back the instance it was given, so this returns the newly built
    // presenter.
    return MembersInjectors.injectMembers(presenterProvider, new VirtualAccountListPresenter());
  }

  /**
   * Creates a factory around the given injector; no presenter is made until get is called.
   */
  public static Factory<VirtualAccountListPresenter> create(
      MembersInjector<VirtualAccountListPresenter> presenterProvider) {
    return new VirtualAccountListPresenterFactory(presenterProvider);
  }
}
