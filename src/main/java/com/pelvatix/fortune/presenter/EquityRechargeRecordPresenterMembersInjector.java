/*
 * Fills an EquityRechargeRecordPresenter instance supplied by the caller with a lifecycle
 * provider, a context and a fortune service. These come from three Providers stored when the
 * injector is built. Each injectMembers call reads every provider once and assigns the results
 * directly to the presenter's fields. For this to work, those fields must be visible from this
 * package.
 */
package com.pelvatix.fortune.presenter;

import android.content.Context;

import com.pelvatix.fortune.service.FortuneService;
import com.trello.rxlifecycle2.LifecycleProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class EquityRechargeRecordPresenterMembersInjector implements MembersInjector<EquityRechargeRecordPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> context;

  private final Provider<FortuneService> useCase;

  public EquityRechargeRecordPresenterMembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> context,
      Provider<FortuneService> useCase) {
    // The non-null checks are active only with assertions enabled; a null provider otherwise
    // surfaces as a NullPointerException during injection.
    assert lifecycleProvider != null;
    this.lifecycleProvider = lifecycleProvider;
    assert context != null;
    this.context = context;
    assert useCase != null;
    this.useCase = useCase;
  }

  public static MembersInjector<EquityRechargeRecordPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> context,
      Provider<FortuneService> useCase) {
    return new EquityRechargeRecordPresenterMembersInjector(lifecycleProvider, context, useCase);
  }

  @Override
  public void injectMembers(EquityRechargeRecordPresenter instance) {
    // A null instance stops injection before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.lifecycleProvider = lifecycleProvider.get();
    instance.context = context.get();
    // The fortuneService field is filled from the provider named useCase.
    instance.fortuneService = useCase.get();
  }
}
