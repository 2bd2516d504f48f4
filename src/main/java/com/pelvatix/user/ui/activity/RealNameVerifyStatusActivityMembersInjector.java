/*
 * Fills a RealNameVerifyStatusActivity's presenter after the activity exists: the injector holds
 * the provider handed to create, and each injectMembers call assigns one presenter from it to the
 * activity passed in.
 */
package com.pelvatix.user.ui.activity;

import com.pelvatix.user.presenter.RealNameDocumentPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a RealNameDocumentPresenter to RealNameVerifyStatusActivity.presenter.
 */
public final class RealNameVerifyStatusActivityMembersInjector implements MembersInjector<RealNameVerifyStatusActivity> {
  private final Provider<RealNameDocumentPresenter> presenterProvider;

  public RealNameVerifyStatusActivityMembersInjector(Provider<RealNameDocumentPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RealNameVerifyStatusActivity> create(Provider<RealNameDocumentPresenter> presenterProvider) {
    return new RealNameVerifyStatusActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RealNameVerifyStatusActivity instance) {
    // A null activity throws NullPointerException here, before the provider is asked for a
    // presenter.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
