// Stand-in.
package net.minecraft.world.item.component;

import java.util.*;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.EntityHitResult;

public record KineticWeapon(int contactCooldownTicks, int delayTicks, Optional<Condition> dismountConditions,
        Optional<Condition> knockbackConditions, Optional<Condition> damageConditions, float forwardMovement,
        float damageMultiplier, Optional<SoundEvent> sound, Optional<SoundEvent> hitSound) {

    /** The stand-in has no movement speed: a condition holds for its first maxDurationTicks of use. */
    public record Condition(int maxDurationTicks, float minSpeed) {
        public static Optional<Condition> ofAttackerSpeed(int ticks, float speed) { return Optional.of(new Condition(ticks, speed)); }
        public static Optional<Condition> ofRelativeSpeed(int ticks, float speed) { return Optional.of(new Condition(ticks, speed)); }
    }

    public void damageEntities(ItemStack stack, int ticksUsed, LivingEntity attacker, EquipmentSlot slot) {
        int ticks = ticksUsed - delayTicks;
        // Only a Player attacker deals hits here; in Minecraft mobs can also use a kinetic weapon.
        if (ticks < 0 || !(attacker instanceof Player player) || !(attacker.level() instanceof ServerLevel level)) {
            return;
        }
        AttackRange range = stack.getOrDefault(DataComponents.ATTACK_RANGE, AttackRange.defaultFor(attacker));
        var result = ProjectileUtil.getHitEntitiesAlong(attacker, range, target -> PiercingWeapon.canHitEntity(attacker, target),
                ClipContext.Block.COLLIDER);
        for (EntityHitResult hit : result.right().orElse(List.of())) {
            Entity target = hit.getEntity();
            Long last = attacker.recentKineticEnemies.get(target.getId());
            boolean damage = holds(damageConditions, ticks);
            boolean knockback = holds(knockbackConditions, ticks);
            boolean dismount = holds(dismountConditions, ticks);
            if ((last == null || level.getGameTime() - last >= contactCooldownTicks) && (damage || knockback || dismount)) {
                attacker.recentKineticEnemies.put(target.getId(), level.getGameTime());
                float amount = (float) attacker.getAttributeValue(Attributes.ATTACK_DAMAGE) * damageMultiplier;
                player.stabAttack(slot, target, amount, damage, knockback, dismount);
                level.broadcastEntityEvent(attacker, (byte) 2);
            }
        }
    }

    private static boolean holds(Optional<Condition> condition, int ticks) {
        return condition.filter(c -> ticks <= c.maxDurationTicks()).isPresent();
    }

    public void makeLocalHitSound(Entity entity) { hitSound.ifPresent(entity.level()::playSound); }
}
