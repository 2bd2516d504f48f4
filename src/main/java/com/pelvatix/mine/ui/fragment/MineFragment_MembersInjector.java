/*
 * Sets the presenter field of a MineFragment from a MineSettlePresenter provider; the fragment
 * must already exist when passed in, and a null fragment is rejected with NullPointerException.
 */
package com.pelvatix.mine.ui.fragment;

import com.pelvatix.mine.presenter.MineSettlePresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class MineFragment_MembersInjector implements MembersInjector<MineFragment> {
  private final Provider<MineSettlePresenter> presenterProvider;

  public MineFragment_MembersInjector(Provider<MineSettlePresenter> presenterProvider) {  
    // This assert only runs when JVM assertions are enabled, so otherwise a null provider is
    // stored here and the failure shows up at injection instead.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MineFragment> create(Provider<MineSettlePresenter> presenterProvider) {  
    return new MineFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MineFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
