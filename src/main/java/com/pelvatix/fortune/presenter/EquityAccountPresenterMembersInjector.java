/*
 * Fills the three injected fields of an EquityAccountPresenter from Providers captured at
 * construction. EquityAccountPresenterFactory creates the presenter and passes it to
 * injectMembers. injectMembers reads each provider once per call and writes the lifecycle
 * provider, the context and the fortune service into the instance. Whether those values are new or
 * shared depends on how the providers are bound.
 */
package com.pelvatix.fortune.presenter;

import android.content.Context;

import com.pelvatix.fortune.service.FortuneService;
import com.trello.rxlifecycle2.LifecycleProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class EquityAccountPresenterMembersInjector implements MembersInjector<EquityAccountPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> context;

  private final Provider<FortuneService> useCase;

  public EquityAccountPresenterMembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> context,
      Provider<FortuneService> useCase) {
    // These checks run only when the JVM has assertions enabled; otherwise a null provider fails
    // later, inside injectMembers.
    assert lifecycleProvider != null;
    this.lifecycleProvider = lifecycleProvider;
    assert context != null;
    this.context = context;
    assert useCase != null;
    this.useCase = useCase;
  }

  public static MembersInjector<EquityAccountPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> context,
      Provider<FortuneService> useCase) {
    return new EquityAccountPresenterMembersInjector(lifecycleProvider, context, useCase);
  }

  @Override
  public void injectMembers(EquityAccountPresenter instance) {
    // A null instance is refused before any provider is read, so no field is written on that path.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.lifecycleProvider = lifecycleProvider.get();
    instance.context = context.get();
    // The provider named useCase is the one that fills the fortuneService field.
    instance.fortuneService = useCase.get();
  }
}
