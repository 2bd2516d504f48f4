/*
 * Supplies a constructed ProjectDetailActivity with its presenter under Dagger: create stores the
 * provider, and injectMembers copies one value from it onto the activity given.
 */
package com.pelvatix.user.ui.activity;

import com.pelvatix.user.presenter.AutoTransferPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns an AutoTransferPresenter to ProjectDetailActivity.presenter.
 */
public final class ProjectDetailActivityMembersInjector implements MembersInjector<ProjectDetailActivity> {
  private final Provider<AutoTransferPresenter> presenterProvider;

  public ProjectDetailActivityMembersInjector(Provider<AutoTransferPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProjectDetailActivity> create(Provider<AutoTransferPresenter> presenterProvider) {
    return new ProjectDetailActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProjectDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The assignment overwrites any earlier value, so a second injection leaves the activity with
    // whatever the provider returns at that time.
    instance.presenter = presenterProvider.get();
  }
}
