package com.pelvatix.user.ui.fragment;

import com.pelvatix.user.presenter.IdCardOcrPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a IdCardOcrPresenter to XWLegalPersonCertificateFragment.presenter.
 */
public final class XWLegalPersonCertificateFragmentMembersInjector implements MembersInjector<XWLegalPersonCertificateFragment> {
  private final Provider<IdCardOcrPresenter> presenterProvider;

  public XWLegalPersonCertificateFragmentMembersInjector(Provider<IdCardOcrPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<XWLegalPersonCertificateFragment> create(Provider<IdCardOcrPresenter> presenterProvider) {
    return new XWLegalPersonCertificateFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(XWLegalPersonCertificateFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
