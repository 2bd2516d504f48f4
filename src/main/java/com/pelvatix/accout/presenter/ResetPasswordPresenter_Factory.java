/*
 * Builds ResetPasswordPresenter objects: each get() calls the no-argument constructor, then sends
 * the new object through the stored MembersInjector so its fields are populated before it is
 * returned.
 */
package com.pelvatix.accout.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Hands out a new ResetPasswordPresenter on every get(), its members filled by the injector.
 */
public final class ResetPasswordPresenter_Factory implements Factory<ResetPasswordPresenter> {
  private final MembersInjector<ResetPasswordPresenter> membersInjector;

  public ResetPasswordPresenter_Factory(MembersInjector<ResetPasswordPresenter> membersInjector) {
    // The assert takes effect only when Java assertions are enabled; otherwise a null injector is
    // stored without a check.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ResetPasswordPresenter get() {
    // No caching: each call constructs and injects a fresh presenter.
    return MembersInjectors.injectMembers(membersInjector, new ResetPasswordPresenter());
  }

  public static Factory<ResetPasswordPresenter> create(MembersInjector<ResetPasswordPresenter> membersInjector) {
    return new ResetPasswordPresenter_Factory(membersInjector);
  }
}
