/*
 * Supplies BankParamsPresenter objects to a component, joining the no-argument constructor with
 * the members injector given to create.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new BankParamsPresenter and runs its members injector on it.
 */
public final class BankParamsPresenter_Factory implements Factory<BankParamsPresenter> {
  private final MembersInjector<BankParamsPresenter> membersInjector;

  public BankParamsPresenter_Factory(MembersInjector<BankParamsPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public BankParamsPresenter get() {
    // Every call makes and injects a new presenter; the factory itself keeps only the injector,
    // never an instance.
    return MembersInjectors.injectMembers(membersInjector, new BankParamsPresenter());
  }

  public static Factory<BankParamsPresenter> create(MembersInjector<BankParamsPresenter> membersInjector) {
    return new BankParamsPresenter_Factory(membersInjector);
  }
}
