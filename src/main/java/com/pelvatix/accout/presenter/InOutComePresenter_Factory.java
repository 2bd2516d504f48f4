/*
 * Creates InOutComePresenter objects. Each get() builds one with the no-argument constructor and
 * runs the stored members injector on it before returning it.
 */
package com.pelvatix.accout.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Hands out a new InOutComePresenter on every get(), its members filled by the injector.
 */
public final class InOutComePresenter_Factory implements Factory<InOutComePresenter> {
  private final MembersInjector<InOutComePresenter> membersInjector;

  public InOutComePresenter_Factory(MembersInjector<InOutComePresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public InOutComePresenter get() {
    // Every call returns a new object; nothing is kept between calls.
    return MembersInjectors.injectMembers(membersInjector, new InOutComePresenter());
  }

  public static Factory<InOutComePresenter> create(MembersInjector<InOutComePresenter> membersInjector) {
    return new InOutComePresenter_Factory(membersInjector);
  }
}
