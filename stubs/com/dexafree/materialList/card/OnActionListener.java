// Stand-in for MaterialList 3.x (not served on Maven Central), written from the app's callers.
package com.dexafree.materialList.card;

import android.view.View;

/** Told when the view of a card action is clicked. */
public interface OnActionListener {
    void onActionClicked(View view, Card card);
}
