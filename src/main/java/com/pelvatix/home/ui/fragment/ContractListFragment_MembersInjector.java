/*
 * Assigns a ContractListPresenter to a ContractListFragment's presenter field from the provider
 * passed to create.
 */
package com.pelvatix.home.ui.fragment;

import com.pelvatix.user.presenter.ContractListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContractListFragment_MembersInjector implements MembersInjector<ContractListFragment> {
  private final Provider<ContractListPresenter> provider;

  public ContractListFragment_MembersInjector(
      Provider<ContractListPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<ContractListFragment> create(
      Provider<ContractListPresenter> provider) {
    return new ContractListFragment_MembersInjector(provider);
  }

  @Override
  public void injectMembers(ContractListFragment instance) {
    // The throw ends the call for a null fragment, so the assignment below needs no else branch;
    // otherwise the provider is asked once per call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
