/*
 * Fills an existing com.pelvatix.mine.presenter.HomePresenter, the presenter that
 * HomePresenter_Factory builds and passes in. injectMembers reads the lifecycle, context and
 * HomeService providers held since construction and writes each result into the presenter's
 * lifecycleProvider, context and homeService fields.
 */
package com.pelvatix.home.presenter;

import android.content.Context;

import com.pelvatix.home.service.HomeService;
import com.trello.rxlifecycle2.LifecycleProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Writes the lifecycle, context and service into an existing HomePresenter, one after another.
 */
public final class HomePresenter_MembersInjector implements MembersInjector<com.pelvatix.mine.presenter.HomePresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> context;

  private final Provider<HomeService> serviceProvider;

  public HomePresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> context,
      Provider<HomeService> serviceProvider) {
    // Java asserts run only when assertions are enabled. Without them, a null provider is stored
    // here and fails at injectMembers.
    assert lifecycleProvider != null;
    this.lifecycleProvider = lifecycleProvider;
    assert context != null;
    this.context = context;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<com.pelvatix.mine.presenter.HomePresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> context,
      Provider<HomeService> serviceProvider) {
    return new HomePresenter_MembersInjector(lifecycleProvider, context, serviceProvider);
  }

  @Override
  public void injectMembers(com.pelvatix.mine.presenter.HomePresenter instance) {
    // A null target throws before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every provider is read again on each call, so a second injection into the same presenter
    // replaces all three fields.
    instance.lifecycleProvider = lifecycleProvider.get();
    instance.context = context.get();
    instance.homeService = serviceProvider.get();
  }
}
