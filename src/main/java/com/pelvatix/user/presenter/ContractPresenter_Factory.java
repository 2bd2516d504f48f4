/*
 * Builds a ContractPresenter with no arguments and hands it to the stored members injector. The
 * same object is returned once filled.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new ContractPresenter and runs its members injector on it.
 */
public final class ContractPresenter_Factory implements Factory<ContractPresenter> {
  private final MembersInjector<ContractPresenter> membersInjector;

  public ContractPresenter_Factory(MembersInjector<ContractPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  /**
   * Each call yields a new presenter, since this factory keeps none.
   */
  @Override
  public ContractPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new ContractPresenter());
  }

  public static Factory<ContractPresenter> create(MembersInjector<ContractPresenter> membersInjector) {
    return new ContractPresenter_Factory(membersInjector);
  }
}
