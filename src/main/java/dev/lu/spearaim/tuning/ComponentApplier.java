/*
 * Replaces the combat components on every spear item with values from TuningConfig. It does this
 * inside a Fabric default-component modify callback, which reads the config each time it fires.
 * One attack range is shared by all spears. Each material then gets its own kinetic, piercing,
 * attribute-modifier and swing-animation components, with config seconds turned into game ticks by
 * the tick helper.
 */
package dev.lu.spearaim.tuning;

import java.util.Optional;

import net.fabricmc.fabric.api.item.v1.DefaultItemComponentEvents;
import net.minecraft.core.component.DataComponents;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwingAnimationType;
import net.minecraft.world.item.component.AttackRange;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.KineticWeapon;
import net.minecraft.world.item.component.PiercingWeapon;
import net.minecraft.world.item.component.SwingAnimation;

/**
 * Bridges {@link TuningConfig} to vanilla's data components by rebuilding each
 * spear's component set through Fabric's {@code DefaultItemComponentEvents}.
 *
 * <p>The modify callback {@code set}s (replaces) the spear's kinetic, piercing,
 * attack range, minimum charge, swing animation and attribute modifier components.
 */
public final class ComponentApplier {
    private ComponentApplier() {}

    /** Register the modify callback. Applies tuning to every spear material when enabled. */
    public static void register() {
        DefaultItemComponentEvents.MODIFY.register(event -> {
            // When tuning is disabled the callback returns without touching any item, so the
            // default spear components stay in effect.
            if (!TuningConfig.enabled()) {
                return;
            }

            // Built once before the loop because every value comes from global settings, so all
            // spear items share this one instance.
            AttackRange attackRange = new AttackRange(
                    TuningConfig.minReach(),
                    TuningConfig.maxReach(),
                    TuningConfig.minCreativeReach(),
                    TuningConfig.maxCreativeReach(),
                    TuningConfig.hitboxMargin(),
                    TuningConfig.mobFactor());

            for (SpearMaterial material : SpearMaterial.values()) {
                TuningConfig.Entry cfg = TuningConfig.PER_MATERIAL.get(material);
                // Wood materials take the wood variants of the use, hit and attack sounds in both
                // the kinetic and piercing components.
                boolean wood = material.usesWoodSounds();
                // Narrowed to float once here and used both for the attack-speed modifier and for
                // the swing animation length, so the two stay consistent.
                float attackDuration = (float) cfg.attackDuration();

                // Each per-material time is converted to ticks and each threshold to float.
                // Dismount and knockback are conditioned on attacker speed, while damage uses
                // relative speed.
                KineticWeapon kineticWeapon = new KineticWeapon(
                        TuningConfig.contactCooldownTicks(),
                        ticks(cfg.delay()),
                        KineticWeapon.Condition.ofAttackerSpeed(ticks(cfg.dismountTime()), (float) cfg.dismountThreshold()),
                        KineticWeapon.Condition.ofAttackerSpeed(ticks(cfg.knockbackTime()), (float) cfg.knockbackThreshold()),
                        KineticWeapon.Condition.ofRelativeSpeed(ticks(cfg.damageTime()), (float) cfg.damageThreshold()),
                        TuningConfig.forwardMovement(),
                        (float) cfg.damageMultiplier(),
                        Optional.of(wood ? SoundEvents.SPEAR_WOOD_USE : SoundEvents.SPEAR_USE),
                        Optional.of(wood ? SoundEvents.SPEAR_WOOD_HIT : SoundEvents.SPEAR_HIT));

                PiercingWeapon piercingWeapon = new PiercingWeapon(
                        TuningConfig.jabKnockback(),
                        TuningConfig.jabDismounts(),
                        Optional.of(wood ? SoundEvents.SPEAR_WOOD_ATTACK : SoundEvents.SPEAR_ATTACK),
                        Optional.of(wood ? SoundEvents.SPEAR_WOOD_HIT : SoundEvents.SPEAR_HIT));

                // A negative override falls back to the tool material's damage bonus
                double effectiveAttackDamage = cfg.attackDamageOverride();
                if (effectiveAttackDamage < 0.0) {
                    effectiveAttackDamage = material.toolMaterial().attackDamageBonus();
                }
                // The attack-speed modifier is 1/duration minus 4, offsetting the player's base
                // speed of 4 so the total equals attacks per second. For example, 0.5 s gives 2 -
                // 4 = -2, and 4 + (-2) = 2 attacks per second.
                ItemAttributeModifiers attributeModifiers = ItemAttributeModifiers.builder()
                        .add(
                                Attributes.ATTACK_DAMAGE,
                                new AttributeModifier(
                                        Item.BASE_ATTACK_DAMAGE_ID,
                                        effectiveAttackDamage,
                                        AttributeModifier.Operation.ADD_VALUE),
                                EquipmentSlotGroup.MAINHAND)
                        .add(
                                Attributes.ATTACK_SPEED,
                                new AttributeModifier(
                                        Item.BASE_ATTACK_SPEED_ID,
                                        1.0 / attackDuration - 4.0,
                                        AttributeModifier.Operation.ADD_VALUE),
                                EquipmentSlotGroup.MAINHAND)
                        .build();

                // Uses the same duration as the attack speed; 0.5 s becomes a 10-tick stab swing.
                SwingAnimation swingAnimation = new SwingAnimation(SwingAnimationType.STAB, ticks(attackDuration));

                float minimumAttackCharge = TuningConfig.minimumAttackCharge();
                // Each set replaces any existing component of that type on the item. The lambda
                // captures the objects built in this iteration, so each material keeps its own
                // values.
                event.modify(
                        material.item(),
                        builder -> builder.set(DataComponents.KINETIC_WEAPON, kineticWeapon)
                                .set(DataComponents.PIERCING_WEAPON, piercingWeapon)
                                .set(DataComponents.ATTACK_RANGE, attackRange)
                                .set(DataComponents.MINIMUM_ATTACK_CHARGE, minimumAttackCharge)
                                .set(DataComponents.SWING_ANIMATION, swingAnimation)
                                .set(DataComponents.ATTRIBUTE_MODIFIERS, attributeModifiers));
            }
        });
    }

    /**
     * Converts seconds to ticks at 20 per second, narrowing to float first and truncating toward
     * zero. For example, 0.33 s gives 6.6, which becomes 6 ticks.
     */
    private static int ticks(double seconds) {
        return (int) (((float) seconds) * 20.0f);
    }
}
