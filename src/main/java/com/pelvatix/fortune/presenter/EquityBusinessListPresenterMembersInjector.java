/*
 * Injects the lifecycle provider, context and fortune service into an EquityBusinessListPresenter.
 * The three Providers are stored at construction and read once each per injectMembers call.
 * EquityBusinessListPresenterFactory passes each presenter it creates through this injector. The
 * injected values also reach BuyTypeListActivity, which receives such a presenter.
 */
package com.pelvatix.fortune.presenter;

import android.content.Context;

import com.pelvatix.fortune.service.FortuneService;
import com.trello.rxlifecycle2.LifecycleProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class EquityBusinessListPresenterMembersInjector implements MembersInjector<EquityBusinessListPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> context;

  private final Provider<FortuneService> useCase;

  public EquityBusinessListPresenterMembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> context,
      Provider<FortuneService> useCase) {
    // These asserts are evaluated only when assertions are enabled, so production code may still
    // end up storing a null provider.
    assert lifecycleProvider != null;
    this.lifecycleProvider = lifecycleProvider;
    assert context != null;
    this.context = context;
    assert useCase != null;
    this.useCase = useCase;
  }

  public static MembersInjector<EquityBusinessListPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> context,
      Provider<FortuneService> useCase) {
    return new EquityBusinessListPresenterMembersInjector(lifecycleProvider, context, useCase);
  }

  @Override
  public void injectMembers(EquityBusinessListPresenter instance) {
    // Fails fast on a null target, before any provider get is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.lifecycleProvider = lifecycleProvider.get();
    instance.context = context.get();
    // The field is fortuneService even though its source provider is named useCase.
    instance.fortuneService = useCase.get();
  }
}
