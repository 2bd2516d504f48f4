/*
 * Completes a CashierListsPresenter after construction. Its accoutService is lateinit, and
 * loadCasherList uses both accoutService and lifecycleProvider. This injector stores three
 * providers and writes one value from each into those fields, so injectMembers must run before
 * loadCasherList.
 */
package com.pelvatix.accout.presenter;

import android.content.Context;

import com.pelvatix.accout.model.AccoutService;
import com.trello.rxlifecycle2.LifecycleProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Writes the lifecycle, context and service into an existing CashierListsPresenter, one after another.
 */
public final class CashierListsPresenter_MembersInjector implements MembersInjector<CashierListsPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> context;

  /**
   * Supplies the value for the lateinit accoutService property.
   */
  private final Provider<AccoutService> serviceProvider;

  public CashierListsPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> context,
      Provider<AccoutService> serviceProvider) {
    // Only checked with assertions enabled; otherwise a null provider fails later inside
    // injectMembers.
    assert lifecycleProvider != null;
    this.lifecycleProvider = lifecycleProvider;
    assert context != null;
    this.context = context;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<CashierListsPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> context,
      Provider<AccoutService> serviceProvider) {
    return new CashierListsPresenter_MembersInjector(lifecycleProvider, context, serviceProvider);
  }

  @Override
  public void injectMembers(CashierListsPresenter instance) {
    // Stops before any provider is asked when the target is null.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.lifecycleProvider = lifecycleProvider.get();
    instance.context = context.get();
    // Until this line runs, reading accoutService on the target throws, because the property is
    // lateinit.
    instance.accoutService = serviceProvider.get();
  }
}
