/*
 * Hands Dagger new FortunePresenter objects. get constructs one with the no-argument constructor,
 * runs the stored MembersInjector over it, and returns that same object.
 */
package com.pelvatix.fortune.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class FortunePresenterFactory implements Factory<FortunePresenter> {
  private final MembersInjector<FortunePresenter> presenterProvider;

  public FortunePresenterFactory(MembersInjector<FortunePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public FortunePresenter get() {
    // The presenter is fully injected by the time it is returned.
    return MembersInjectors.injectMembers(presenterProvider, new FortunePresenter());
  }

  /**
   * Wraps the injector without building anything.
   */
  public static Factory<FortunePresenter> create(
      MembersInjector<FortunePresenter> presenterProvider) {
    return new FortunePresenterFactory(presenterProvider);
  }
}
