// Stand-in.
package net.minecraft.world.item;

import net.minecraft.core.component.*;
import net.minecraft.world.item.component.SwingAnimation;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);

    private final Item item;

    public ItemStack(Item item) { this.item = item; }
    /**
     * No count here; Minecraft also treats air or a zero count as empty.
     */
    public boolean isEmpty() { return item == null; }
    public <T> T get(DataComponentType<? extends T> type) { return isEmpty() ? null : item.components().get(type); }
    public boolean has(DataComponentType<?> type) { return get(type) != null; }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = get(type);
        return value != null ? value : fallback;
    }

    public SwingAnimation getSwingAnimation() {
        return getOrDefault(DataComponents.SWING_ANIMATION, SwingAnimation.DEFAULT);
    }
}
