/*
 * Fills the three dependency fields of a PaymentCodePresenter, namely the lifecycle provider, the
 * Context and the ReceiveService, each taken from its own Provider at injection time.
 * ReceiveMembersProvider pairs with it to build ready presenters, and ReceiveComponent gives it
 * the providers it shares with the other presenter injectors.
 */
package com.pelvatix.receive.payment;

import android.content.Context;

import com.pelvatix.receive.service.ReceiveService;
import com.trello.rxlifecycle2.LifecycleProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ReceiveMembersInjector implements MembersInjector<PaymentCodePresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ReceiveService> repositoryProvider;

  /**
   * The asserts check arguments only when assertions are enabled; otherwise nulls are stored and
   * show up as a NullPointerException on the first injection.
   */
  public ReceiveMembersInjector(Provider<LifecycleProvider<?>> lifecycleProvider,
                                Provider<Context> contextProvider,
                                Provider<ReceiveService> repositoryProvider) {
    assert lifecycleProvider != null;
    this.lifecycleProvider = lifecycleProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<PaymentCodePresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<ReceiveService> repositoryProvider) {
    return new ReceiveMembersInjector(lifecycleProvider, contextProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(PaymentCodePresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this order; if a later get throws, the earlier fields stay assigned on the
    // instance.
    instance.lifecycleProvider = lifecycleProvider.get();
    instance.context = contextProvider.get();
    instance.receiveService = repositoryProvider.get();
  }
}
