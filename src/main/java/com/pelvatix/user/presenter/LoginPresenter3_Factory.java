package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new LoginPresenter3 and runs its members injector on it.
 */
public final class LoginPresenter3_Factory implements Factory<LoginPresenter3> {
  private final MembersInjector<LoginPresenter3> membersInjector;

  public LoginPresenter3_Factory(MembersInjector<LoginPresenter3> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public LoginPresenter3 get() {
    return MembersInjectors.injectMembers(membersInjector, new LoginPresenter3());
  }

  public static Factory<LoginPresenter3> create(MembersInjector<LoginPresenter3> membersInjector) {
    return new LoginPresenter3_Factory(membersInjector);
  }
}
