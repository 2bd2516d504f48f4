/*
 * Builds ShopAccoutPresenter objects: each get() runs the no-argument constructor, then sends the
 * new object through the stored MembersInjector so its fields are set before it is returned.
 */
package com.pelvatix.accout.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Hands out a new ShopAccoutPresenter on every get(), its members filled by the injector.
 */
public final class ShopAccoutPresenter_Factory implements Factory<ShopAccoutPresenter> {
  private final MembersInjector<ShopAccoutPresenter> membersInjector;

  public ShopAccoutPresenter_Factory(MembersInjector<ShopAccoutPresenter> membersInjector) {
    // Only checked when Java assertions are enabled; otherwise a null injector is stored
    // unchecked.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ShopAccoutPresenter get() {
    // Nothing is cached, so each call returns a new presenter.
    return MembersInjectors.injectMembers(membersInjector, new ShopAccoutPresenter());
  }

  public static Factory<ShopAccoutPresenter> create(MembersInjector<ShopAccoutPresenter> membersInjector) {
    return new ShopAccoutPresenter_Factory(membersInjector);
  }
}
