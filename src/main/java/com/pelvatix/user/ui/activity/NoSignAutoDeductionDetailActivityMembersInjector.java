/*
 * Sets the presenter on an existing NoSignAutoDeductionDetailActivity for Dagger: the injector
 * keeps the provider given to create or its constructor, and injectMembers pulls one presenter
 * from it into the activity passed in.
 */
package com.pelvatix.user.ui.activity;

import com.pelvatix.user.presenter.SignatureConfirmPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a SignatureConfirmPresenter to NoSignAutoDeductionDetailActivity.presenter.
 */
public final class NoSignAutoDeductionDetailActivityMembersInjector implements MembersInjector<NoSignAutoDeductionDetailActivity> {
  private final Provider<SignatureConfirmPresenter> presenterProvider;

  public NoSignAutoDeductionDetailActivityMembersInjector(Provider<SignatureConfirmPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NoSignAutoDeductionDetailActivity> create(Provider<SignatureConfirmPresenter> presenterProvider) {
    return new NoSignAutoDeductionDetailActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NoSignAutoDeductionDetailActivity instance) {
    // Checking for null first means a missing activity fails fast with NullPointerException and
    // never reaches the provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
