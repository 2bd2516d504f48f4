/*
 * Fills a CrmTransDetailPresenter that already exists. SettingsActivityFactory builds the
 * presenter with its no-arg constructor and passes it here. injectMembers then reads each of the
 * three providers held since construction and writes the results into the presenter's
 * lifecycleProvider, context and fortuneService fields. Every presenter filled by one injector
 * draws from the same three providers.
 */
package com.pelvatix.fortune.presenter;

import android.content.Context;

import com.pelvatix.fortune.service.FortuneService;
import com.trello.rxlifecycle2.LifecycleProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * The members injector of CrmTransDetailPresenter, under the name the component uses: writes the lifecycle, context
 * and service into it, one after another.
 */
public final class SettingsActivityMembersInjector implements MembersInjector<CrmTransDetailPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> context;

  private final Provider<FortuneService> serviceProvider;

  public SettingsActivityMembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> context,
      Provider<FortuneService> serviceProvider) {
    // Java asserts run only when assertions are enabled. Without them, a null provider is stored
    // here and fails only when injectMembers calls get() on it.
    assert lifecycleProvider != null;
    this.lifecycleProvider = lifecycleProvider;
    assert context != null;
    this.context = context;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<CrmTransDetailPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> context,
      Provider<FortuneService> serviceProvider) {
    return new SettingsActivityMembersInjector(lifecycleProvider, context, serviceProvider);
  }

  @Override
  public void injectMembers(CrmTransDetailPresenter instance) {
    // A null target throws before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every provider is read again on each call, so injecting the same presenter twice replaces
    // all three fields.
    instance.lifecycleProvider = lifecycleProvider.get();
    instance.context = context.get();
    instance.fortuneService = serviceProvider.get();
  }
}
