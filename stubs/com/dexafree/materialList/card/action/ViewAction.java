// Stand-in for MaterialList 3.x (not served on Maven Central), written from the app's callers.
package com.dexafree.materialList.card.action;

import android.content.Context;
import android.view.View;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.OnActionListener;

/** A click on the view an action is added under calls the listener with that view and the card. */
public class ViewAction {
    private OnActionListener listener;

    public ViewAction(Context context) {
    }

    public ViewAction setListener(OnActionListener listener) {
        this.listener = listener;
        return this;
    }

    /** Called by CardProvider.render for the view found under the action's id. */
    public void bind(View view, final Card card) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onActionClicked(v, card);
                }
            }
        });
    }
}
