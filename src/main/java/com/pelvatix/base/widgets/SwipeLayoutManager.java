/*
 * Process-wide singleton, created lazily through a holder class, that tracks at most one swipe
 * layout as the current one. canSwipe lets a layout move only if it is current or none is.
 * closeCurrent closes the current layout and clears the slot.
 */
package com.pelvatix.base.widgets;

public class SwipeLayoutManager {

  private SwipeLayout currentLayout;

  private SwipeLayoutManager() {
  }

  public static SwipeLayoutManager getInstance() {
    return SingletonHolder.instance;
  }

  /**
   * Replaces the tracked layout without closing the previous one.
   */
  public void setCurrentLayout(SwipeLayout layout) {
    this.currentLayout = layout;
  }

  public boolean canSwipe(SwipeLayout layout) {
    return isCurrent(layout) ? true : currentLayout == null;
  }

  public boolean isCurrent(SwipeLayout layout) {
    return currentLayout == layout;
  }

  public void closeCurrent() {
    if (currentLayout != null) {
      currentLayout.close();
      currentLayout = null;
    }
  }

  private static class SingletonHolder {
    private static final SwipeLayoutManager instance = new SwipeLayoutManager();
  }

}
