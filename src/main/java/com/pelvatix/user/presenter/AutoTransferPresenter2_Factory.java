package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new AutoTransferPresenter2 and runs its members injector on it.
 */
public final class AutoTransferPresenter2_Factory implements Factory<AutoTransferPresenter2> {
  private final MembersInjector<AutoTransferPresenter2> membersInjector;

  public AutoTransferPresenter2_Factory(MembersInjector<AutoTransferPresenter2> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public AutoTransferPresenter2 get() {
    return MembersInjectors.injectMembers(membersInjector, new AutoTransferPresenter2());
  }

  public static Factory<AutoTransferPresenter2> create(MembersInjector<AutoTransferPresenter2> membersInjector) {
    return new AutoTransferPresenter2_Factory(membersInjector);
  }
}
