package com.pelvatix.user.ui.fragment;

import com.pelvatix.user.presenter.OcrLicensePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a OcrLicensePresenter to VerifyRealNameFragment.presenter.
 */
public final class VerifyRealNameFragmentMembersInjector implements MembersInjector<VerifyRealNameFragment> {
  private final Provider<OcrLicensePresenter> presenterProvider;

  public VerifyRealNameFragmentMembersInjector(Provider<OcrLicensePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<VerifyRealNameFragment> create(Provider<OcrLicensePresenter> presenterProvider) {
    return new VerifyRealNameFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(VerifyRealNameFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
