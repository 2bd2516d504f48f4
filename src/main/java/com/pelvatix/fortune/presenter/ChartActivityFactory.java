package com.pelvatix.fortune.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * The factory of TransferPresenter, under the name the component uses: a new presenter on every get(), filled
 * by the injector after its no-arg constructor.
 */
public final class ChartActivityFactory implements Factory<TransferPresenter> {
  private final MembersInjector<TransferPresenter> presenterProvider;

  public ChartActivityFactory(MembersInjector<TransferPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public TransferPresenter get() {
    return MembersInjectors.injectMembers(presenterProvider, new TransferPresenter());
  }

  public static Factory<TransferPresenter> create(MembersInjector<TransferPresenter> presenterProvider) {
    return new ChartActivityFactory(presenterProvider);
  }
}
