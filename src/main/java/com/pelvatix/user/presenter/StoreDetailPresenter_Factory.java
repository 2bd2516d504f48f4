/*
 * Creates StoreDetailPresenter objects, each built with its no-argument constructor and then
 * filled by the single members injector this factory keeps.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new StoreDetailPresenter and runs its members injector on it.
 */
public final class StoreDetailPresenter_Factory implements Factory<StoreDetailPresenter> {
  private final MembersInjector<StoreDetailPresenter> membersInjector;

  public StoreDetailPresenter_Factory(MembersInjector<StoreDetailPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public StoreDetailPresenter get() {
    // Injection must precede use, because getShopInfo reads the lateinit userService and passes
    // lifecycleProvider to subscribeWithLifecycle.
    return MembersInjectors.injectMembers(membersInjector, new StoreDetailPresenter());
  }

  public static Factory<StoreDetailPresenter> create(MembersInjector<StoreDetailPresenter> membersInjector) {
    return new StoreDetailPresenter_Factory(membersInjector);
  }
}
