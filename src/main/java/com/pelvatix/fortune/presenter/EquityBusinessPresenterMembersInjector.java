/*
 * Sets the lifecycle provider, context and fortune service fields of an EquityBusinessPresenter
 * from three Providers fixed at construction. EquityBusinessPresenterFactory sends each newly
 * created presenter through injectMembers. Each provider is asked exactly once per injection. The
 * resulting presenter is what EquietAccountBuyHistoryActivity receives.
 */
package com.pelvatix.fortune.presenter;

import android.content.Context;

import com.pelvatix.fortune.service.FortuneService;
import com.trello.rxlifecycle2.LifecycleProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class EquityBusinessPresenterMembersInjector implements MembersInjector<EquityBusinessPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> context;

  private final Provider<FortuneService> useCase;

  public EquityBusinessPresenterMembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> context,
      Provider<FortuneService> useCase) {
    // These checks apply only when the JVM runs with assertions enabled.
    assert lifecycleProvider != null;
    this.lifecycleProvider = lifecycleProvider;
    assert context != null;
    this.context = context;
    assert useCase != null;
    this.useCase = useCase;
  }

  public static MembersInjector<EquityBusinessPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> context,
      Provider<FortuneService> useCase) {
    return new EquityBusinessPresenterMembersInjector(lifecycleProvider, context, useCase);
  }

  @Override
  public void injectMembers(EquityBusinessPresenter instance) {
    // Checked before any assignment, so a null target causes no provider lookups.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.lifecycleProvider = lifecycleProvider.get();
    instance.context = context.get();
    // The useCase provider supplies the fortuneService field.
    instance.fortuneService = useCase.get();
  }
}
