/*
 * A Dagger members injector. It keeps an AccoutListPresenter provider given to create or the
 * constructor, and each injectMembers call pulls one presenter from it into
 * FilteringCompensationListFragment.
 */
package com.pelvatix.accout.ui.fragment;

import com.pelvatix.accout.presenter.AccoutListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets FilteringCompensationListFragment.presenter from the provider.
 */
public final class FilteringCompensationListFragmentInjector implements MembersInjector<FilteringCompensationListFragment> {
  private final Provider<AccoutListPresenter> provider;

  public FilteringCompensationListFragmentInjector(Provider<AccoutListPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<FilteringCompensationListFragment> create(Provider<AccoutListPresenter> provider) {
    return new FilteringCompensationListFragmentInjector(provider);
  }

  @Override
  public void injectMembers(FilteringCompensationListFragment instance) {
    // A null fragment throws before the provider is asked, so no presenter is created for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
