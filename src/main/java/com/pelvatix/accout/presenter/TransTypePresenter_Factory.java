/*
 * Constructs a TransTypePresenter without arguments and lets the stored members injector fill it
 * and return that same instance.
 */
package com.pelvatix.accout.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Hands out a new TransTypePresenter on every get(), its members filled by the injector.
 */
public final class TransTypePresenter_Factory implements Factory<TransTypePresenter> {
  private final MembersInjector<TransTypePresenter> membersInjector;

  public TransTypePresenter_Factory(MembersInjector<TransTypePresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public TransTypePresenter get() {
    // A fresh presenter comes back from every call; no instance is held.
    return MembersInjectors.injectMembers(membersInjector, new TransTypePresenter());
  }

  public static Factory<TransTypePresenter> create(MembersInjector<TransTypePresenter> membersInjector) {
    return new TransTypePresenter_Factory(membersInjector);
  }
}
