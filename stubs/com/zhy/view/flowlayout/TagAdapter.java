// Stand-in for hongyang's FlowLayout (com.zhy:flowlayout-lib, not served), written from the app's
// callers: the items of a TagFlowLayout, the view of each, the styling of a selected or unselected
// tag, and the positions to show selected.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> datas;
    private final Set<Integer> checkedPositions = new HashSet<>();
    TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Styles the view of a tag that became selected. */
    public void onSelected(int position, View view) {
    }

    /** Styles the view of a tag that is no longer selected. */
    public void unSelected(int position, View view) {
    }

    /** The positions shown selected from now on (null: none); an attached layout shows them at once. */
    public void setSelectedList(Set<Integer> positions) {
        checkedPositions.clear();
        if (positions != null) checkedPositions.addAll(positions);
        if (layout != null) layout.populate();
    }

    /** The positions shown selected from now on. */
    public void setSelectedList(int... positions) {
        Set<Integer> set = new HashSet<>();
        for (int position : positions) set.add(position);
        setSelectedList(set);
    }

    Set<Integer> getPreCheckedList() {
        return checkedPositions;
    }
}
