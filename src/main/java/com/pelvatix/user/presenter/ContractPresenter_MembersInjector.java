/*
 * Fills a ContractPresenter's dependencies after construction. Three providers are stored up
 * front. injectMembers pulls one value from each and assigns it to the matching presenter field.
 */
package com.pelvatix.user.presenter;

import android.content.Context;

import com.pelvatix.user.api.UserApiService;
import com.trello.rxlifecycle2.LifecycleProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the lifecycle, context and user service of a ContractPresenter.
 */
public final class ContractPresenter_MembersInjector implements MembersInjector<ContractPresenter> {
  /**
   * Values are not held here; each injection asks the providers again.
   */
  private final Provider<LifecycleProvider<?>> lifecycleProvider;
  private final Provider<Context> context;
  private final Provider<UserApiService> userService;

  public ContractPresenter_MembersInjector(Provider<LifecycleProvider<?>> lifecycleProvider, Provider<Context> context,
      Provider<UserApiService> userService) {
    this.lifecycleProvider = lifecycleProvider;
    this.context = context;
    this.userService = userService;
  }

  public static MembersInjector<ContractPresenter> create(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> context, Provider<UserApiService> userService) {
    return new ContractPresenter_MembersInjector(lifecycleProvider, context, userService);
  }

  @Override
  public void injectMembers(ContractPresenter instance) {
    // A null presenter throws before any provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct assignment requires these fields to be non-private in the presenter.
    instance.lifecycleProvider = lifecycleProvider.get();
    instance.context = context.get();
    instance.userService = userService.get();
  }
}
