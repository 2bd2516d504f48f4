/*
 * Produces ShopSelectPresenter instances for injection, keeping a single members injector that is
 * shared by all of them.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new ShopSelectPresenter and runs its members injector on it.
 */
public final class ShopSelectPresenter_Factory implements Factory<ShopSelectPresenter> {
  private final MembersInjector<ShopSelectPresenter> membersInjector;

  public ShopSelectPresenter_Factory(MembersInjector<ShopSelectPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public ShopSelectPresenter get() {
    // Two calls yield two distinct presenters, since each call constructs anew; both pass through
    // the same injector before being returned.
    return MembersInjectors.injectMembers(membersInjector, new ShopSelectPresenter());
  }

  public static Factory<ShopSelectPresenter> create(MembersInjector<ShopSelectPresenter> membersInjector) {
    return new ShopSelectPresenter_Factory(membersInjector);
  }
}
