package com.pelvatix.fortune.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * The factory of SettleDetailPresenter, under the name the component uses: a new presenter on every get(), filled
 * by the injector after its no-arg constructor.
 */
public final class MessageActivityFactory implements Factory<SettleDetailPresenter> {
  private final MembersInjector<SettleDetailPresenter> presenterProvider;

  public MessageActivityFactory(MembersInjector<SettleDetailPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public SettleDetailPresenter get() {
    return MembersInjectors.injectMembers(presenterProvider, new SettleDetailPresenter());
  }

  public static Factory<SettleDetailPresenter> create(MembersInjector<SettleDetailPresenter> presenterProvider) {
    return new MessageActivityFactory(presenterProvider);
  }
}
