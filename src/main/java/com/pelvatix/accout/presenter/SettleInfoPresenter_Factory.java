/*
 * Builds SettleInfoPresenter objects: each get() runs the no-argument constructor, then passes the
 * new object through the stored MembersInjector so its fields are set before it is returned.
 */
package com.pelvatix.accout.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Hands out a new SettleInfoPresenter on every get(), its members filled by the injector.
 */
public final class SettleInfoPresenter_Factory implements Factory<SettleInfoPresenter> {
  private final MembersInjector<SettleInfoPresenter> membersInjector;

  public SettleInfoPresenter_Factory(MembersInjector<SettleInfoPresenter> membersInjector) {
    // Checked only when Java assertions are enabled; otherwise a null injector is stored
    // unchecked.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public SettleInfoPresenter get() {
    // Nothing is reused, so two calls give two distinct presenters.
    return MembersInjectors.injectMembers(membersInjector, new SettleInfoPresenter());
  }

  public static Factory<SettleInfoPresenter> create(MembersInjector<SettleInfoPresenter> membersInjector) {
    return new SettleInfoPresenter_Factory(membersInjector);
  }
}
