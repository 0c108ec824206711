// Stand-in.
package net.minecraft.world.entity;

import java.util.*;

import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class LivingEntity extends Entity {
    public boolean swinging;
    public int swingTime;
    public InteractionHand swingingArm = InteractionHand.MAIN_HAND;
    public final Map<Integer, Long> recentKineticEnemies = new HashMap<>();
    protected ItemStack useItem = ItemStack.EMPTY;
    private int useItemTicks;
    private long lastKineticHitFeedbackTime = Long.MIN_VALUE / 2;
    private float health = 20.0F;
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);

    public LivingEntity(Level level) { super(level); }
    public float getHealth() { return health; }

    @Override
    public boolean isAlive() { return health > 0.0F; }

    /**
     * Subtracts the full amount and always returns true; Minecraft also applies armor,
     * invulnerability and resistance, and can refuse the hit.
     */
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        health -= amount;
        return true;
    }

    /**
     * Halves vertical motion too and ignores knockback resistance; Minecraft keeps or lifts
     * vertical motion.
     */
    public void knockback(double strength, double x, double z) {
        if (strength > 0.0) {
            setDeltaMovement(getDeltaMovement().scale(0.5).subtract(new Vec3(x, 0.0, z).normalize().scale(strength)));
        }
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }

    /**
     * Attack speed starts at 4.0 and every other attribute at 1.0, with only main-hand item
     * modifiers added.
     */
    public double getAttributeValue(Identifier attribute) {
        double base = attribute.equals(Attributes.ATTACK_SPEED) ? 4.0 : 1.0;
        return getMainHandItem().getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY).compute(attribute, base);
    }

    public boolean isUsingItem() { return !useItem.isEmpty(); }
    public ItemStack getUseItem() { return useItem; }

    public void startUsingItem(InteractionHand hand) {
        useItem = getItemInHand(hand);
        useItemTicks = 0;
    }

    public void stopUsingItem() { useItem = ItemStack.EMPTY; }

    public void swing(InteractionHand hand) {
        if (!swinging || swingTime < 0 || swingTime >= getCurrentSwingDuration() / 2) {
            swingTime = -1;
            swinging = true;
            swingingArm = hand;
        }
    }

    private int getCurrentSwingDuration() { return getItemInHand(swingingArm).getSwingAnimation().duration(); }

    @Override
    public void tick() {
        KineticWeapon weapon = useItem.get(DataComponents.KINETIC_WEAPON);
        if (isUsingItem()) useItemTicks++;
        if (weapon != null && level() instanceof ServerLevel) {
            weapon.damageEntities(useItem, useItemTicks, this, EquipmentSlot.MAINHAND);
        }
        if (swinging && ++swingTime >= getCurrentSwingDuration()) swinging = false;
        if (!swinging) swingTime = 0;
        super.tick();
    }

    @Override
    public void handleEntityEvent(byte event) {
        if (event == 2) onKineticHit();
    }

    private void onKineticHit() {
        long now = level().getGameTime();
        if (now - lastKineticHitFeedbackTime > 10L) {
            lastKineticHitFeedbackTime = now;
            KineticWeapon weapon = useItem.get(DataComponents.KINETIC_WEAPON);
            if (weapon != null) weapon.makeLocalHitSound(this);
        }
    }
}
