/*
 * Injects a lifecycle provider, context and fortune service into a VirtualAccountListPresenter.
 * The values come from Providers held since construction. VirtualAccountListPresenterFactory
 * passes each new presenter through injectMembers, which reads every provider once per call. The
 * injected presenter is what ChoiceAccountActivity receives.
 */
package com.pelvatix.fortune.presenter;

import android.content.Context;

import com.pelvatix.fortune.service.FortuneService;
import com.trello.rxlifecycle2.LifecycleProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class VirtualAccountListPresenterMembersInjector implements MembersInjector<VirtualAccountListPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> context;

  private final Provider<FortuneService> useCase;

  public VirtualAccountListPresenterMembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> context,
      Provider<FortuneService> useCase) {
    // These asserts are evaluated only when assertions are enabled.
    assert lifecycleProvider != null;
    this.lifecycleProvider = lifecycleProvider;
    assert context != null;
    this.context = context;
    assert useCase != null;
    this.useCase = useCase;
  }

  public static MembersInjector<VirtualAccountListPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> context,
      Provider<FortuneService> useCase) {
    return new VirtualAccountListPresenterMembersInjector(lifecycleProvider, context, useCase);
  }

  @Override
  public void injectMembers(VirtualAccountListPresenter instance) {
    // Rejects a null target before any provider is queried, so injection is all or nothing on this
    // path.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.lifecycleProvider = lifecycleProvider.get();
    instance.context = context.get();
    // The fortuneService field is filled from the useCase provider.
    instance.fortuneService = useCase.get();
  }
}
