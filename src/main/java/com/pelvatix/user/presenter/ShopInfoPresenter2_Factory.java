package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new ShopInfoPresenter2 and runs its members injector on it.
 */
public final class ShopInfoPresenter2_Factory implements Factory<ShopInfoPresenter2> {
  private final MembersInjector<ShopInfoPresenter2> membersInjector;

  public ShopInfoPresenter2_Factory(MembersInjector<ShopInfoPresenter2> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public ShopInfoPresenter2 get() {
    return MembersInjectors.injectMembers(membersInjector, new ShopInfoPresenter2());
  }

  public static Factory<ShopInfoPresenter2> create(MembersInjector<ShopInfoPresenter2> membersInjector) {
    return new ShopInfoPresenter2_Factory(membersInjector);
  }
}
