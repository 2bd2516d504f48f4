package com.pelvatix.accout.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Hands out a new CasherListPresenter2 on every get(), its members filled by the injector.
 */
public final class CasherListPresenter2_Factory implements Factory<CasherListPresenter2> {
  private final MembersInjector<CasherListPresenter2> membersInjector;

  public CasherListPresenter2_Factory(MembersInjector<CasherListPresenter2> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public CasherListPresenter2 get() {
    return MembersInjectors.injectMembers(membersInjector, new CasherListPresenter2());
  }

  public static Factory<CasherListPresenter2> create(MembersInjector<CasherListPresenter2> membersInjector) {
    return new CasherListPresenter2_Factory(membersInjector);
  }
}
