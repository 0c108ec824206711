// Stand-in.
package net.minecraft.core.component;

import java.util.*;

public final class DataComponentMap {
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) components.get(type); }

    /**
     * Mutable here; the game's DataComponentMap has no set and is built through its Builder.
     */
    public <T> DataComponentMap set(DataComponentType<T> type, T value) {
        components.put(type, value);
        return this;
    }
}
