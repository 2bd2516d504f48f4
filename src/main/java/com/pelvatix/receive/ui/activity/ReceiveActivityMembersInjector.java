/*
 * Gives a ReceiveActivity its ReceivePresenter during injection, taking the presenter from the
 * stored provider and refusing a null activity.
 */
package com.pelvatix.receive.ui.activity;

import dagger.MembersInjector;

public final class ReceiveActivityMembersInjector implements MembersInjector<ReceiveActivity> {
  private final javax.inject.Provider<com.pelvatix.receive.payment.ReceivePresenter> provider;

  public ReceiveActivityMembersInjector(
      javax.inject.Provider<com.pelvatix.receive.payment.ReceivePresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<ReceiveActivity> create(
      javax.inject.Provider<com.pelvatix.receive.payment.ReceivePresenter> provider) {
    return new ReceiveActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(ReceiveActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigned on every injection call, so injecting the same activity twice replaces the
    // presenter with whatever the provider returns next.
    instance.presenter = provider.get();
  }
}
