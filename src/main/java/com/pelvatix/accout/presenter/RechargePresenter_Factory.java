/*
 * Builds RechargePresenter objects: each get() calls the no-argument constructor, then runs the
 * new object through the stored MembersInjector so its fields are set before it is returned.
 */
package com.pelvatix.accout.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Hands out a new RechargePresenter on every get(), its members filled by the injector.
 */
public final class RechargePresenter_Factory implements Factory<RechargePresenter> {
  private final MembersInjector<RechargePresenter> membersInjector;

  public RechargePresenter_Factory(MembersInjector<RechargePresenter> membersInjector) {
    // Only checked when Java assertions are enabled; otherwise a null injector is stored
    // unchecked.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public RechargePresenter get() {
    // Every call yields a separate, freshly injected presenter.
    return MembersInjectors.injectMembers(membersInjector, new RechargePresenter());
  }

  public static Factory<RechargePresenter> create(MembersInjector<RechargePresenter> membersInjector) {
    return new RechargePresenter_Factory(membersInjector);
  }
}
