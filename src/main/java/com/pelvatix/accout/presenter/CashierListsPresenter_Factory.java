/*
 * Creates CashierListsPresenter objects. Each get() runs the no-argument constructor and then
 * injects the object through the stored members injector, so the returned presenter has
 * accoutService set.
 */
package com.pelvatix.accout.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Hands out a new CashierListsPresenter on every get(), its members filled by the injector.
 */
public final class CashierListsPresenter_Factory implements Factory<CashierListsPresenter> {
  private final MembersInjector<CashierListsPresenter> membersInjector;

  public CashierListsPresenter_Factory(MembersInjector<CashierListsPresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public CashierListsPresenter get() {
    // Each call yields a new presenter. Injecting before returning is what lets loadCasherList
    // read the lateinit accoutService.
    return MembersInjectors.injectMembers(membersInjector, new CashierListsPresenter());
  }

  public static Factory<CashierListsPresenter> create(MembersInjector<CashierListsPresenter> membersInjector) {
    return new CashierListsPresenter_Factory(membersInjector);
  }
}
