/*
 * Makes RealNameDocumentPresenter objects for Dagger by pairing no-argument construction with
 * injection through the stored MembersInjector. The object returned from get() has therefore
 * already passed through injectMembers.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new RealNameDocumentPresenter and runs its members injector on it.
 */
public final class RealNameDocumentPresenter_Factory implements Factory<RealNameDocumentPresenter> {
  private final MembersInjector<RealNameDocumentPresenter> membersInjector;

  public RealNameDocumentPresenter_Factory(MembersInjector<RealNameDocumentPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public RealNameDocumentPresenter get() {
    // Every call yields a separate presenter, and this Factory shares or caches nothing.
    return MembersInjectors.injectMembers(membersInjector, new RealNameDocumentPresenter());
  }

  public static Factory<RealNameDocumentPresenter> create(MembersInjector<RealNameDocumentPresenter> membersInjector) {
    return new RealNameDocumentPresenter_Factory(membersInjector);
  }
}
