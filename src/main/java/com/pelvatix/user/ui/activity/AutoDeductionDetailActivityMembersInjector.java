/*
 * Holds an AutoDeductionDetailPresenter provider and assigns a presenter from it to the activity's
 * presenter field each time injectMembers runs. The static create method and the public
 * constructor are interchangeable ways to build it.
 */
package com.pelvatix.user.ui.activity;

import com.pelvatix.user.presenter.AutoDeductionDetailPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns an AutoDeductionDetailPresenter to AutoDeductionDetailActivity.presenter.
 */
public final class AutoDeductionDetailActivityMembersInjector implements MembersInjector<AutoDeductionDetailActivity> {
  private final Provider<AutoDeductionDetailPresenter> presenterProvider;

  public AutoDeductionDetailActivityMembersInjector(Provider<AutoDeductionDetailPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AutoDeductionDetailActivity> create(Provider<AutoDeductionDetailPresenter> presenterProvider) {
    return new AutoDeductionDetailActivityMembersInjector(presenterProvider);
  }

  /**
   * Null is refused with a NullPointerException before the provider is asked.
   */
  @Override
  public void injectMembers(AutoDeductionDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
