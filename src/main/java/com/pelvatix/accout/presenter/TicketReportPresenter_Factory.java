/*
 * Builds TicketReportPresenter objects: each get() runs the no-argument constructor, then sends
 * the new object through the stored MembersInjector so its fields are populated before it is
 * returned.
 */
package com.pelvatix.accout.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Hands out a new TicketReportPresenter on every get(), its members filled by the injector.
 */
public final class TicketReportPresenter_Factory implements Factory<TicketReportPresenter> {
  private final MembersInjector<TicketReportPresenter> membersInjector;

  public TicketReportPresenter_Factory(MembersInjector<TicketReportPresenter> membersInjector) {
    // Checked only when Java assertions are enabled; otherwise a null injector is stored without a
    // check.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public TicketReportPresenter get() {
    // Nothing is reused, so two calls return two separate presenters.
    return MembersInjectors.injectMembers(membersInjector, new TicketReportPresenter());
  }

  public static Factory<TicketReportPresenter> create(MembersInjector<TicketReportPresenter> membersInjector) {
    return new TicketReportPresenter_Factory(membersInjector);
  }
}
