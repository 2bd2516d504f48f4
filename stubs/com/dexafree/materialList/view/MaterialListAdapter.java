// Stand-in for MaterialList 3.x (not served on Maven Central), written from the app's callers.
package com.dexafree.materialList.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dexafree.materialList.card.Card;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** The cards of a MaterialListView: each inflates its provider's layout, which the provider fills. */
public class MaterialListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<Card> cards = new ArrayList<>();

    public void add(Card card) {
        cards.add(card);
        notifyItemInserted(cards.size() - 1);
    }

    public void addAll(Collection<Card> newCards) {
        int start = cards.size();
        cards.addAll(newCards);
        notifyItemRangeInserted(start, newCards.size());
    }

    /** Takes the card out; a stand-in draws no animation, so animate changes nothing. */
    public void remove(Card card, boolean animate) {
        int position = cards.indexOf(card);
        if (position >= 0) {
            cards.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clearAll() {
        cards.clear();
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return cards.isEmpty();
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    /** The provider's layout id, so views are recycled only between cards of one layout. */
    @Override
    public int getItemViewType(int position) {
        return cards.get(position).getProvider().getLayout();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int layoutId) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Card card = cards.get(position);
        card.getProvider().render(holder.itemView, card);
    }
}
