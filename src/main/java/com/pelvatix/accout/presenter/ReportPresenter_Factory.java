/*
 * Builds ReportPresenter objects: each get() runs the no-argument constructor, then passes the new
 * object through the stored MembersInjector so its fields are filled before it is returned.
 */
package com.pelvatix.accout.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Hands out a new ReportPresenter on every get(), its members filled by the injector.
 */
public final class ReportPresenter_Factory implements Factory<ReportPresenter> {
  private final MembersInjector<ReportPresenter> membersInjector;

  public ReportPresenter_Factory(MembersInjector<ReportPresenter> membersInjector) {
    // The assert runs only when Java assertions are enabled; otherwise a null injector is kept.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ReportPresenter get() {
    // Nothing is cached; each call returns a new presenter.
    return MembersInjectors.injectMembers(membersInjector, new ReportPresenter());
  }

  public static Factory<ReportPresenter> create(MembersInjector<ReportPresenter> membersInjector) {
    return new ReportPresenter_Factory(membersInjector);
  }
}
