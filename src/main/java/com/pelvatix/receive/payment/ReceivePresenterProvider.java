/*
 * Supplies ReceivePresenter instances for ReceiveComponent: get makes a new presenter with the
 * no-argument constructor and returns it after the stored MembersInjector has set its fields. No
 * instance is kept between calls.
 */
package com.pelvatix.receive.payment;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ReceivePresenterProvider implements Factory<ReceivePresenter> {
  private final MembersInjector<ReceivePresenter> membersInjector;

  public ReceivePresenterProvider(MembersInjector<ReceivePresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ReceivePresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new ReceivePresenter());
  }

  public static Factory<ReceivePresenter> create(
      MembersInjector<ReceivePresenter> membersInjector) {
    return new ReceivePresenterProvider(membersInjector);
  }
}
