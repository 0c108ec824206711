// Stand-in of Minecraft 26.2.
package net.minecraft.core.component;

import java.util.*;

/** An item's default components; its builder edits them in place. */
public final class DataComponentMap {
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) components.get(type); }
    public Builder builder() { return new Builder(this); }

    public static final class Builder {
        private final DataComponentMap target;

        private Builder(DataComponentMap target) { this.target = target; }

        public <T> Builder set(DataComponentType<T> type, T value) {
            target.components.put(type, value);
            return this;
        }
    }
}
