/*
 * Sets a TradeLabelActivity's presenter field from a TradeLabelPresenter provider whenever Dagger
 * injects the activity, and rejects a null activity.
 */
package com.pelvatix.receive.ui.activity;

import com.pelvatix.receive.payment.TradeLabelPresenter;

import dagger.MembersInjector;

public final class TradeLabelActivityMembersInjector implements MembersInjector<TradeLabelActivity> {
  private final javax.inject.Provider<TradeLabelPresenter> provider;

  public TradeLabelActivityMembersInjector(javax.inject.Provider<TradeLabelPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<TradeLabelActivity> create(javax.inject.Provider<TradeLabelPresenter> provider) {
    return new TradeLabelActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(TradeLabelActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // One provider call per injection; calling injectMembers again overwrites the field with the
    // provider's next result.
    instance.presenter = provider.get();
  }
}
