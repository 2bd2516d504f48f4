/*
 * Creates PaymentCodePresenter objects: each get constructs a new one and runs the stored injector
 * on it, so get returns only presenters that injection has already filled. If injection throws,
 * get throws and no presenter is returned.
 */
package com.pelvatix.receive.payment;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ReceiveMembersProvider implements Factory<PaymentCodePresenter> {
  private final MembersInjector<PaymentCodePresenter> membersInjector;

  public ReceiveMembersProvider(MembersInjector<PaymentCodePresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public PaymentCodePresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new PaymentCodePresenter());
  }

  public static Factory<PaymentCodePresenter> create(
      MembersInjector<PaymentCodePresenter> membersInjector) {
    return new ReceiveMembersProvider(membersInjector);
  }
}
