package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new RealNameDocumentPresenter2 and runs its members injector on it.
 */
public final class RealNameDocumentPresenter2_Factory implements Factory<RealNameDocumentPresenter2> {
  private final MembersInjector<RealNameDocumentPresenter2> membersInjector;

  public RealNameDocumentPresenter2_Factory(MembersInjector<RealNameDocumentPresenter2> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public RealNameDocumentPresenter2 get() {
    return MembersInjectors.injectMembers(membersInjector, new RealNameDocumentPresenter2());
  }

  public static Factory<RealNameDocumentPresenter2> create(MembersInjector<RealNameDocumentPresenter2> membersInjector) {
    return new RealNameDocumentPresenter2_Factory(membersInjector);
  }
}
