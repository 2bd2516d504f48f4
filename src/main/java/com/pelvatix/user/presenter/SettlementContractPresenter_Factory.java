/*
 * Serves SettlementContractPresenter to Dagger, constructing it with the no-argument constructor
 * and then applying the members injector passed in when the factory was made.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new SettlementContractPresenter and runs its members injector on it.
 */
public final class SettlementContractPresenter_Factory implements Factory<SettlementContractPresenter> {
  private final MembersInjector<SettlementContractPresenter> membersInjector;

  public SettlementContractPresenter_Factory(MembersInjector<SettlementContractPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public SettlementContractPresenter get() {
    // Injection happens before the return, and the presenter is never cached, so repeated calls
    // give separate objects.
    return MembersInjectors.injectMembers(membersInjector, new SettlementContractPresenter());
  }

  public static Factory<SettlementContractPresenter> create(MembersInjector<SettlementContractPresenter> membersInjector) {
    return new SettlementContractPresenter_Factory(membersInjector);
  }
}
