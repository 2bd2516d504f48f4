/*
 * Builds the keypad in code: a key list in fixed order, a right-aligned bar on top, and a
 * three-column GridView below that shows the list through SimpleAdapter. The getters hand out the
 * bar, the grid and the list, so the screen can attach its own click listeners and read the key at
 * a grid position.
 */
package com.pelvatix.base.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.pelvatix.base.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * An amount keypad: a "收起" bar over a grid of twelve keys, 1 to 9, ".", 0 and delete. Each key's
 * text is the "name" of its entry in valueList; the screen handles the key presses.
 */
public class VirtualKeyboardView extends LinearLayout {
    private final ArrayList<Map<String, String>> valueList = new ArrayList<>();
    private final GridView gridView;
    private final TextView layoutBack;

    public VirtualKeyboardView(Context context) {
        this(context, null);
    }

    public VirtualKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The order sets the grid: positions 0 to 11 fill rows of three, so position 9 is the dot,
        // 10 is zero and 11 is the last key.
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", ".", "0", "删除"};
        for (String key : keys) {
            Map<String, String> entry = new HashMap<>();
            entry.put("name", key);
            valueList.add(entry);
        }
        layoutBack = new TextView(context);
        layoutBack.setText("收起");
        layoutBack.setGravity(Gravity.END);
        layoutBack.setPadding(24, 16, 24, 16);
        addView(layoutBack, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        gridView = new GridView(context);
        gridView.setNumColumns(3);
        // Binds each map's "name" to the mKeyTv view of item_key; that layout must hold that id.
        gridView.setAdapter(new SimpleAdapter(context, valueList, R.layout.item_key, new String[]{"name"}, new int[]{R.id.mKeyTv}));
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView getLayoutBack() {
        return layoutBack;
    }

    public GridView getGridView() {
        return gridView;
    }

    public ArrayList<Map<String, String>> getValueList() {
        return valueList;
    }
}
