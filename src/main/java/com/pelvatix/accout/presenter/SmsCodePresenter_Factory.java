/*
 * Builds SmsCodePresenter objects: each get() calls the no-argument constructor, then passes the
 * new object through the stored MembersInjector so its fields are filled before it is returned.
 */
package com.pelvatix.accout.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Hands out a new SmsCodePresenter on every get(), its members filled by the injector.
 */
public final class SmsCodePresenter_Factory implements Factory<SmsCodePresenter> {
  private final MembersInjector<SmsCodePresenter> membersInjector;

  public SmsCodePresenter_Factory(MembersInjector<SmsCodePresenter> membersInjector) {
    // The assert acts only when Java assertions are enabled; otherwise a null injector is kept.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public SmsCodePresenter get() {
    // No caching: each call creates and injects a fresh presenter.
    return MembersInjectors.injectMembers(membersInjector, new SmsCodePresenter());
  }

  public static Factory<SmsCodePresenter> create(MembersInjector<SmsCodePresenter> membersInjector) {
    return new SmsCodePresenter_Factory(membersInjector);
  }
}
