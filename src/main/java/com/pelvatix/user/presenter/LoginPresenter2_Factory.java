package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new LoginPresenter2 and runs its members injector on it.
 */
public final class LoginPresenter2_Factory implements Factory<LoginPresenter2> {
  private final MembersInjector<LoginPresenter2> membersInjector;

  public LoginPresenter2_Factory(MembersInjector<LoginPresenter2> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public LoginPresenter2 get() {
    return MembersInjectors.injectMembers(membersInjector, new LoginPresenter2());
  }

  public static Factory<LoginPresenter2> create(MembersInjector<LoginPresenter2> membersInjector) {
    return new LoginPresenter2_Factory(membersInjector);
  }
}
