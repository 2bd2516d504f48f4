/*
 * Builds a new ScanPayPresenter on every get and runs the stored injector on it before returning
 * it. ReceiveComponent wraps it as scanProvider, which it passes to ScanActivityMembersInjector.
 */
package com.pelvatix.receive.payment;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ScanPayPresenterProvider implements Factory<ScanPayPresenter> {
  private final MembersInjector<ScanPayPresenter> membersInjector;

  public ScanPayPresenterProvider(MembersInjector<ScanPayPresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ScanPayPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new ScanPayPresenter());
  }

  public static Factory<ScanPayPresenter> create(
      MembersInjector<ScanPayPresenter> membersInjector) {
    return new ScanPayPresenterProvider(membersInjector);
  }
}
