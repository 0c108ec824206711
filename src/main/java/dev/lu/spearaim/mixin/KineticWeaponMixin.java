/*
 * Replaces the entity sweep inside KineticWeapon.damageEntities with the targets of the attacker's
 * stored client report whenever ReportedTargets.resolve accepts one. Otherwise it falls back to
 * the original ProjectileUtil call with unchanged arguments.
 */
package dev.lu.spearaim.mixin;

import com.mojang.datafixers.util.Either;

import dev.lu.spearaim.server.ReportedTargets;

import java.util.Collection;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.component.AttackRange;
import net.minecraft.world.item.component.KineticWeapon;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(KineticWeapon.class)
public class KineticWeaponMixin {

    /**
     * As PiercingWeaponMixin does for the jab: a usable charge report replaces the contact sweep.
     */
    @Redirect(method = "damageEntities",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/projectile/ProjectileUtil;getHitEntitiesAlong(Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/item/component/AttackRange;Ljava/util/function/Predicate;Lnet/minecraft/world/level/ClipContext$Block;)Lcom/mojang/datafixers/util/Either;"))
    private Either<BlockHitResult, Collection<EntityHitResult>> spearaim$useReportedTargets(
            Entity attacker,
            AttackRange range,
            Predicate<Entity> hitPredicate,
            ClipContext.Block blockClipContext) {
        // Null means there is no usable report, for example one older than maxReportAgeTicks or
        // stamped in the future, as chargeContactsDroppedAndReportAge checks.
        Either<BlockHitResult, Collection<EntityHitResult>> reported = ReportedTargets.resolve(attacker);
        // Range, hitPredicate and block clipping reach only the fallback; any checks on reported
        // entities are ReportedTargets' own.
        if (reported != null) return reported;
        return ProjectileUtil.getHitEntitiesAlong(attacker, range, hitPredicate, blockClipContext);
    }
}
