/*
 * Creates a ContractNumPresenter through its empty constructor and runs the stored members
 * injector on it. The get() method returns the object with its dependencies filled.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new ContractNumPresenter and runs its members injector on it.
 */
public final class ContractNumPresenter_Factory implements Factory<ContractNumPresenter> {
  private final MembersInjector<ContractNumPresenter> membersInjector;

  public ContractNumPresenter_Factory(MembersInjector<ContractNumPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  /**
   * No caching happens here, so repeated calls give separate, separately injected presenters.
   */
  @Override
  public ContractNumPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new ContractNumPresenter());
  }

  public static Factory<ContractNumPresenter> create(MembersInjector<ContractNumPresenter> membersInjector) {
    return new ContractNumPresenter_Factory(membersInjector);
  }
}
