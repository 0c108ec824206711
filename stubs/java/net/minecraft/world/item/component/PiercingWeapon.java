// Stand-in.
package net.minecraft.world.item.component;

import java.util.Optional;

import net.minecraft.core.component.DataComponents;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;

public record PiercingWeapon(boolean dealsKnockback, boolean dismounts, Optional<SoundEvent> sound,
        Optional<SoundEvent> hitSound) {
    public static boolean canHitEntity(Entity attacker, Entity target) {
        return target != attacker && target instanceof LivingEntity && target.isAlive();
    }

    public void attack(LivingEntity attacker, EquipmentSlot slot) {
        ItemStack stack = attacker.getItemBySlot(slot);
        AttackRange range = stack.getOrDefault(DataComponents.ATTACK_RANGE, AttackRange.defaultFor(attacker));
        var result = ProjectileUtil.getHitEntitiesAlong(attacker, range, target -> canHitEntity(attacker, target),
                ClipContext.Block.COLLIDER);
        float damage = (float) attacker.getAttributeValue(Attributes.ATTACK_DAMAGE);
        if (attacker instanceof Player player) {
            result.right().ifPresent(hits -> hits.forEach(hit ->
                    player.stabAttack(slot, hit.getEntity(), damage, true, dealsKnockback, dismounts)));
            player.onAttack();
        }
    }

    public void makeSound(Entity entity) { sound.ifPresent(entity.level()::playSound); }
}
