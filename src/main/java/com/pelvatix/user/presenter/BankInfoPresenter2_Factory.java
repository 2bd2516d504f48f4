package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new BankInfoPresenter2 and runs its members injector on it.
 */
public final class BankInfoPresenter2_Factory implements Factory<BankInfoPresenter2> {
  private final MembersInjector<BankInfoPresenter2> membersInjector;

  public BankInfoPresenter2_Factory(MembersInjector<BankInfoPresenter2> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public BankInfoPresenter2 get() {
    return MembersInjectors.injectMembers(membersInjector, new BankInfoPresenter2());
  }

  public static Factory<BankInfoPresenter2> create(MembersInjector<BankInfoPresenter2> membersInjector) {
    return new BankInfoPresenter2_Factory(membersInjector);
  }
}
