/*
 * Dagger calls injectMembers to set XWPiecesInfoFragment.presenter. The injector keeps its
 * Provider from the constructor or create. It takes one AreaPresenter from that Provider on each
 * call.
 */
package com.pelvatix.user.ui.fragment;

import com.pelvatix.user.presenter.AreaPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a AreaPresenter to XWPiecesInfoFragment.presenter.
 */
public final class XWPiecesInfoFragmentMembersInjector implements MembersInjector<XWPiecesInfoFragment> {
  private final Provider<AreaPresenter> presenterProvider;

  public XWPiecesInfoFragmentMembersInjector(Provider<AreaPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<XWPiecesInfoFragment> create(Provider<AreaPresenter> presenterProvider) {
    return new XWPiecesInfoFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(XWPiecesInfoFragment instance) {
    // A null fragment throws a NullPointerException, and no presenter is made.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs per injection, so the binding scope decides whether presenters are shared.
    instance.presenter = presenterProvider.get();
  }
}
