/*
 * Injects a CollectionDevActivity's presenter field after the activity has been created: create
 * stores a presenter provider, and injectMembers, given the activity, pulls one presenter from
 * that provider and assigns it.
 */
package com.pelvatix.user.ui.activity;

import com.pelvatix.user.presenter.PosDevicesPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a PosDevicesPresenter to CollectionDevActivity.presenter.
 */
public final class CollectionDevActivityMembersInjector implements MembersInjector<CollectionDevActivity> {
  private final Provider<PosDevicesPresenter> presenterProvider;

  public CollectionDevActivityMembersInjector(Provider<PosDevicesPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CollectionDevActivity> create(Provider<PosDevicesPresenter> presenterProvider) {
    return new CollectionDevActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CollectionDevActivity instance) {
    // The null check runs first, so a null activity never triggers a provider lookup.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
