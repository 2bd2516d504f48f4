// Stand-in for MaterialList 3.x (not served on Maven Central), written from the app's callers.
package com.dexafree.materialList.card;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.dexafree.materialList.card.action.ViewAction;

/**
 * Holds a card's layout, texts, colours and actions, and fills the inflated layout in render().
 * The colours are colour resources, as every caller passes them. T is the provider's own type, so
 * the setters chain.
 */
@SuppressWarnings("unchecked")
public class CardProvider<T extends CardProvider> {
    private Context context;
    private Card.Builder builder;
    private int layout;
    private String title;
    private String subtitle;
    private String description;
    private int titleColor;
    private int subtitleColor;
    private int descriptionColor;
    private int backgroundColor;
    private final SparseArray<ViewAction> actions = new SparseArray<>();

    void attach(Context context, Card.Builder builder) {
        this.context = context;
        this.builder = builder;
    }

    public Context getContext() {
        return context;
    }

    public int getLayout() {
        return layout;
    }

    public T setLayout(int layoutId) {
        layout = layoutId;
        return (T) this;
    }

    public T setTitle(String title) {
        this.title = title;
        return (T) this;
    }

    public T setTitle(int titleId) {
        return setTitle(context.getString(titleId));
    }

    public T setTitleColor(int colorId) {
        titleColor = colorId;
        return (T) this;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public T setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return (T) this;
    }

    public T setSubtitleColor(int colorId) {
        subtitleColor = colorId;
        return (T) this;
    }

    public String getDescription() {
        return description;
    }

    public T setDescription(String description) {
        this.description = description;
        return (T) this;
    }

    public T setDescriptionColor(int colorId) {
        descriptionColor = colorId;
        return (T) this;
    }

    public T setBackgroundResourceColor(int colorId) {
        backgroundColor = colorId;
        return (T) this;
    }

    /** A click on the view with this id, inside the card, runs the action. */
    public T addAction(int viewId, ViewAction action) {
        actions.put(viewId, action);
        return (T) this;
    }

    public Card.Builder endConfig() {
        return builder;
    }

    /** Fills the views with ids title, subtitle and supportingText, and binds the actions. */
    public void render(View view, Card card) {
        setText(view, "title", title, titleColor);
        setText(view, "subtitle", subtitle, subtitleColor);
        setText(view, "supportingText", description, descriptionColor);
        if (backgroundColor != 0) {
            view.setBackgroundColor(ContextCompat.getColor(view.getContext(), backgroundColor));
        }
        for (int i = 0; i < actions.size(); i++) {
            View target = view.findViewById(actions.keyAt(i));
            if (target != null) {
                actions.valueAt(i).bind(target, card);
            }
        }
    }

    private static void setText(View view, String idName, String text, int colorId) {
        int id = view.getResources().getIdentifier(idName, "id", view.getContext().getPackageName());
        View target = id == 0 ? null : view.findViewById(id);
        if (target instanceof TextView) {
            ((TextView) target).setText(text);
            if (colorId != 0) {
                ((TextView) target).setTextColor(ContextCompat.getColor(view.getContext(), colorId));
            }
        }
    }
}
