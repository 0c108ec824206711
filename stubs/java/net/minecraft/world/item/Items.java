// Stand-in.
package net.minecraft.world.item;

import java.util.Optional;

import net.minecraft.core.component.DataComponents;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.component.*;

/** Spears: attackDuration, damageMultiplier, delay, then time and threshold of dismount, knockback, damage. */
public final class Items {
    public static final Item WOODEN_SPEAR = spear(ToolMaterial.WOOD, 0.65F, 0.7F, 0.75F, 5.0F, 14.0F, 10.0F, 5.1F, 15.0F, 4.6F);
    public static final Item STONE_SPEAR = spear(ToolMaterial.STONE, 0.75F, 0.82F, 0.7F, 4.5F, 13.0F, 9.0F, 5.1F, 13.75F, 4.6F);
    public static final Item COPPER_SPEAR = spear(ToolMaterial.COPPER, 0.85F, 0.82F, 0.65F, 4.0F, 12.0F, 8.25F, 5.1F, 12.5F, 4.6F);
    public static final Item IRON_SPEAR = spear(ToolMaterial.IRON, 0.95F, 0.95F, 0.6F, 2.5F, 11.0F, 6.75F, 5.1F, 11.25F, 4.6F);
    public static final Item GOLDEN_SPEAR = spear(ToolMaterial.GOLD, 0.95F, 0.7F, 0.7F, 3.5F, 13.0F, 8.5F, 5.1F, 13.75F, 4.6F);
    public static final Item DIAMOND_SPEAR = spear(ToolMaterial.DIAMOND, 1.05F, 1.075F, 0.5F, 3.0F, 10.0F, 6.5F, 5.1F, 10.0F, 4.6F);
    public static final Item NETHERITE_SPEAR = spear(ToolMaterial.NETHERITE, 1.15F, 1.2F, 0.4F, 2.5F, 9.0F, 5.5F, 5.1F, 8.75F, 4.6F);

    /**
     * Builds an unregistered Item; Minecraft registers each one.
     */
    private static Item spear(ToolMaterial material, float... v) {
        boolean wood = material == ToolMaterial.WOOD;
        Optional<SoundEvent> hit = Optional.of(wood ? SoundEvents.SPEAR_WOOD_HIT : SoundEvents.SPEAR_HIT);
        Item item = new Item();
        item.components()
                .set(DataComponents.KINETIC_WEAPON, new KineticWeapon(10, ticks(v[2]),
                        KineticWeapon.Condition.ofAttackerSpeed(ticks(v[3]), v[4]),
                        KineticWeapon.Condition.ofAttackerSpeed(ticks(v[5]), v[6]),
                        KineticWeapon.Condition.ofRelativeSpeed(ticks(v[7]), v[8]), 0.38F, v[1],
                        Optional.of(wood ? SoundEvents.SPEAR_WOOD_USE : SoundEvents.SPEAR_USE), hit))
                .set(DataComponents.PIERCING_WEAPON, new PiercingWeapon(true, false,
                        Optional.of(wood ? SoundEvents.SPEAR_WOOD_ATTACK : SoundEvents.SPEAR_ATTACK), hit))
                .set(DataComponents.ATTACK_RANGE, new AttackRange(2.0F, 4.5F, 2.0F, 6.5F, 0.125F, 0.5F))
                .set(DataComponents.MINIMUM_ATTACK_CHARGE, 1.0F)
                .set(DataComponents.SWING_ANIMATION, new SwingAnimation(SwingAnimationType.STAB, ticks(v[0])))
                .set(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.builder()
                        .add(Attributes.ATTACK_DAMAGE, new AttributeModifier(Item.BASE_ATTACK_DAMAGE_ID,
                                material.attackDamageBonus(), AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                        .add(Attributes.ATTACK_SPEED, new AttributeModifier(Item.BASE_ATTACK_SPEED_ID,
                                1.0 / v[0] - 4.0, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                        .build());
        return item;
    }

    private static int ticks(float seconds) { return (int) (seconds * 20.0F); }
}
