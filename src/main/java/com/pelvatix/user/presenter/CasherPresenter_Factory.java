/*
 * Builds a CasherPresenter through its no-argument constructor and hands it to the stored
 * injector. The injected object is then returned.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new CasherPresenter and runs its members injector on it.
 */
public final class CasherPresenter_Factory implements Factory<CasherPresenter> {
  private final MembersInjector<CasherPresenter> membersInjector;

  public CasherPresenter_Factory(MembersInjector<CasherPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  /**
   * Each call produces a new presenter; none is kept here.
   */
  @Override
  public CasherPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new CasherPresenter());
  }

  public static Factory<CasherPresenter> create(MembersInjector<CasherPresenter> membersInjector) {
    return new CasherPresenter_Factory(membersInjector);
  }
}
