package com.pelvatix.accout.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Hands out a new AccoutListPresenter on every get(), its members filled by the injector.
 */
public final class AccoutListPresenter_Factory implements Factory<AccoutListPresenter> {
  private final MembersInjector<AccoutListPresenter> membersInjector;

  public AccoutListPresenter_Factory(MembersInjector<AccoutListPresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public AccoutListPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new AccoutListPresenter());
  }

  public static Factory<AccoutListPresenter> create(MembersInjector<AccoutListPresenter> membersInjector) {
    return new AccoutListPresenter_Factory(membersInjector);
  }
}
