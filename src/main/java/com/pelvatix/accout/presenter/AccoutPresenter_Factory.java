/*
 * Builds AccoutPresenter objects on demand. Each get() runs the no-argument constructor and then
 * has the stored members injector fill in the fields.
 */
package com.pelvatix.accout.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Hands out a new AccoutPresenter on every get(), its members filled by the injector.
 */
public final class AccoutPresenter_Factory implements Factory<AccoutPresenter> {
  private final MembersInjector<AccoutPresenter> membersInjector;

  public AccoutPresenter_Factory(MembersInjector<AccoutPresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public AccoutPresenter get() {
    // Nothing is cached, so two get() calls give two separate presenters;
    // MembersInjectors.injectMembers hands back the same instance it was given.
    return MembersInjectors.injectMembers(membersInjector, new AccoutPresenter());
  }

  public static Factory<AccoutPresenter> create(MembersInjector<AccoutPresenter> membersInjector) {
    return new AccoutPresenter_Factory(membersInjector);
  }
}
