/*
 * Wraps one MembersInjector for TicketSettingPresenter so that callers of the Factory interface
 * receive presenters whose injected fields are already set.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new TicketSettingPresenter and runs its members injector on it.
 */
public final class TicketSettingPresenter_Factory implements Factory<TicketSettingPresenter> {
  private final MembersInjector<TicketSettingPresenter> membersInjector;

  public TicketSettingPresenter_Factory(MembersInjector<TicketSettingPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public TicketSettingPresenter get() {
    // The injector fills the presenter before it leaves this method; if any provider throws, no
    // presenter is returned.
    return MembersInjectors.injectMembers(membersInjector, new TicketSettingPresenter());
  }

  public static Factory<TicketSettingPresenter> create(MembersInjector<TicketSettingPresenter> membersInjector) {
    return new TicketSettingPresenter_Factory(membersInjector);
  }
}
