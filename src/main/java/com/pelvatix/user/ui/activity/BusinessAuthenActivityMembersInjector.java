/*
 * Assigns BusinessAuthenActivity.presenter from a stored RealNamePresenter provider, alongside the
 * route fields that BusinessAuthenActivity$$ARouter$$Autowired fills. Each injectMembers call
 * takes one value from the provider.
 */
package com.pelvatix.user.ui.activity;

import com.pelvatix.user.presenter.RealNamePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a RealNamePresenter to BusinessAuthenActivity.presenter.
 */
public final class BusinessAuthenActivityMembersInjector implements MembersInjector<BusinessAuthenActivity> {
  private final Provider<RealNamePresenter> presenterProvider;

  public BusinessAuthenActivityMembersInjector(Provider<RealNamePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BusinessAuthenActivity> create(Provider<RealNamePresenter> presenterProvider) {
    return new BusinessAuthenActivityMembersInjector(presenterProvider);
  }

  /**
   * Throws a NullPointerException for null before calling the provider.
   */
  @Override
  public void injectMembers(BusinessAuthenActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
