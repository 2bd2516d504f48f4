/*
 * Wires the message feature's object graph and injects presenters into three fragments and one
 * activity. Builder collects an ActivityComponent (required) and a MsgModule (defaulted if
 * absent), then the constructor runs initialize, which chains providers: MsgRepository feeds
 * MsgServiceImpl, which the module turns into a MsgService. That service, together with lifecycle
 * and context providers, backs four presenter factories, and each factory is wrapped by one UI
 * injector. The repository, service-impl and module factories keep no instance, so every
 * MsgService request builds a new MsgServiceImpl and MsgRepository. The ActivityComponent is only
 * queried lazily, when a presenter is being injected.
 */
package com.pelvatix.msg.component;

import android.content.Context;

import com.pelvatix.base.di.component.ActivityComponent;
import com.pelvatix.msg.data.respository.MsgRepository_Factory;
import com.pelvatix.msg.di.module.MsgModule;
import com.pelvatix.msg.di.module.MsgModule_ProvideMsgServiceFactory;
import com.pelvatix.msg.presenter.MsgPresenter_Factory;
import com.pelvatix.msg.presenter.MsgPresenter_MembersInjector;
import com.pelvatix.msg.presenter.MsgServiceImpl;
import com.pelvatix.msg.service.MsgService;
import com.pelvatix.msg.ui.activity.FeedBackMessageActivity;
import com.pelvatix.msg.ui.activity.FeedBackMessageActivity_MembersInjector;
import com.pelvatix.msg.ui.fragment.MessageByIdFragment;
import com.pelvatix.msg.ui.fragment.MessageByIdFragment_MembersInjector;
import com.pelvatix.msg.ui.fragment.MessageFragment;
import com.pelvatix.msg.ui.fragment.MessageFragment_MembersInjector;
import com.pelvatix.msg.ui.fragment.MessageListFragment;
import com.pelvatix.msg.ui.fragment.MessageListFragment_MembersInjector;
import com.kotlin.presenter.MsgListPresenter;
import com.kotlin.msg.presenter.MsgListPresenter_Factory;
import com.kotlin.msg.presenter.MsgListPresenter_MembersInjector;
import com.kotlin.presenter.MsgPresenter;
import com.kotlin.msg.presenter.MsgPresenter_Factory2;
import com.kotlin.msg.presenter.MsgPresenter_MembersInjector2;
import com.kotlin.presenter.QueryMsgByIdPresenter;
import com.kotlin.msg.presenter.QueryMsgByIdPresenter_Factory;
import com.kotlin.msg.presenter.QueryMsgByIdPresenter_MembersInjector;
import com.kotlin.presenter.QueryReplyPresenter;
import com.kotlin.msg.presenter.QueryReplyPresenter_Factory;
import com.kotlin.msg.presenter.QueryReplyPresenter_MembersInjector;
import com.trello.rxlifecycle2.LifecycleProvider;
import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerMsgComponent implements MsgInjector {
  /**
   * Adapts the parent component's lifecycleProvider() into a Provider that all four presenter
   * injectors share.
   */
  private Provider<LifecycleProvider<?>> lifecycleProviderProvider;

  private Provider<Context> contextProvider;

  private MembersInjector<MsgServiceImpl> msgPresenterInjector;

  private Provider<MsgServiceImpl> msgPresenterProvider;

  /**
   * One MsgService provider reused by all four presenter injectors; it builds a new MsgServiceImpl
   * on each get().
   */
  private Provider<MsgService> msgServiceProvider;

  private MembersInjector<MsgListPresenter> messageListPresenter;

  private Provider<MsgListPresenter> messageListPresenterProvider;

  private MembersInjector<MessageListFragment> messageListInjector;

  private MembersInjector<MsgPresenter> messagePresenter;

  private Provider<MsgPresenter> messagePresenterProvider;

  private MembersInjector<MessageFragment> messageInjector;

  private MembersInjector<QueryMsgByIdPresenter> messageByIdPresenter;

  private Provider<QueryMsgByIdPresenter> messageByIdPresenterProvider;

  private MembersInjector<MessageByIdFragment> messageByIdInjector;

  private MembersInjector<QueryReplyPresenter> feedBackPresenter;

  private Provider<QueryReplyPresenter> feedBackPresenterProvider;

  private MembersInjector<FeedBackMessageActivity> feedBackActivityInjector;

  /**
   * Private so instances come only through Builder.build(), which has already made sure
   * baseComponent and msgModule are non-null.
   */
  private DaggerMsgComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order matters: each field is built from fields assigned above it, so moving a line earlier
   * would capture a still-null provider. Nothing is instantiated here; only factories are linked,
   * and real objects appear on the first inject call.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.lifecycleProviderProvider = new LifecycleProviderProvider(builder.baseComponent);
    this.contextProvider = new ContextProvider(builder.baseComponent);
    // The repository injector feeds the MsgServiceImpl factory, which in turn feeds the module's
    // MsgService binding.
    this.msgPresenterInjector = MsgPresenter_MembersInjector.create(MsgRepository_Factory.create());
    this.msgPresenterProvider = MsgPresenter_Factory.create(msgPresenterInjector);
    this.msgServiceProvider =
        MsgModule_ProvideMsgServiceFactory.create(builder.msgModule, msgPresenterProvider);
    // From here on the same pattern repeats four times: a presenter injector over lifecycle,
    // context and service, a factory over that injector, and a UI injector over the factory.
    this.messageListPresenter =
        MsgListPresenter_MembersInjector.create(lifecycleProviderProvider, contextProvider, msgServiceProvider);
    this.messageListPresenterProvider = MsgListPresenter_Factory.create(messageListPresenter);
    this.messageListInjector =
        MessageListFragment_MembersInjector.create(messageListPresenterProvider);
    this.messagePresenter =
        MsgPresenter_MembersInjector2.create(lifecycleProviderProvider, contextProvider, msgServiceProvider);
    this.messagePresenterProvider = MsgPresenter_Factory2.create(messagePresenter);
    this.messageInjector = MessageFragment_MembersInjector.create(messagePresenterProvider);
    this.messageByIdPresenter =
        QueryMsgByIdPresenter_MembersInjector.create(lifecycleProviderProvider, contextProvider, msgServiceProvider);
    this.messageByIdPresenterProvider = QueryMsgByIdPresenter_Factory.create(messageByIdPresenter);
    this.messageByIdInjector =
        MessageByIdFragment_MembersInjector.create(messageByIdPresenterProvider);
    this.feedBackPresenter =
        QueryReplyPresenter_MembersInjector.create(lifecycleProviderProvider, contextProvider, msgServiceProvider);
    this.feedBackPresenterProvider = QueryReplyPresenter_Factory.create(feedBackPresenter);
    this.feedBackActivityInjector =
        FeedBackMessageActivity_MembersInjector.create(feedBackPresenterProvider);
  }

  /**
   * Each inject method delegates to the matching UI injector, which null-checks the target and
   * sets its presenter field.
   */
  @Override
  public void injectMessageListFragment(MessageListFragment fragment) {  
    messageListInjector.injectMembers(fragment);
  }

  @Override
  public void injectMessageFragment(MessageFragment fragment) {  
    messageInjector.injectMembers(fragment);
  }

  @Override
  public void injectMessageByIdFragment(MessageByIdFragment fragment) {  
    messageByIdInjector.injectMembers(fragment);
  }

  @Override
  public void injectFeedBackActivity(FeedBackMessageActivity activity) {  
    feedBackActivityInjector.injectMembers(activity);
  }

  /**
   * Collects the two inputs for the component; both setters reject null immediately through
   * Preconditions.checkNotNull.
   */
  public static final class Builder {
    private MsgModule msgModule;

    private ActivityComponent baseComponent;

    private Builder() {  }

    /**
     * A missing MsgModule is replaced by a default one, but a missing ActivityComponent fails with
     * IllegalStateException naming that type, because the lifecycle and context providers depend
     * on it.
     */
    public MsgInjector build() {  
      if (msgModule == null) {
        this.msgModule = new MsgModule();
      }
      if (baseComponent == null) {
        throw new IllegalStateException(ActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMsgComponent(this);
    }

    public Builder msgModule(MsgModule msgModule) {  
      this.msgModule = Preconditions.checkNotNull(msgModule);
      return this;
    }

    public Builder activityComponent(ActivityComponent baseComponent) {  
      this.baseComponent = Preconditions.checkNotNull(baseComponent);
      return this;
    }
  }

  /**
   * Defers to the ActivityComponent on each get(), so the parent is not queried until a presenter
   * is injected; a null result throws NullPointerException with the given message.
   */
  private static class LifecycleProviderProvider implements Provider<LifecycleProvider<?>> {
    private final ActivityComponent appComponent;

    LifecycleProviderProvider(ActivityComponent appComponent) {  
      this.appComponent = appComponent;
    }

    @Override
    public LifecycleProvider<?> get() {  
      return Preconditions.checkNotNull(appComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same lazy pattern as LifecycleProviderProvider, applied to the Android Context.
   */
  private static class ContextProvider implements Provider<Context> {
    private final ActivityComponent appComponent;

    ContextProvider(ActivityComponent appComponent) {  
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {  
      return Preconditions.checkNotNull(appComponent.context(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
