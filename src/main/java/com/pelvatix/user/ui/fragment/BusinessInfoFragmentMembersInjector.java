/*
 * Dagger member injection for BusinessInfoFragment: the provider given to create or the
 * constructor is kept and asked for a presenter on every injectMembers call.
 */
package com.pelvatix.user.ui.fragment;

import com.pelvatix.user.presenter.RealNameSubmitPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a RealNameSubmitPresenter to BusinessInfoFragment.presenter.
 */
public final class BusinessInfoFragmentMembersInjector implements MembersInjector<BusinessInfoFragment> {
  private final Provider<RealNameSubmitPresenter> presenterProvider;

  public BusinessInfoFragmentMembersInjector(Provider<RealNameSubmitPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BusinessInfoFragment> create(Provider<RealNameSubmitPresenter> presenterProvider) {
    return new BusinessInfoFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BusinessInfoFragment instance) {
    // Null input fails fast with NullPointerException, before get() runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is overwritten on each call; whether presenters are shared depends on the
    // provider.
    instance.presenter = presenterProvider.get();
  }
}
