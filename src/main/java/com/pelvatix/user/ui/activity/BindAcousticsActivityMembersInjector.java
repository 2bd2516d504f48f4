/*
 * BindAcousticsActivity receives a SpeakerDevicePresenter, not a presenter named after the
 * activity. It comes from a provider stored at construction and queried once per injectMembers
 * call.
 */
package com.pelvatix.user.ui.activity;

import com.pelvatix.user.presenter.SpeakerDevicePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a SpeakerDevicePresenter to BindAcousticsActivity.presenter.
 */
public final class BindAcousticsActivityMembersInjector implements MembersInjector<BindAcousticsActivity> {
  private final Provider<SpeakerDevicePresenter> presenterProvider;

  public BindAcousticsActivityMembersInjector(Provider<SpeakerDevicePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BindAcousticsActivity> create(Provider<SpeakerDevicePresenter> presenterProvider) {
    return new BindAcousticsActivityMembersInjector(presenterProvider);
  }

  /**
   * A null activity throws a NullPointerException and leaves the provider unused.
   */
  @Override
  public void injectMembers(BindAcousticsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
