/*
 * Produces AppServiceImpl objects: each get builds a new instance with the no-argument constructor
 * and passes it to the stored MembersInjector, which sets its fields before the same object is
 * returned.
 */
package com.pelvatix.quickpay.app;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AppProvider implements Factory<AppServiceImpl> {
  private final MembersInjector<AppServiceImpl> membersInjector;

  public AppProvider(MembersInjector<AppServiceImpl> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public AppServiceImpl get() {
    return MembersInjectors.injectMembers(membersInjector, new AppServiceImpl());
  }

  public static Factory<AppServiceImpl> create(
      MembersInjector<AppServiceImpl> membersInjector) {
    return new AppProvider(membersInjector);
  }
}
