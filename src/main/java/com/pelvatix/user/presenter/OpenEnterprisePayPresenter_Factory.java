/*
 * Produces OpenEnterprisePayPresenter instances for Dagger. Each one comes from the no-argument
 * constructor and goes through the kept MembersInjector, so callers receive an already injected
 * presenter.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new OpenEnterprisePayPresenter and runs its members injector on it.
 */
public final class OpenEnterprisePayPresenter_Factory implements Factory<OpenEnterprisePayPresenter> {
  private final MembersInjector<OpenEnterprisePayPresenter> membersInjector;

  public OpenEnterprisePayPresenter_Factory(MembersInjector<OpenEnterprisePayPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public OpenEnterprisePayPresenter get() {
    // Each call constructs a new presenter, and injectMembers hands back the very object it
    // injected.
    return MembersInjectors.injectMembers(membersInjector, new OpenEnterprisePayPresenter());
  }

  public static Factory<OpenEnterprisePayPresenter> create(MembersInjector<OpenEnterprisePayPresenter> membersInjector) {
    return new OpenEnterprisePayPresenter_Factory(membersInjector);
  }
}
