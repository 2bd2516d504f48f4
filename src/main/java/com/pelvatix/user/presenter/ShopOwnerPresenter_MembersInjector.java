/*
 * Assigns the three dependencies a ShopOwnerPresenter needs, taking each from a provider stored at
 * construction. The userService written here is the lateinit property read by getShopInfoList. The
 * lifecycleProvider written here is what that method passes to subscribeWithLifecycle. Injection
 * therefore has to finish before the presenter fetches a shop list.
 */
package com.pelvatix.user.presenter;

import android.content.Context;

import com.pelvatix.user.api.UserApiService;
import com.trello.rxlifecycle2.LifecycleProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the lifecycle, context and user service of a ShopOwnerPresenter.
 */
public final class ShopOwnerPresenter_MembersInjector implements MembersInjector<ShopOwnerPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;
  private final Provider<Context> context;
  private final Provider<UserApiService> userService;

  public ShopOwnerPresenter_MembersInjector(Provider<LifecycleProvider<?>> lifecycleProvider, Provider<Context> context,
      Provider<UserApiService> userService) {
    this.lifecycleProvider = lifecycleProvider;
    this.context = context;
    this.userService = userService;
  }

  public static MembersInjector<ShopOwnerPresenter> create(Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> context, Provider<UserApiService> userService) {
    return new ShopOwnerPresenter_MembersInjector(lifecycleProvider, context, userService);
  }

  @Override
  public void injectMembers(ShopOwnerPresenter instance) {
    // Rejecting a null target up front means no provider's get() runs for a call that cannot
    // complete.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.lifecycleProvider = lifecycleProvider.get();
    instance.context = context.get();
    instance.userService = userService.get();
  }
}
