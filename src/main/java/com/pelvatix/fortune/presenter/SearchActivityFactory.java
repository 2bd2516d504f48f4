package com.pelvatix.fortune.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * The factory of FortuneHomePresenter, under the name the component uses: a new presenter on every get(), filled
 * by the injector after its no-arg constructor.
 */
public final class SearchActivityFactory implements Factory<FortuneHomePresenter> {
  private final MembersInjector<FortuneHomePresenter> presenterProvider;

  public SearchActivityFactory(MembersInjector<FortuneHomePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public FortuneHomePresenter get() {
    return MembersInjectors.injectMembers(presenterProvider, new FortuneHomePresenter());
  }

  public static Factory<FortuneHomePresenter> create(MembersInjector<FortuneHomePresenter> presenterProvider) {
    return new SearchActivityFactory(presenterProvider);
  }
}
