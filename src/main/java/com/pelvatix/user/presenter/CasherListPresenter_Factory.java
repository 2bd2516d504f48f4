/*
 * Makes a CasherListPresenter with its empty constructor and passes it through the stored members
 * injector. The filled-in instance is returned.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new CasherListPresenter and runs its members injector on it.
 */
public final class CasherListPresenter_Factory implements Factory<CasherListPresenter> {
  private final MembersInjector<CasherListPresenter> membersInjector;

  public CasherListPresenter_Factory(MembersInjector<CasherListPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  /**
   * There is no caching, so each call yields a distinct, newly injected presenter.
   */
  @Override
  public CasherListPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new CasherListPresenter());
  }

  public static Factory<CasherListPresenter> create(MembersInjector<CasherListPresenter> membersInjector) {
    return new CasherListPresenter_Factory(membersInjector);
  }
}
