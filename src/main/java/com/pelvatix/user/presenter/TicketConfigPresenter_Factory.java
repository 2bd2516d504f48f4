/*
 * Supplies TicketConfigPresenter instances, constructing each afresh and completing it with the
 * members injector handed to the constructor or to create.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new TicketConfigPresenter and runs its members injector on it.
 */
public final class TicketConfigPresenter_Factory implements Factory<TicketConfigPresenter> {
  private final MembersInjector<TicketConfigPresenter> membersInjector;

  public TicketConfigPresenter_Factory(MembersInjector<TicketConfigPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public TicketConfigPresenter get() {
    // MembersInjectors.injectMembers runs the injector on its argument and returns that argument,
    // so this line both injects and yields the presenter.
    return MembersInjectors.injectMembers(membersInjector, new TicketConfigPresenter());
  }

  public static Factory<TicketConfigPresenter> create(MembersInjector<TicketConfigPresenter> membersInjector) {
    return new TicketConfigPresenter_Factory(membersInjector);
  }
}
