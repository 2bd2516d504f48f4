/*
 * Makes a ContractListPresenter with its no-argument constructor and passes it through the stored
 * members injector. The injected instance is returned.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new ContractListPresenter and runs its members injector on it.
 */
public final class ContractListPresenter_Factory implements Factory<ContractListPresenter> {
  private final MembersInjector<ContractListPresenter> membersInjector;

  public ContractListPresenter_Factory(MembersInjector<ContractListPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  /**
   * Each get() builds a new presenter; no earlier one is reused or stored.
   */
  @Override
  public ContractListPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new ContractListPresenter());
  }

  public static Factory<ContractListPresenter> create(MembersInjector<ContractListPresenter> membersInjector) {
    return new ContractListPresenter_Factory(membersInjector);
  }
}
