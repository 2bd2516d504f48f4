/*
 * Pairs AreaPresenter's no-argument constructor with a members injector, so a component can hand
 * out presenters whose injected fields are already filled.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new AreaPresenter and runs its members injector on it.
 */
public final class AreaPresenter_Factory implements Factory<AreaPresenter> {
  private final MembersInjector<AreaPresenter> membersInjector;

  public AreaPresenter_Factory(MembersInjector<AreaPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public AreaPresenter get() {
    // Nothing is cached: two get() calls give two presenters, each with its own round of provider
    // calls.
    return MembersInjectors.injectMembers(membersInjector, new AreaPresenter());
  }

  public static Factory<AreaPresenter> create(MembersInjector<AreaPresenter> membersInjector) {
    return new AreaPresenter_Factory(membersInjector);
  }
}
