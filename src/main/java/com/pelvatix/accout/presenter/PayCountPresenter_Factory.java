/*
 * Builds PayCountPresenter objects: each get() runs the no-argument constructor, then passes the
 * new object through the stored MembersInjector so its fields are filled before it is returned.
 */
package com.pelvatix.accout.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Hands out a new PayCountPresenter on every get(), its members filled by the injector.
 */
public final class PayCountPresenter_Factory implements Factory<PayCountPresenter> {
  private final MembersInjector<PayCountPresenter> membersInjector;

  public PayCountPresenter_Factory(MembersInjector<PayCountPresenter> membersInjector) {
    // The assert runs only when Java assertions are enabled; otherwise a null injector is stored
    // unchecked.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public PayCountPresenter get() {
    // Nothing is cached, so two get() calls yield two separate presenters.
    return MembersInjectors.injectMembers(membersInjector, new PayCountPresenter());
  }

  public static Factory<PayCountPresenter> create(MembersInjector<PayCountPresenter> membersInjector) {
    return new PayCountPresenter_Factory(membersInjector);
  }
}
