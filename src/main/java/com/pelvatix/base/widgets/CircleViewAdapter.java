package com.pelvatix.base.widgets;

/**
 * CircleView's items told by label, colour and value: each slice's weight is its value, its text
 * the label and its colour the item type that CircleView paints with.
 */
public interface CircleViewAdapter extends ItemSource {
    String getLabel(int position);

    int getColor(int position);

    float getValue(int position);

    @Override
    default float getItemWeight(int position) {
        return getValue(position);
    }

    @Override
    default String getItemText(int position) {
        return getLabel(position);
    }

    @Override
    default int getItemType(int position) {
        return getColor(position);
    }
}
