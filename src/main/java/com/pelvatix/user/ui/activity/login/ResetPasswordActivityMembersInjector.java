/*
 * Fills a ResetPasswordActivity's presenter after the activity is built: create wraps a presenter
 * provider, and each injectMembers call reads one presenter from it into the activity passed in.
 */
package com.pelvatix.user.ui.activity.login;

import com.pelvatix.user.presenter.ResetPasswordPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a ResetPasswordPresenter to ResetPasswordActivity.presenter.
 */
public final class ResetPasswordActivityMembersInjector implements MembersInjector<ResetPasswordActivity> {
  private final Provider<ResetPasswordPresenter> presenterProvider;

  public ResetPasswordActivityMembersInjector(Provider<ResetPasswordPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ResetPasswordActivity> create(Provider<ResetPasswordPresenter> presenterProvider) {
    return new ResetPasswordActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ResetPasswordActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The assignment overwrites any earlier presenter, so a repeated injection leaves whatever the
    // provider returns at that time.
    instance.presenter = presenterProvider.get();
  }
}
