/*
 * Returns PlaceholderPresenter instances through Dagger's Factory interface. Each is constructed
 * without arguments and then field-injected by the MembersInjector given to the constructor or to
 * create.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new PlaceholderPresenter and runs its members injector on it.
 */
public final class PlaceholderPresenter_Factory implements Factory<PlaceholderPresenter> {
  /**
   * Kept for all later get() calls.
   */
  private final MembersInjector<PlaceholderPresenter> membersInjector;

  public PlaceholderPresenter_Factory(MembersInjector<PlaceholderPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public PlaceholderPresenter get() {
    // Nothing is cached, so every call builds and injects a separate presenter.
    return MembersInjectors.injectMembers(membersInjector, new PlaceholderPresenter());
  }

  public static Factory<PlaceholderPresenter> create(MembersInjector<PlaceholderPresenter> membersInjector) {
    return new PlaceholderPresenter_Factory(membersInjector);
  }
}
