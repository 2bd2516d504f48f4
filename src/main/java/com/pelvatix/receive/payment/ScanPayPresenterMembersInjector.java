/*
 * Sets the lifecycleProvider, context and receiveService fields of a ScanPayPresenter from three
 * providers, with one get per provider per injection. ReceiveComponent passes it the same three
 * upstream providers it gives the other presenter injectors, so these presenters share whatever
 * those providers return.
 */
package com.pelvatix.receive.payment;

import android.content.Context;

import com.pelvatix.receive.service.ReceiveService;
import com.trello.rxlifecycle2.LifecycleProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ScanPayPresenterMembersInjector implements MembersInjector<ScanPayPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ReceiveService> repositoryProvider;

  /**
   * The asserts check arguments only when assertions are enabled; otherwise nulls are stored and
   * surface as a NullPointerException on the first injection.
   */
  public ScanPayPresenterMembersInjector(Provider<LifecycleProvider<?>> lifecycleProvider,
                                         Provider<Context> contextProvider,
                                         Provider<ReceiveService> repositoryProvider) {
    assert lifecycleProvider != null;
    this.lifecycleProvider = lifecycleProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<ScanPayPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<ReceiveService> repositoryProvider) {
    return new ScanPayPresenterMembersInjector(lifecycleProvider, contextProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(ScanPayPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned lifecycle first, then context, then service; a failing get leaves the
    // earlier fields set and the later ones untouched.
    instance.lifecycleProvider = lifecycleProvider.get();
    instance.context = contextProvider.get();
    instance.receiveService = repositoryProvider.get();
  }
}
