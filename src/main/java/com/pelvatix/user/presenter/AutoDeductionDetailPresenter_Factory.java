/*
 * Component-side source of AutoDeductionDetailPresenter objects, built through create from the
 * members injector that fills their fields.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new AutoDeductionDetailPresenter and runs its members injector on it.
 */
public final class AutoDeductionDetailPresenter_Factory implements Factory<AutoDeductionDetailPresenter> {
  private final MembersInjector<AutoDeductionDetailPresenter> membersInjector;

  public AutoDeductionDetailPresenter_Factory(MembersInjector<AutoDeductionDetailPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public AutoDeductionDetailPresenter get() {
    // No instance is kept, so every caller gets its own presenter, already holding userService
    // before openAutoTransfer or checkSecurityCode can run.
    return MembersInjectors.injectMembers(membersInjector, new AutoDeductionDetailPresenter());
  }

  public static Factory<AutoDeductionDetailPresenter> create(MembersInjector<AutoDeductionDetailPresenter> membersInjector) {
    return new AutoDeductionDetailPresenter_Factory(membersInjector);
  }
}
