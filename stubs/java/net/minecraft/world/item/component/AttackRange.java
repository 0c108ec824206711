// Stand-in.
package net.minecraft.world.item.component;

import net.minecraft.world.entity.LivingEntity;

public record AttackRange(float minRange, float maxRange, float minCreativeRange, float maxCreativeRange, float hitboxMargin,
        float mobFactor) {
    public static AttackRange defaultFor(LivingEntity entity) {
        return new AttackRange(0.0F, 3.0F, 0.0F, 5.0F, 0.0F, 1.0F);
    }

    /**
     * The entity is ignored, so creative ranges and mobFactor never apply.
     */
    public float effectiveMinRange(LivingEntity entity) { return minRange; }
    public float effectiveMaxRange(LivingEntity entity) { return maxRange; }
}
