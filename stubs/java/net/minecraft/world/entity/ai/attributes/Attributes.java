// Stand-in.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.Identifier;

/**
 * Plain identifiers here, not registry holders.
 */
public final class Attributes {
    public static final Identifier ATTACK_DAMAGE = Identifier.withDefaultNamespace("attack_damage");
    public static final Identifier ATTACK_SPEED = Identifier.withDefaultNamespace("attack_speed");
}
