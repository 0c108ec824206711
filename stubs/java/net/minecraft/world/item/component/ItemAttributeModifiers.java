// Stand-in.
package net.minecraft.world.item.component;

import java.util.*;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public record ItemAttributeModifiers(List<Entry> modifiers) {
    public static final ItemAttributeModifiers EMPTY = new ItemAttributeModifiers(List.of());

    public record Entry(Identifier attribute, AttributeModifier modifier, EquipmentSlotGroup slot) {}
    public static Builder builder() { return new Builder(); }

    /**
     * Adds every matching amount regardless of slot group or operation; Minecraft filters by slot
     * and applies each operation.
     */
    public double compute(Identifier attribute, double base) {
        for (Entry entry : modifiers) {
            if (entry.attribute().equals(attribute)) base += entry.modifier().amount();
        }
        return base;
    }

    public static final class Builder {
        private final List<Entry> entries = new ArrayList<>();

        public Builder add(Identifier attribute, AttributeModifier modifier, EquipmentSlotGroup slot) {
            entries.add(new Entry(attribute, modifier, slot));
            return this;
        }

        public ItemAttributeModifiers build() { return new ItemAttributeModifiers(List.copyOf(entries)); }
    }
}
