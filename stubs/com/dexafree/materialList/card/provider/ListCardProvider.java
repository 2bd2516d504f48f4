// Stand-in for MaterialList 3.x (not served on Maven Central), written from the app's callers.
package com.dexafree.materialList.card.provider;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;

/** A card showing a ListAdapter in the first list or grid of its layout. */
public class ListCardProvider extends CardProvider<ListCardProvider> {
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener onItemClickListener;
    private int numColumns;

    public ListCardProvider setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public ListCardProvider setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    /** Columns of a GridView in the layout; 0 keeps the layout's own. */
    public ListCardProvider setNumColumns(int numColumns) {
        this.numColumns = numColumns;
        return this;
    }

    @Override
    public void render(View view, Card card) {
        super.render(view, card);
        AbsListView list = findList(view);
        if (list == null) {
            return;
        }
        if (list instanceof GridView && numColumns > 0) {
            ((GridView) list).setNumColumns(numColumns);
        }
        list.setAdapter(adapter);
        list.setOnItemClickListener(onItemClickListener);
    }

    private static AbsListView findList(View view) {
        if (view instanceof AbsListView) {
            return (AbsListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                AbsListView list = findList(group.getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
