/*
 * Produces AccoutServicePresenter objects. Each get() makes one with the no-argument constructor
 * and passes it through the members injector held since construction, so the object comes back
 * with its dependencies set.
 */
package com.pelvatix.accout.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Hands out a new AccoutServicePresenter on every get(), its members filled by the injector.
 */
public final class AccoutServicePresenter_Factory implements Factory<AccoutServicePresenter> {
  private final MembersInjector<AccoutServicePresenter> membersInjector;

  public AccoutServicePresenter_Factory(MembersInjector<AccoutServicePresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public AccoutServicePresenter get() {
    // A fresh object on every call and no caching here; a second get() never returns the first
    // presenter.
    return MembersInjectors.injectMembers(membersInjector, new AccoutServicePresenter());
  }

  public static Factory<AccoutServicePresenter> create(MembersInjector<AccoutServicePresenter> membersInjector) {
    return new AccoutServicePresenter_Factory(membersInjector);
  }
}
