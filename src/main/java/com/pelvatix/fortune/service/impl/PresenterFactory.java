/*
 * Builds FortuneServiceImpl objects for Dagger: get creates one with the no-argument constructor,
 * lets the held MembersInjector set its repository, and returns it.
 */
package com.pelvatix.fortune.service.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PresenterFactory implements Factory<FortuneServiceImpl> {
  private final MembersInjector<FortuneServiceImpl> presenterProvider;

  public PresenterFactory(MembersInjector<FortuneServiceImpl> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public FortuneServiceImpl get() {
    // Every call yields a separate service object with its repository already assigned.
    return MembersInjectors.injectMembers(presenterProvider, new FortuneServiceImpl());
  }

  /**
   * Only wraps the injector; nothing is built here.
   */
  public static Factory<FortuneServiceImpl> create(
      MembersInjector<FortuneServiceImpl> presenterProvider) {
    return new PresenterFactory(presenterProvider);
  }
}
