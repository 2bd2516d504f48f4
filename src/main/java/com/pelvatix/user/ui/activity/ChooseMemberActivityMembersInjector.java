/*
 * Fills ChooseMemberActivity's presenter after the activity is constructed: the injector keeps the
 * provider passed to create or the constructor, and injectMembers copies one value from it into
 * the activity.
 */
package com.pelvatix.user.ui.activity;

import com.pelvatix.user.presenter.CasherListPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a CasherListPresenter to ChooseMemberActivity.presenter.
 */
public final class ChooseMemberActivityMembersInjector implements MembersInjector<ChooseMemberActivity> {
  private final Provider<CasherListPresenter> presenterProvider;

  public ChooseMemberActivityMembersInjector(Provider<CasherListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChooseMemberActivity> create(Provider<CasherListPresenter> presenterProvider) {
    return new ChooseMemberActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ChooseMemberActivity instance) {
    // A null activity fails here with NullPointerException before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
