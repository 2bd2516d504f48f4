/*
 * Turns a MembersInjector for SignaturePresenter into a Factory, so the graph can request fully
 * injected presenters.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new SignaturePresenter and runs its members injector on it.
 */
public final class SignaturePresenter_Factory implements Factory<SignaturePresenter> {
  private final MembersInjector<SignaturePresenter> membersInjector;

  public SignaturePresenter_Factory(MembersInjector<SignaturePresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public SignaturePresenter get() {
    // Construction comes first and injection second; the presenter is returned only after the
    // injector has set its fields.
    return MembersInjectors.injectMembers(membersInjector, new SignaturePresenter());
  }

  public static Factory<SignaturePresenter> create(MembersInjector<SignaturePresenter> membersInjector) {
    return new SignaturePresenter_Factory(membersInjector);
  }
}
