/*
 * Produces CashierPresenter objects. Each get() builds one with the no-argument constructor, then
 * lets the stored members injector fill in its fields.
 */
package com.pelvatix.accout.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Hands out a new CashierPresenter on every get(), its members filled by the injector.
 */
public final class CashierPresenter_Factory implements Factory<CashierPresenter> {
  private final MembersInjector<CashierPresenter> membersInjector;

  public CashierPresenter_Factory(MembersInjector<CashierPresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public CashierPresenter get() {
    // Not cached: every call builds and injects a separate presenter, and the injector returns
    // that same object.
    return MembersInjectors.injectMembers(membersInjector, new CashierPresenter());
  }

  public static Factory<CashierPresenter> create(MembersInjector<CashierPresenter> membersInjector) {
    return new CashierPresenter_Factory(membersInjector);
  }
}
