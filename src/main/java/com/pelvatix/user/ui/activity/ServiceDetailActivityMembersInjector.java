/*
 * Completes a constructed ServiceDetailActivity under Dagger: the injector stores the provider
 * passed to create, and injectMembers, given the activity, takes a presenter from that provider
 * and assigns it.
 */
package com.pelvatix.user.ui.activity;

import com.pelvatix.user.presenter.SignatureCancelPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a SignatureCancelPresenter to ServiceDetailActivity.presenter.
 */
public final class ServiceDetailActivityMembersInjector implements MembersInjector<ServiceDetailActivity> {
  private final Provider<SignatureCancelPresenter> presenterProvider;

  public ServiceDetailActivityMembersInjector(Provider<SignatureCancelPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ServiceDetailActivity> create(Provider<SignatureCancelPresenter> presenterProvider) {
    return new ServiceDetailActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ServiceDetailActivity instance) {
    // A null activity is rejected with NullPointerException before the provider is consulted, so
    // no presenter is requested for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
