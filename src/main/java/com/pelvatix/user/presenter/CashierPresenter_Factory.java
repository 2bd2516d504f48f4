/*
 * Creates a CashierPresenter with its empty constructor and runs the stored members injector over
 * it. The same object is returned once filled.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new CashierPresenter and runs its members injector on it.
 */
public final class CashierPresenter_Factory implements Factory<CashierPresenter> {
  private final MembersInjector<CashierPresenter> membersInjector;

  public CashierPresenter_Factory(MembersInjector<CashierPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  /**
   * No instance is held between calls, so every get() injects a fresh presenter.
   */
  @Override
  public CashierPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new CashierPresenter());
  }

  public static Factory<CashierPresenter> create(MembersInjector<CashierPresenter> membersInjector) {
    return new CashierPresenter_Factory(membersInjector);
  }
}
