// Stand-in.
package net.minecraft.core.component;

import net.minecraft.world.item.component.*;

/**
 * Plain instances compared by identity, not registered types with codecs.
 */
public final class DataComponents {
    public static final DataComponentType<KineticWeapon> KINETIC_WEAPON = new DataComponentType<>();
    public static final DataComponentType<PiercingWeapon> PIERCING_WEAPON = new DataComponentType<>();
    public static final DataComponentType<AttackRange> ATTACK_RANGE = new DataComponentType<>();
    public static final DataComponentType<Float> MINIMUM_ATTACK_CHARGE = new DataComponentType<>();
    public static final DataComponentType<SwingAnimation> SWING_ANIMATION = new DataComponentType<>();
    public static final DataComponentType<ItemAttributeModifiers> ATTRIBUTE_MODIFIERS = new DataComponentType<>();
}
