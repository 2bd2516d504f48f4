/*
 * Acts as Dagger's source of ResetPasswordPresenter. get() builds one with the plain constructor
 * and passes it through the injector given to the constructor.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new ResetPasswordPresenter and runs its members injector on it.
 */
public final class ResetPasswordPresenter_Factory implements Factory<ResetPasswordPresenter> {
  /**
   * This one injector is shared by every presenter this factory builds.
   */
  private final MembersInjector<ResetPasswordPresenter> membersInjector;

  public ResetPasswordPresenter_Factory(MembersInjector<ResetPasswordPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public ResetPasswordPresenter get() {
    // There is no scoping here, so each call returns a different, freshly injected instance.
    return MembersInjectors.injectMembers(membersInjector, new ResetPasswordPresenter());
  }

  public static Factory<ResetPasswordPresenter> create(MembersInjector<ResetPasswordPresenter> membersInjector) {
    return new ResetPasswordPresenter_Factory(membersInjector);
  }
}
