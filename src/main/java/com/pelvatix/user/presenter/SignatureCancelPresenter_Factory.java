/*
 * Backs the dependency graph's requests for SignatureCancelPresenter: each request builds a
 * presenter with its no-argument constructor and runs the injector held in membersInjector.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new SignatureCancelPresenter and runs its members injector on it.
 */
public final class SignatureCancelPresenter_Factory implements Factory<SignatureCancelPresenter> {
  private final MembersInjector<SignatureCancelPresenter> membersInjector;

  public SignatureCancelPresenter_Factory(MembersInjector<SignatureCancelPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public SignatureCancelPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new SignatureCancelPresenter());
  }

  /**
   * Only forwards to the constructor and adds no caching, so the returned factory still makes a
   * new presenter per get().
   */
  public static Factory<SignatureCancelPresenter> create(MembersInjector<SignatureCancelPresenter> membersInjector) {
    return new SignatureCancelPresenter_Factory(membersInjector);
  }
}
