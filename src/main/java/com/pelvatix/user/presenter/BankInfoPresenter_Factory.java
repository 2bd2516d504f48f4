/*
 * Connects BankInfoPresenter's no-argument constructor with a members injector, so a component can
 * request injected presenters via create and get.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new BankInfoPresenter and runs its members injector on it.
 */
public final class BankInfoPresenter_Factory implements Factory<BankInfoPresenter> {
  private final MembersInjector<BankInfoPresenter> membersInjector;

  public BankInfoPresenter_Factory(MembersInjector<BankInfoPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public BankInfoPresenter get() {
    // A fresh presenter per call, injected before it is returned; nothing is cached between calls.
    return MembersInjectors.injectMembers(membersInjector, new BankInfoPresenter());
  }

  public static Factory<BankInfoPresenter> create(MembersInjector<BankInfoPresenter> membersInjector) {
    return new BankInfoPresenter_Factory(membersInjector);
  }
}
