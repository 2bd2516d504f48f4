/*
 * Constructs an IdCardOcrPresenter with its empty constructor and passes it through the stored
 * members injector. The get() method returns the presenter with its fields set.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new IdCardOcrPresenter and runs its members injector on it.
 */
public final class IdCardOcrPresenter_Factory implements Factory<IdCardOcrPresenter> {
  private final MembersInjector<IdCardOcrPresenter> membersInjector;

  public IdCardOcrPresenter_Factory(MembersInjector<IdCardOcrPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  /**
   * Nothing is cached, so two calls produce two distinct, separately injected presenters.
   */
  @Override
  public IdCardOcrPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new IdCardOcrPresenter());
  }

  public static Factory<IdCardOcrPresenter> create(MembersInjector<IdCardOcrPresenter> membersInjector) {
    return new IdCardOcrPresenter_Factory(membersInjector);
  }
}
