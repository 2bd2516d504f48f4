/*
 * Supplies CasherListPresenter objects. Each get() constructs one with the no-argument
 * constructor, then has the stored members injector populate its fields before handing it out.
 */
package com.pelvatix.accout.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Hands out a new CasherListPresenter on every get(), its members filled by the injector.
 */
public final class CasherListPresenter_Factory implements Factory<CasherListPresenter> {
  private final MembersInjector<CasherListPresenter> membersInjector;

  public CasherListPresenter_Factory(MembersInjector<CasherListPresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public CasherListPresenter get() {
    // No instance is reused: each call builds, injects and returns a new presenter.
    return MembersInjectors.injectMembers(membersInjector, new CasherListPresenter());
  }

  public static Factory<CasherListPresenter> create(MembersInjector<CasherListPresenter> membersInjector) {
    return new CasherListPresenter_Factory(membersInjector);
  }
}
