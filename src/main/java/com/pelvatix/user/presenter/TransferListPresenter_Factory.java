/*
 * Produces TransferListPresenter objects by constructing each with no arguments and handing it to
 * the members injector kept in membersInjector.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new TransferListPresenter and runs its members injector on it.
 */
public final class TransferListPresenter_Factory implements Factory<TransferListPresenter> {
  private final MembersInjector<TransferListPresenter> membersInjector;

  public TransferListPresenter_Factory(MembersInjector<TransferListPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public TransferListPresenter get() {
    // A new presenter is made per call and never cached; the injector sets its fields before this
    // method returns it.
    return MembersInjectors.injectMembers(membersInjector, new TransferListPresenter());
  }

  public static Factory<TransferListPresenter> create(MembersInjector<TransferListPresenter> membersInjector) {
    return new TransferListPresenter_Factory(membersInjector);
  }
}
