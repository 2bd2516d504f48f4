/*
 * Lets a component obtain BankMerchantCodePresenter objects: create keeps the injector, and get()
 * calls the no-argument constructor, then injects.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new BankMerchantCodePresenter and runs its members injector on it.
 */
public final class BankMerchantCodePresenter_Factory implements Factory<BankMerchantCodePresenter> {
  private final MembersInjector<BankMerchantCodePresenter> membersInjector;

  public BankMerchantCodePresenter_Factory(MembersInjector<BankMerchantCodePresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public BankMerchantCodePresenter get() {
    // Instances are not reused: each call yields a separate presenter whose fields,
    // checkVersionService among them, are set before return.
    return MembersInjectors.injectMembers(membersInjector, new BankMerchantCodePresenter());
  }

  public static Factory<BankMerchantCodePresenter> create(MembersInjector<BankMerchantCodePresenter> membersInjector) {
    return new BankMerchantCodePresenter_Factory(membersInjector);
  }
}
