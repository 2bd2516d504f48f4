/*
 * Exposes RealNameSubmitPresenter to Dagger as a Factory. The presenter is built with its empty
 * constructor, and all field setup is handed to the injector held here.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new RealNameSubmitPresenter and runs its members injector on it.
 */
public final class RealNameSubmitPresenter_Factory implements Factory<RealNameSubmitPresenter> {
  private final MembersInjector<RealNameSubmitPresenter> membersInjector;

  public RealNameSubmitPresenter_Factory(MembersInjector<RealNameSubmitPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public RealNameSubmitPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new RealNameSubmitPresenter());
  }

  public static Factory<RealNameSubmitPresenter> create(MembersInjector<RealNameSubmitPresenter> membersInjector) {
    // Only wraps the constructor; the injector passed in is the one get() will apply to every
    // presenter.
    return new RealNameSubmitPresenter_Factory(membersInjector);
  }
}
