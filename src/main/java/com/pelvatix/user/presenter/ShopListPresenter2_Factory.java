package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new ShopListPresenter2 and runs its members injector on it.
 */
public final class ShopListPresenter2_Factory implements Factory<ShopListPresenter2> {
  private final MembersInjector<ShopListPresenter2> membersInjector;

  public ShopListPresenter2_Factory(MembersInjector<ShopListPresenter2> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public ShopListPresenter2 get() {
    return MembersInjectors.injectMembers(membersInjector, new ShopListPresenter2());
  }

  public static Factory<ShopListPresenter2> create(MembersInjector<ShopListPresenter2> membersInjector) {
    return new ShopListPresenter2_Factory(membersInjector);
  }
}
