/*
 * Sets the presenter field of a FeedBackMessageActivity from a QueryReplyPresenter provider;
 * DaggerMsgComponent.injectFeedBackActivity calls it, so the activity must already exist.
 */
package com.pelvatix.msg.ui.activity;

import com.kotlin.presenter.QueryReplyPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class FeedBackMessageActivity_MembersInjector implements MembersInjector<FeedBackMessageActivity> {
  private final Provider<QueryReplyPresenter> feedBackPresenterProvider;

  public FeedBackMessageActivity_MembersInjector(Provider<QueryReplyPresenter> feedBackPresenterProvider) {  
    assert feedBackPresenterProvider != null;
    this.feedBackPresenterProvider = feedBackPresenterProvider;
  }

  public static MembersInjector<FeedBackMessageActivity> create(Provider<QueryReplyPresenter> feedBackPresenterProvider) {  
    return new FeedBackMessageActivity_MembersInjector(feedBackPresenterProvider);
  }

  @Override
  public void injectMembers(FeedBackMessageActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is called afresh on each injection, so injecting the same activity twice
    // replaces its presenter with whatever the provider returns next.
    instance.presenter = feedBackPresenterProvider.get();
  }
}
