// Stand-in.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent SPEAR_USE = register("item.spear.use");
    public static final SoundEvent SPEAR_HIT = register("item.spear.hit");
    public static final SoundEvent SPEAR_ATTACK = register("item.spear.attack");
    public static final SoundEvent SPEAR_WOOD_USE = register("item.spear_wood.use");
    public static final SoundEvent SPEAR_WOOD_HIT = register("item.spear_wood.hit");
    public static final SoundEvent SPEAR_WOOD_ATTACK = register("item.spear_wood.attack");
    public static final SoundEvent PLAYER_ATTACK_KNOCKBACK = register("entity.player.attack.knockback");

    /**
     * Creates each event without registering it anywhere.
     */
    private static SoundEvent register(String name) { return new SoundEvent(Identifier.withDefaultNamespace(name)); }
}
