/*
 * Gives Dagger a way to obtain a SettleBankListPresenter: a no-argument construction, then
 * injection through the members injector supplied at construction.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new SettleBankListPresenter and runs its members injector on it.
 */
public final class SettleBankListPresenter_Factory implements Factory<SettleBankListPresenter> {
  private final MembersInjector<SettleBankListPresenter> membersInjector;

  public SettleBankListPresenter_Factory(MembersInjector<SettleBankListPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public SettleBankListPresenter get() {
    // Returns the same object it injected, and creates a new one on each call instead of reusing
    // an earlier presenter.
    return MembersInjectors.injectMembers(membersInjector, new SettleBankListPresenter());
  }

  public static Factory<SettleBankListPresenter> create(MembersInjector<SettleBankListPresenter> membersInjector) {
    return new SettleBankListPresenter_Factory(membersInjector);
  }
}
