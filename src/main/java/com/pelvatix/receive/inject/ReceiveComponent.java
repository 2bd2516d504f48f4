/*
 * Wires the object graph for the receive screens. The Builder collects a ReceiveServiceModule and
 * an ActivityComponent. initialize then chains factories so that the component's lifecycle
 * provider and context, plus one ReceiveService provider, feed four presenter injectors, and each
 * inject method fills one activity type. The presenter Providers built here construct a new
 * presenter on every get, and each presenter fetches its dependencies from the three shared
 * upstream providers at that moment.
 */
package com.pelvatix.receive.inject;

import android.content.Context;

import com.pelvatix.base.di.component.ActivityComponent;
import com.pelvatix.receive.data.respository.ReceiveRespository_Factory;
import com.pelvatix.receive.di.ReceiveServiceModule;
import com.pelvatix.receive.di.RepositoryProvider;
import com.pelvatix.receive.payment.PaymentCodePresenter;
import com.pelvatix.receive.payment.ReceiveMembersInjector;
import com.pelvatix.receive.payment.ReceiveMembersProvider;
import com.pelvatix.receive.payment.ReceivePresenter;
import com.pelvatix.receive.payment.ReceivePresenterMembersInjector;
import com.pelvatix.receive.payment.ReceivePresenterProvider;
import com.pelvatix.receive.payment.ScanPayPresenter;
import com.pelvatix.receive.payment.ScanPayPresenterMembersInjector;
import com.pelvatix.receive.payment.ScanPayPresenterProvider;
import com.pelvatix.receive.payment.TradeLabelPresenter;
import com.pelvatix.receive.payment.TradeLabelPresenterMembersInjector;
import com.pelvatix.receive.payment.TradeLabelPresenterProvider;
import com.pelvatix.receive.service.ReceiveService;
import com.pelvatix.receive.injection.presenter.PresenterFactory;
import com.pelvatix.receive.injection.presenter.PresenterMembersInjector;
import com.pelvatix.receive.injection.presenter.ReceiveServiceImpl;
import com.pelvatix.receive.ui.activity.PaymentCodeActivity;
import com.pelvatix.receive.ui.activity.PaymentCodeActivityMembersInjector;
import com.pelvatix.receive.ui.activity.ReceiveActivity;
import com.pelvatix.receive.ui.activity.ReceiveActivityMembersInjector;
import com.pelvatix.receive.ui.activity.ScanActivity;
import com.pelvatix.receive.ui.activity.ScanActivityMembersInjector;
import com.pelvatix.receive.ui.activity.TradeLabelActivity;
import com.pelvatix.receive.ui.activity.TradeLabelActivityMembersInjector;
import com.trello.rxlifecycle2.LifecycleProvider;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ReceiveComponent implements ActivityInjector {
  /**
   * Reads lifecycleProvider from the ActivityComponent on every get, through
   * LifecycleProviderProvider.
   */
  private Provider<LifecycleProvider<?>> lifecycleProviderProvider;

  private Provider<Context> contextProvider;

  /**
   * Shared by all four presenter injectors; each get goes through RepositoryProvider and so
   * through the module.
   */
  private Provider<ReceiveService> receiveRepositoryProvider;

  /**
   * Typed as a MembersInjector; the Provider built from it is receiveMembersInjector.
   */
  private MembersInjector<ReceivePresenter> receiveMembersProvider;

  private Provider<ReceivePresenter> receiveMembersInjector;

  private MembersInjector<ReceiveActivity> receiveActivityInjector;

  private MembersInjector<PaymentCodePresenter> paymentMembersProvider;

  private Provider<PaymentCodePresenter> paymentProvider;

  private MembersInjector<PaymentCodeActivity> paymentCodeActivityInjector;

  private MembersInjector<ScanPayPresenter> scanMembersProvider;

  private Provider<ScanPayPresenter> scanProvider;

  private MembersInjector<ScanActivity> scanActivityInjector;

  private MembersInjector<TradeLabelPresenter> labelMembersProvider;

  private Provider<TradeLabelPresenter> labelProvider;

  private MembersInjector<TradeLabelActivity> tradeLabelActivityInjector;

  /**
   * Read only inside initialize, to build repositoryProvider.
   */
  private MembersInjector<ReceiveServiceImpl> repositoryMembersInjector;

  private Provider<ReceiveServiceImpl> repositoryProvider;

  /**
   * Private, so instances come only from Builder.build, which has already checked baseComponent;
   * the assert fires only when assertions are enabled.
   */
  private ReceiveComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each create call reads fields assigned on earlier lines, so moving a line
   * above the one that sets its input passes null, which the factories' asserts catch only when
   * assertions are enabled. Chain for ReceiveActivity: ReceiveRespository_Factory, then
   * repositoryMembersInjector, repositoryProvider and receiveRepositoryProvider, then, together
   * with the lifecycle and context providers, receiveMembersProvider, receiveMembersInjector and
   * receiveActivityInjector.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Both ActivityComponent adapters read the component lazily, at each get, not at this point.
    this.lifecycleProviderProvider =
        new LifecycleProviderProvider(builder.baseComponent);
    this.contextProvider = new ContextProvider(builder.baseComponent);
    this.repositoryMembersInjector =
        PresenterMembersInjector.create(ReceiveRespository_Factory.create());
    this.repositoryProvider = PresenterFactory.create(repositoryMembersInjector);
    // builder.repositoryModule is non-null here because build puts in a default module when none
    // was set.
    this.receiveRepositoryProvider =
        RepositoryProvider.create(builder.repositoryModule, repositoryProvider);
    this.receiveMembersProvider =
        ReceivePresenterMembersInjector.create(
            lifecycleProviderProvider, contextProvider, receiveRepositoryProvider);
    this.receiveMembersInjector = ReceivePresenterProvider.create(receiveMembersProvider);
    this.receiveActivityInjector =
        ReceiveActivityMembersInjector.create(receiveMembersInjector);
    // PaymentCodePresenter is wired through ReceiveMembersInjector and ReceiveMembersProvider.
    this.paymentMembersProvider =
        ReceiveMembersInjector.create(
            lifecycleProviderProvider, contextProvider, receiveRepositoryProvider);
    this.paymentProvider = ReceiveMembersProvider.create(paymentMembersProvider);
    this.paymentCodeActivityInjector =
        PaymentCodeActivityMembersInjector.create(paymentProvider);
    this.scanMembersProvider =
        ScanPayPresenterMembersInjector.create(
            lifecycleProviderProvider, contextProvider, receiveRepositoryProvider);
    this.scanProvider = ScanPayPresenterProvider.create(scanMembersProvider);
    this.scanActivityInjector = ScanActivityMembersInjector.create(scanProvider);
    this.labelMembersProvider =
        TradeLabelPresenterMembersInjector.create(
            lifecycleProviderProvider, contextProvider, receiveRepositoryProvider);
    this.labelProvider = TradeLabelPresenterProvider.create(labelMembersProvider);
    this.tradeLabelActivityInjector =
        TradeLabelActivityMembersInjector.create(labelProvider);
  }

  /**
   * Each inject method hands off to the activity injector built in initialize for that activity
   * type; the component keeps no per-activity state.
   */
  @Override
  public void inject(ReceiveActivity activity) {
    receiveActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(PaymentCodeActivity activity) {
    paymentCodeActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(ScanActivity activity) {
    scanActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(TradeLabelActivity activity) {
    tradeLabelActivityInjector.injectMembers(activity);
  }

  /**
   * Collects the two inputs for ReceiveComponent; only the ActivityComponent is required.
   */
  public static final class Builder {
    private ReceiveServiceModule repositoryModule;

    private ActivityComponent baseComponent;

    private Builder() {}

    /**
     * Returns the ActivityInjector interface. Example: builder().activityComponent(c).build() gets
     * a new ReceiveServiceModule, while leaving out activityComponent throws IllegalStateException
     * naming ActivityComponent.
     */
    public ActivityInjector build() {
      if (repositoryModule == null) {
        this.repositoryModule = new ReceiveServiceModule();
      }
      if (baseComponent == null) {
        throw new IllegalStateException(ActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new ReceiveComponent(this);
    }

    /**
     * Passing null throws NullPointerException at once through checkNotNull; it does not fall back
     * to the default module at build time.
     */
    public Builder receiveServiceModule(ReceiveServiceModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    /**
     * Null is rejected here; leaving the component unset is caught later, by build.
     */
    public Builder activityComponent(ActivityComponent baseComponent) {
      this.baseComponent = Preconditions.checkNotNull(baseComponent);
      return this;
    }
  }

  /**
   * Calls context() on the ActivityComponent at every get, so each new injection sees what the
   * component returns at that moment; a null result throws NullPointerException with the message
   * shown.
   */
  private static class ContextProvider implements Provider<Context> {
    private final ActivityComponent baseComponent;

    ContextProvider(ActivityComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(baseComponent.context(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern as ContextProvider, applied to lifecycleProvider().
   */
  private static class LifecycleProviderProvider implements Provider<LifecycleProvider<?>> {
    private final ActivityComponent baseComponent;

    LifecycleProviderProvider(ActivityComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    @Override
    public LifecycleProvider<?> get() {
      return Preconditions.checkNotNull(baseComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
