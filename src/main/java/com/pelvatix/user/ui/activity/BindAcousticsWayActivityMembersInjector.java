/*
 * Sets BindAcousticsWayActivity.presenter from a BindDevicePresenter provider, queried once per
 * injectMembers call. The activity's initView calls presenter.setView right after its component's
 * inject call.
 */
package com.pelvatix.user.ui.activity;

import com.pelvatix.user.presenter.BindDevicePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a BindDevicePresenter to BindAcousticsWayActivity.presenter.
 */
public final class BindAcousticsWayActivityMembersInjector implements MembersInjector<BindAcousticsWayActivity> {
  private final Provider<BindDevicePresenter> presenterProvider;

  public BindAcousticsWayActivityMembersInjector(Provider<BindDevicePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BindAcousticsWayActivity> create(Provider<BindDevicePresenter> presenterProvider) {
    return new BindAcousticsWayActivityMembersInjector(presenterProvider);
  }

  /**
   * A null activity throws a NullPointerException before the provider is queried.
   */
  @Override
  public void injectMembers(BindAcousticsWayActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
