/*
 * Dagger member injection for LegalPersonCertificateFragment: create or the constructor keeps an
 * OcrPresenter provider, and injectMembers assigns one presenter from it to each fragment passed
 * in.
 */
package com.pelvatix.user.ui.fragment;

import com.pelvatix.user.presenter.OcrPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a OcrPresenter to LegalPersonCertificateFragment.presenter.
 */
public final class LegalPersonCertificateFragmentMembersInjector implements MembersInjector<LegalPersonCertificateFragment> {
  private final Provider<OcrPresenter> presenterProvider;

  public LegalPersonCertificateFragmentMembersInjector(Provider<OcrPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LegalPersonCertificateFragment> create(Provider<OcrPresenter> presenterProvider) {
    return new LegalPersonCertificateFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LegalPersonCertificateFragment instance) {
    // Null is rejected up front with NullPointerException, leaving the provider untouched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // One get() per call; repeated injection of a fragment replaces the earlier presenter.
    instance.presenter = presenterProvider.get();
  }
}
