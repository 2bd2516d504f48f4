/*
 * Completes an EnterprisePayDialogActivity for Dagger: create wraps a provider of the activity's
 * presenter, and injectMembers, once handed the activity, takes one presenter from that provider
 * and stores it on the activity.
 */
package com.pelvatix.user.ui.activity;

import com.pelvatix.user.presenter.OpenEnterprisePayPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a OpenEnterprisePayPresenter to EnterprisePayDialogActivity.presenter.
 */
public final class EnterprisePayDialogActivityMembersInjector implements MembersInjector<EnterprisePayDialogActivity> {
  private final Provider<OpenEnterprisePayPresenter> presenterProvider;

  public EnterprisePayDialogActivityMembersInjector(Provider<OpenEnterprisePayPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EnterprisePayDialogActivity> create(Provider<OpenEnterprisePayPresenter> presenterProvider) {
    return new EnterprisePayDialogActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EnterprisePayDialogActivity instance) {
    // A null activity is refused with NullPointerException before any presenter is requested from
    // the provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
