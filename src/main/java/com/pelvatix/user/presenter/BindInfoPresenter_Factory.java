/*
 * Constructs a BindInfoPresenter through its no-argument constructor and hands it to the stored
 * members injector. The presenter is returned with its fields filled.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new BindInfoPresenter and runs its members injector on it.
 */
public final class BindInfoPresenter_Factory implements Factory<BindInfoPresenter> {
  private final MembersInjector<BindInfoPresenter> membersInjector;

  public BindInfoPresenter_Factory(MembersInjector<BindInfoPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  /**
   * A fresh presenter is injected each time; nothing is reused between calls.
   */
  @Override
  public BindInfoPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new BindInfoPresenter());
  }

  public static Factory<BindInfoPresenter> create(MembersInjector<BindInfoPresenter> membersInjector) {
    return new BindInfoPresenter_Factory(membersInjector);
  }
}
