/*
 * Tracks the fragments a ViewPager currently holds, keyed by page position. Each instance returned
 * by the state adapter's instantiateItem is recorded, and destroyItem drops it before the base
 * class tears it down. getFragment then returns the live instance for a page, or null when that
 * page was never created or has been destroyed.
 */
package com.pelvatix.base.widgets;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

public class CachedFragmentAdapter extends FragmentStatePagerAdapter {
  /**
   * Position-to-fragment map. An entry exists only between instantiateItem and destroyItem for
   * that position.
   */
  private SparseArray<Fragment> fragments = new SparseArray<Fragment>();

  public CachedFragmentAdapter(FragmentManager fm) {
    super(fm);
  }


  @Override
  public int getCount() {
    return 0;
  }

  @Override
  public Fragment getItem(int position) {
    return null;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {//缓存每个fragment
    Fragment fragment = (Fragment) super.instantiateItem(container, position);
    fragments.put(position, fragment);
    return fragment;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {//删除被destroy的fragment
    fragments.remove(position);
    super.destroyItem(container, position, object);
  }

  public Fragment getFragment(int position) {//通过位置来获取指定fragment实例
    return fragments.get(position);
  }
}
