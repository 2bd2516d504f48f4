/*
 * Builds SettleSecurityPresenter objects: each get() calls the no-argument constructor, then runs
 * the new object through the stored MembersInjector so its fields are filled before it is
 * returned.
 */
package com.pelvatix.accout.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Hands out a new SettleSecurityPresenter on every get(), its members filled by the injector.
 */
public final class SettleSecurityPresenter_Factory implements Factory<SettleSecurityPresenter> {
  private final MembersInjector<SettleSecurityPresenter> membersInjector;

  public SettleSecurityPresenter_Factory(MembersInjector<SettleSecurityPresenter> membersInjector) {
    // The assert runs only when Java assertions are enabled; otherwise a null injector is kept
    // without any check.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public SettleSecurityPresenter get() {
    // No caching: every call yields a separate, freshly injected presenter.
    return MembersInjectors.injectMembers(membersInjector, new SettleSecurityPresenter());
  }

  public static Factory<SettleSecurityPresenter> create(MembersInjector<SettleSecurityPresenter> membersInjector) {
    return new SettleSecurityPresenter_Factory(membersInjector);
  }
}
