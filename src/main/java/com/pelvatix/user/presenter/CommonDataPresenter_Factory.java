/*
 * Constructs a CommonDataPresenter with no arguments and passes it to the stored members injector.
 * The presenter is returned with its dependencies set.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new CommonDataPresenter and runs its members injector on it.
 */
public final class CommonDataPresenter_Factory implements Factory<CommonDataPresenter> {
  private final MembersInjector<CommonDataPresenter> membersInjector;

  public CommonDataPresenter_Factory(MembersInjector<CommonDataPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  /**
   * Two calls give two independent presenters, since nothing is cached in this factory.
   */
  @Override
  public CommonDataPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new CommonDataPresenter());
  }

  public static Factory<CommonDataPresenter> create(MembersInjector<CommonDataPresenter> membersInjector) {
    return new CommonDataPresenter_Factory(membersInjector);
  }
}
