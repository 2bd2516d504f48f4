/*
 * Builds PaymentPresenter objects: each get() calls the no-argument constructor, then runs the new
 * object through the stored MembersInjector so its fields are set before it is returned.
 */
package com.pelvatix.accout.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Hands out a new PaymentPresenter on every get(), its members filled by the injector.
 */
public final class PaymentPresenter_Factory implements Factory<PaymentPresenter> {
  private final MembersInjector<PaymentPresenter> membersInjector;

  public PaymentPresenter_Factory(MembersInjector<PaymentPresenter> membersInjector) {
    // Takes effect only when Java assertions are enabled; otherwise a null injector is stored
    // unchecked.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public PaymentPresenter get() {
    // Every call yields a separate, freshly injected presenter.
    return MembersInjectors.injectMembers(membersInjector, new PaymentPresenter());
  }

  public static Factory<PaymentPresenter> create(MembersInjector<PaymentPresenter> membersInjector) {
    return new PaymentPresenter_Factory(membersInjector);
  }
}
