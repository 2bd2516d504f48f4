/*
 * Creates OrderPresenter objects. Each get() runs the no-argument constructor, then has the stored
 * members injector populate its fields.
 */
package com.pelvatix.accout.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Hands out a new OrderPresenter on every get(), its members filled by the injector.
 */
public final class OrderPresenter_Factory implements Factory<OrderPresenter> {
  private final MembersInjector<OrderPresenter> membersInjector;

  public OrderPresenter_Factory(MembersInjector<OrderPresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public OrderPresenter get() {
    // No reuse: every call yields a freshly built and injected presenter.
    return MembersInjectors.injectMembers(membersInjector, new OrderPresenter());
  }

  public static Factory<OrderPresenter> create(MembersInjector<OrderPresenter> membersInjector) {
    return new OrderPresenter_Factory(membersInjector);
  }
}
