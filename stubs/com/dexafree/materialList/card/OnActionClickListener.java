// Stand-in for MaterialList 3.x (not served on Maven Central), written from the app's callers.
package com.dexafree.materialList.card;

import android.view.View;

/** The listener most callers hand to ViewAction.setListener; same callback as OnActionListener. */
public interface OnActionClickListener extends OnActionListener {
    @Override
    void onActionClicked(View view, Card card);
}
