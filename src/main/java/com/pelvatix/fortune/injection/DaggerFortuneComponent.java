package com.pelvatix.fortune.injection;

import android.content.Context;

import com.pelvatix.base.di.component.ActivityComponent;
import com.pelvatix.fortune.data.respository.FortuneRepository_Factory;
import com.pelvatix.fortune.adapter.ServiceAdapter;
import com.pelvatix.fortune.adapter.ServiceProvidesFactory;
import com.pelvatix.fortune.presenter.FortunePresenter;
import com.pelvatix.fortune.presenter.FortunePresenterFactory;
import com.pelvatix.fortune.presenter.HomeActivityMembersInjector;
import com.pelvatix.fortune.service.impl.PresenterFactory;
import com.pelvatix.fortune.service.impl.PresenterMembersInjector;
import com.pelvatix.fortune.ui.fragment.FortuneFragment;
import com.trello.rxlifecycle2.LifecycleProvider;
import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Component that wires the fortune screens. Every screen gets its presenter from a Provider built
 * once in initialize(), so all injections from one component share the same provider graph. A
 * second component built from the same builder gets a separate graph but the same module instance.
 */
public final class DaggerFortuneComponent implements FortuneInjector {
  private Provider<com.pelvatix.fortune.service.FortuneService> fortuneDataRepositoryProvider;

  private MembersInjector<com.pelvatix.fortune.service.impl.FortuneServiceImpl>
      fortuneRemoteDataSourceInjector;

  private Provider<com.pelvatix.fortune.service.impl.FortuneServiceImpl> fortuneRemoteDataSourceProvider;

  private MembersInjector<FortunePresenter> fortuneFragmentPresenterInjector;

  private Provider<FortunePresenter> fortuneFragmentPresenterProvider;

  private MembersInjector<com.pelvatix.fortune.ui.fragment.FortuneFragment> fortuneFragmentInjector;

  private Provider<Context> context;

  private Provider<LifecycleProvider<?>> lifecycleProvider;

  private DaggerFortuneComponent(FortuneComponentBuilder builder) {
    // Only checked when the JVM runs with assertions enabled. build() always passes its own
    // builder, so the only way in is never null.
    assert builder != null;
    initialize(builder);
  }

  /**
   * Entry point. setBaseComponent must be called before build(); setFortuneModule is optional.
   */
  public static FortuneComponentBuilder builder() {
    return new FortuneComponentBuilder();
  }

  /**
   * Each field below is passed by value into the factory calls that follow it. A field read before
   * it is assigned hands the factory a null for good, so the order of the statements in this
   * method is the dependency order.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final FortuneComponentBuilder builder) {

    // The lifecycle and context providers come first because nearly every presenter injector below
    // takes them as arguments. Neither provider caches anything: each get() asks the base
    // component again.
    this.lifecycleProvider = new LifecycleProviderProvider(builder.baseComponent);

    this.context = new ContextProvider(builder.baseComponent);

    // The data-source chain has three steps, each taking the previous one:
    // FortuneRepository_Factory feeds the members injector, the injector feeds PresenterFactory,
    // and that provider feeds ServiceProvidesFactory. Reordering these lines passes a null into
    // the next step.
    this.fortuneRemoteDataSourceInjector =
        PresenterMembersInjector.create(FortuneRepository_Factory.create());

    this.fortuneRemoteDataSourceProvider =
        PresenterFactory.create(fortuneRemoteDataSourceInjector);

    // The module instance here is whatever the builder held at build() time, either the one set
    // through setFortuneModule or the default ServiceAdapter that build() created.
    this.fortuneDataRepositoryProvider =
        ServiceProvidesFactory.create(builder.fortuneModule, fortuneRemoteDataSourceProvider);

    // Every presenter injector in this method gets the same three provider objects: lifecycle,
    // context and fortuneDataRepositoryProvider. Each one has to be assigned after those three and
    // before the presenter provider that wraps it.
    this.fortuneFragmentPresenterInjector =
        HomeActivityMembersInjector.create(
            DaggerFortuneComponent.this.lifecycleProvider,
            DaggerFortuneComponent.this.context,
            fortuneDataRepositoryProvider);
    // The provider wraps the injector just above it, so the injector must already be assigned
    // here.
    this.fortuneFragmentPresenterProvider =
        FortunePresenterFactory.create(fortuneFragmentPresenterInjector);
    // The fragment injector holds the presenter provider, not a presenter. A presenter is obtained
    // only when injectFortuneFragment runs.
    this.fortuneFragmentInjector =
        com.pelvatix.fortune.ui.fragment.FortuneFragment_MembersInjector.create(
            fortuneFragmentPresenterProvider);
  }

  /**
   * Each inject method forwards to the screen's injector, built once in initialize(). The screen's
   * members are filled at call time, so the base component's context and lifecycle are read then,
   * not when the component was built.
   */
  @Override
  public void injectFortuneFragment(FortuneFragment fragment) {
    fortuneFragmentInjector.injectMembers(fragment);
  }
  public static final class FortuneComponentBuilder {
    private ServiceAdapter fortuneModule;

    private ActivityComponent baseComponent;

    private FortuneComponentBuilder() {}

    /**
     * build() checks the two inputs differently. A missing module is replaced with a new
     * ServiceAdapter, while a missing base component is an error. Calling build() again reuses
     * whatever module the builder then holds, including a default created by an earlier build().
     */
    public FortuneInjector build() {
      // The default is stored back into the builder, not just used locally, so later builds from
      // this builder share it.
      if (fortuneModule == null) {
        this.fortuneModule = new ServiceAdapter();
      }
      // The base component cannot be defaulted: the lifecycle and context providers read from it
      // on every get(). The message names the required type through getCanonicalName().
      if (baseComponent == null) {
        throw new IllegalStateException(ActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFortuneComponent(this);
    }

    /**
     * Passing null throws NullPointerException here instead of deferring to build(). A second call
     * replaces the earlier module.
     */
    public FortuneComponentBuilder setFortuneModule(ServiceAdapter fortuneModule) {
      this.fortuneModule = Preconditions.checkNotNull(fortuneModule);
      return this;
    }

    /**
     * Null is rejected immediately. Without this setter build() always throws
     * IllegalStateException.
     */
    public FortuneComponentBuilder setBaseComponent(ActivityComponent baseComponent) {
      this.baseComponent = Preconditions.checkNotNull(baseComponent);
      return this;
    }
  }

  /**
   * Adapts the base component's lifecycleProvider() to a Provider. The reference is stored without
   * a null check, but build() guarantees it is set.
   */
  private static class LifecycleProviderProvider implements Provider<LifecycleProvider<?>> {
    private final ActivityComponent baseComponent;

    LifecycleProviderProvider(ActivityComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    @Override
    public LifecycleProvider<?> get() {
      // Queried on every get() with no caching, so each injection sees the base component's
      // current value. A null return throws NullPointerException with this message instead of
      // reaching a presenter.
      return Preconditions.checkNotNull(
          baseComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter shape as LifecycleProviderProvider, but for the base component's context().
   */
  private static class ContextProvider implements Provider<Context> {
    private final ActivityComponent baseComponent;

    ContextProvider(ActivityComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    @Override
    public Context get() {
      // No caching here either: each get() calls baseComponent.context() again, and a null result
      // fails at this point with the message shown.
      return Preconditions.checkNotNull(
          baseComponent.context(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
