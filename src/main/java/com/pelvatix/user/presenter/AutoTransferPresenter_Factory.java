/*
 * Gives a component AutoTransferPresenter objects: create wraps the members injector, and get()
 * constructs with no arguments, then injects.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new AutoTransferPresenter and runs its members injector on it.
 */
public final class AutoTransferPresenter_Factory implements Factory<AutoTransferPresenter> {
  private final MembersInjector<AutoTransferPresenter> membersInjector;

  public AutoTransferPresenter_Factory(MembersInjector<AutoTransferPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public AutoTransferPresenter get() {
    // Each call creates a separate presenter; none is held between calls, and the injector runs
    // before the instance is returned.
    return MembersInjectors.injectMembers(membersInjector, new AutoTransferPresenter());
  }

  public static Factory<AutoTransferPresenter> create(MembersInjector<AutoTransferPresenter> membersInjector) {
    return new AutoTransferPresenter_Factory(membersInjector);
  }
}
