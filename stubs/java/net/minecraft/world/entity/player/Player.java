// Stand-in.
package net.minecraft.world.entity.player;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Player extends LivingEntity {
    private final String name;
    public float knockbackBonus;
    private int attackStrengthTicker;

    public Player(Level level, String name) {
        super(level);
        this.name = name;
    }

    public Component getName() { return Component.literal(name); }
    /**
     * Does nothing here; Minecraft delivers the message to the player's client.
     */
    public void sendSystemMessage(Component message) {}

    public boolean cannotAttackWithItem(ItemStack stack, int graceTicks) {
        double delayTicks = 20.0 / getAttributeValue(Attributes.ATTACK_SPEED);
        double charge = Math.min(1.0, (attackStrengthTicker + graceTicks) / delayTicks);
        return charge < stack.getOrDefault(DataComponents.MINIMUM_ATTACK_CHARGE, 0.0F);
    }

    public void onAttack() { attackStrengthTicker = 0; }
    public void postPiercingAttack() { swing(InteractionHand.MAIN_HAND); }

    /**
     * The dismounts flag is ignored, so no target is dismounted here.
     */
    public void stabAttack(EquipmentSlot slot, Entity target, float damage, boolean dealsDamage, boolean dealsKnockback,
            boolean dismounts) {
        DamageSource source = new DamageSource(this);
        if (dealsDamage && target instanceof LivingEntity living && level() instanceof ServerLevel level) {
            living.hurtServer(level, source, damage);
        }
        if (dealsKnockback) {
            Vec3 direction = getViewVector(1.0F);
            causeExtraKnockback(target, 0.4F, direction, source, damage, false);
            causeExtraKnockback(target, knockbackBonus, direction, source, damage, true);
        }
    }

    public void causeExtraKnockback(Entity target, float strength, Vec3 direction, DamageSource source, float damage,
            boolean markHurt) {
        if (target instanceof LivingEntity living) living.knockback(strength, -direction.x(), -direction.z());
        setSprinting(false);
    }

    private void playServerSideSound(SoundEvent sound) { level().playSound(sound); }

    @Override
    public void tick() {
        attackStrengthTicker++;
        super.tick();
    }
}
