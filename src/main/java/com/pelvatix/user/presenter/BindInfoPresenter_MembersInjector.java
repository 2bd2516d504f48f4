/*
 * Completes a BindInfoPresenter after construction. injectMembers asks each stored provider for a
 * value and assigns it to the matching field. This includes the lateinit userService that
 * uploadAppFile and queryBankInfo depend on.
 */
package com.pelvatix.user.presenter;

import android.content.Context;

import com.pelvatix.user.api.UserApiService;
import com.trello.rxlifecycle2.LifecycleProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the lifecycle, context and user service of a BindInfoPresenter.
 */
public final class BindInfoPresenter_MembersInjector implements MembersInjector<BindInfoPresenter> {
  /**
   * The providers are kept rather than their values, so each lookup happens during injectMembers.
   */
  private final Provider<LifecycleProvider<?>> lifecycleProvider;
  private final Provider<Context> context;
  private final Provider<UserApiService> userService;

  public BindInfoPresenter_MembersInjector(Provider<LifecycleProvider<?>> lifecycleProvider, Provider<Context> context,
      Provider<UserApiService> userService) {
    this.lifecycleProvider = lifecycleProvider;
    this.context = context;
    this.userService = userService;
  }

  public static MembersInjector<BindInfoPresenter> create(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> context, Provider<UserApiService> userService) {
    return new BindInfoPresenter_MembersInjector(lifecycleProvider, context, userService);
  }

  @Override
  public void injectMembers(BindInfoPresenter instance) {
    // A null target fails here before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.lifecycleProvider = lifecycleProvider.get();
    instance.context = context.get();
    // Until this assignment runs, reading the lateinit userService in the presenter throws, so
    // injection must precede either request method.
    instance.userService = userService.get();
  }
}
