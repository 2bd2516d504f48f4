/*
 * Builds a BankSettlePresenter with its no-argument constructor and passes it to the stored
 * members injector. The same object is returned once its fields are set.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new BankSettlePresenter and runs its members injector on it.
 */
public final class BankSettlePresenter_Factory implements Factory<BankSettlePresenter> {
  private final MembersInjector<BankSettlePresenter> membersInjector;

  public BankSettlePresenter_Factory(MembersInjector<BankSettlePresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  /**
   * Nothing is cached here, so two calls give two separate, separately injected presenters.
   */
  @Override
  public BankSettlePresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new BankSettlePresenter());
  }

  public static Factory<BankSettlePresenter> create(MembersInjector<BankSettlePresenter> membersInjector) {
    return new BankSettlePresenter_Factory(membersInjector);
  }
}
