/*
 * Builds a ContractBillPresenter via its empty constructor and hands it to the stored members
 * injector. The get() method returns the object after its fields are set.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new ContractBillPresenter and runs its members injector on it.
 */
public final class ContractBillPresenter_Factory implements Factory<ContractBillPresenter> {
  private final MembersInjector<ContractBillPresenter> membersInjector;

  public ContractBillPresenter_Factory(MembersInjector<ContractBillPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  /**
   * This factory keeps no instance, so each call constructs and injects a new presenter.
   */
  @Override
  public ContractBillPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new ContractBillPresenter());
  }

  public static Factory<ContractBillPresenter> create(MembersInjector<ContractBillPresenter> membersInjector) {
    return new ContractBillPresenter_Factory(membersInjector);
  }
}
