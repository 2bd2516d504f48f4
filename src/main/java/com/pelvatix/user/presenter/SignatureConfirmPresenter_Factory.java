/*
 * Provides SignatureConfirmPresenter instances: construct with no arguments, then inject through
 * the one MembersInjector passed in at creation.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new SignatureConfirmPresenter and runs its members injector on it.
 */
public final class SignatureConfirmPresenter_Factory implements Factory<SignatureConfirmPresenter> {
  /**
   * Shared by all presenters this factory creates.
   */
  private final MembersInjector<SignatureConfirmPresenter> membersInjector;

  public SignatureConfirmPresenter_Factory(MembersInjector<SignatureConfirmPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public SignatureConfirmPresenter get() {
    // No instance is kept between calls, so every caller of get() receives its own freshly
    // injected presenter.
    return MembersInjectors.injectMembers(membersInjector, new SignatureConfirmPresenter());
  }

  public static Factory<SignatureConfirmPresenter> create(MembersInjector<SignatureConfirmPresenter> membersInjector) {
    return new SignatureConfirmPresenter_Factory(membersInjector);
  }
}
