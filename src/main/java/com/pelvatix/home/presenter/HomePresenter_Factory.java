/*
 * Builds a com.pelvatix.mine.presenter.HomePresenter with its no-arg constructor. It then passes
 * the presenter through the members injector given at construction and returns it. create() is a
 * static shortcut to the same constructor.
 */
package com.pelvatix.home.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Hands out a new HomePresenter on every get(), its members filled by the injector.
 */
public final class HomePresenter_Factory implements Factory<com.pelvatix.mine.presenter.HomePresenter> {
  private final MembersInjector<com.pelvatix.mine.presenter.HomePresenter> membersInjector;

  public HomePresenter_Factory(MembersInjector<com.pelvatix.mine.presenter.HomePresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public com.pelvatix.mine.presenter.HomePresenter get() {
    // Nothing is cached, so two get() calls return two separately filled presenters.
    return MembersInjectors.injectMembers(membersInjector, new com.pelvatix.mine.presenter.HomePresenter());
  }

  public static Factory<com.pelvatix.mine.presenter.HomePresenter> create(MembersInjector<com.pelvatix.mine.presenter.HomePresenter> membersInjector) {
    return new HomePresenter_Factory(membersInjector);
  }
}
