/*
 * Fills a SettleListActivity's presenter after construction: the provider passed to create is
 * kept, and injectMembers copies one presenter from it onto the activity given.
 */
package com.pelvatix.user.ui.activity;

import com.pelvatix.user.presenter.SettlePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a SettlePresenter to SettleListActivity.presenter.
 */
public final class SettleListActivityMembersInjector implements MembersInjector<SettleListActivity> {
  private final Provider<SettlePresenter> presenterProvider;

  public SettleListActivityMembersInjector(Provider<SettlePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SettleListActivity> create(Provider<SettlePresenter> presenterProvider) {
    return new SettleListActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SettleListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get again, so repeated injection may swap in another presenter
    // instance.
    instance.presenter = presenterProvider.get();
  }
}
