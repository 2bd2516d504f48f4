// Stand-in for MaterialList 3.x (not served on Maven Central), written from the app's callers.
package com.dexafree.materialList.card;

import android.content.Context;

/** One item of a MaterialListView: a tag and the provider that lays it out and fills it. */
public class Card {
    private final Object tag;
    private final CardProvider<?> provider;

    private Card(Builder builder) {
        tag = builder.tag;
        provider = builder.provider;
    }

    public Object getTag() {
        return tag;
    }

    public CardProvider<?> getProvider() {
        return provider;
    }

    public static class Builder {
        private final Context context;
        private Object tag;
        private CardProvider<?> provider;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        /** Hands the provider this builder's context; its endConfig() leads back here. */
        public <T extends CardProvider<?>> T withProvider(T provider) {
            provider.attach(context, this);
            this.provider = provider;
            return provider;
        }

        public Card build() {
            return new Card(this);
        }
    }
}
