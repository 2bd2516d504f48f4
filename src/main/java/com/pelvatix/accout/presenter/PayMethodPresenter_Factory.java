/*
 * Builds PayMethodPresenter objects: each get() runs the no-argument constructor, then sends the
 * new object through the stored MembersInjector so its fields are filled before it is returned.
 */
package com.pelvatix.accout.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Hands out a new PayMethodPresenter on every get(), its members filled by the injector.
 */
public final class PayMethodPresenter_Factory implements Factory<PayMethodPresenter> {
  private final MembersInjector<PayMethodPresenter> membersInjector;

  public PayMethodPresenter_Factory(MembersInjector<PayMethodPresenter> membersInjector) {
    // Checked only when Java assertions are enabled; otherwise a null injector is kept without
    // complaint.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public PayMethodPresenter get() {
    // No caching: each call creates and injects a fresh presenter.
    return MembersInjectors.injectMembers(membersInjector, new PayMethodPresenter());
  }

  public static Factory<PayMethodPresenter> create(MembersInjector<PayMethodPresenter> membersInjector) {
    return new PayMethodPresenter_Factory(membersInjector);
  }
}
