// Stand-in.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.resources.Identifier;

public class Item {
    public static final Identifier BASE_ATTACK_DAMAGE_ID = Identifier.withDefaultNamespace("base_attack_damage");
    public static final Identifier BASE_ATTACK_SPEED_ID = Identifier.withDefaultNamespace("base_attack_speed");

    /**
     * Starts empty and mutable; Items fills it after construction.
     */
    private final DataComponentMap components = new DataComponentMap();

    public DataComponentMap components() { return components; }
}
