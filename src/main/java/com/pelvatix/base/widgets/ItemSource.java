/*
 * A positional source of items, each giving a weight, text and integer type.
 */
package com.pelvatix.base.widgets;

public interface ItemSource {
    int getCount();

    float getItemWeight(int position);

    String getItemText(int position);

    int getItemType(int position);
}
