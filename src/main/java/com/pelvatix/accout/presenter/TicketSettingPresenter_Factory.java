/*
 * Builds a TicketSettingPresenter with its no-argument constructor and passes it through the
 * stored members injector, which fills it and returns that same object.
 */
package com.pelvatix.accout.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Hands out a new TicketSettingPresenter on every get(), its members filled by the injector.
 */
public final class TicketSettingPresenter_Factory implements Factory<TicketSettingPresenter> {
  private final MembersInjector<TicketSettingPresenter> membersInjector;

  public TicketSettingPresenter_Factory(MembersInjector<TicketSettingPresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public TicketSettingPresenter get() {
    // Nothing is cached here, so two get() calls give two distinct presenters.
    return MembersInjectors.injectMembers(membersInjector, new TicketSettingPresenter());
  }

  public static Factory<TicketSettingPresenter> create(MembersInjector<TicketSettingPresenter> membersInjector) {
    return new TicketSettingPresenter_Factory(membersInjector);
  }
}
