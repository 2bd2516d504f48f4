/*
 * Dagger member injection for PiecesInfoFragment: create builds an injector around a presenter
 * provider, and injectMembers copies one presenter from it into the fragment.
 */
package com.pelvatix.user.ui.fragment;

import com.pelvatix.user.presenter.CommonDataPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a CommonDataPresenter to PiecesInfoFragment.presenter.
 */
public final class PiecesInfoFragmentMembersInjector implements MembersInjector<PiecesInfoFragment> {
  private final Provider<CommonDataPresenter> presenterProvider;

  public PiecesInfoFragmentMembersInjector(Provider<CommonDataPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PiecesInfoFragment> create(Provider<CommonDataPresenter> presenterProvider) {
    return new PiecesInfoFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PiecesInfoFragment instance) {
    // NullPointerException on null, raised before get(), so no presenter is requested.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is written on every call, overwriting any presenter set before.
    instance.presenter = presenterProvider.get();
  }
}
