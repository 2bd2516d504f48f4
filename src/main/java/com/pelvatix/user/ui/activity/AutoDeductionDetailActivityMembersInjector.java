package com.pelvatix.user.ui.activity;

import com.pelvatix.user.presenter.AutoTransferPresenter2;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns an AutoTransferPresenter2 to AutoDeductionDetailActivity.presenter.
 */
public final class AutoDeductionDetailActivityMembersInjector implements MembersInjector<AutoDeductionDetailActivity> {
  private final Provider<AutoTransferPresenter2> presenterProvider;

  public AutoDeductionDetailActivityMembersInjector(Provider<AutoTransferPresenter2> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AutoDeductionDetailActivity> create(Provider<AutoTransferPresenter2> presenterProvider) {
    return new AutoDeductionDetailActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AutoDeductionDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
