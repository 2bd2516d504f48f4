/*
 * Turns the injector for RealNamePresenter into a provider that Dagger can call. The presenter is
 * built with its no-argument constructor, and all field setup is left to the injector passed in.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new RealNamePresenter and runs its members injector on it.
 */
public final class RealNamePresenter_Factory implements Factory<RealNamePresenter> {
  private final MembersInjector<RealNamePresenter> membersInjector;

  public RealNamePresenter_Factory(MembersInjector<RealNamePresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public RealNamePresenter get() {
    // MembersInjectors.injectMembers returns the same object it was given once the injector has
    // filled it, so callers never receive a half-built presenter.
    return MembersInjectors.injectMembers(membersInjector, new RealNamePresenter());
  }

  public static Factory<RealNamePresenter> create(MembersInjector<RealNamePresenter> membersInjector) {
    return new RealNamePresenter_Factory(membersInjector);
  }
}
