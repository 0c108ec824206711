// Stand-in.
package net.minecraft.world.entity.projectile;

import com.mojang.datafixers.util.Either;

import java.util.*;
import java.util.function.Predicate;

import net.minecraft.world.entity.*;
import net.minecraft.world.item.component.AttackRange;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.*;

public final class ProjectileUtil {
    public static Either<BlockHitResult, Collection<EntityHitResult>> getHitEntitiesAlong(Entity attacker, AttackRange range,
            Predicate<Entity> filter, ClipContext.Block blockContext) {
        LivingEntity living = (LivingEntity) attacker;
        Vec3 eye = attacker.getEyePosition();
        Vec3 look = attacker.getViewVector(1.0F);
        Vec3 start = eye.add(look.scale(range.effectiveMinRange(living)));
        Vec3 end = eye.add(look.scale(range.effectiveMaxRange(living)));
        BlockHitResult block = attacker.level().clipIncludingBorder(
                new ClipContext(eye, end, blockContext, ClipContext.Fluid.NONE, attacker));
        boolean blocked = block.getType() != HitResult.Type.MISS;
        if (blocked) {
            if (eye.distanceToSqr(block.getLocation()) < eye.distanceToSqr(start)) return Either.left(block);
            end = block.getLocation();
        }
        List<EntityHitResult> hits = new ArrayList<>();
        AABB area = new AABB(start, end).inflate(range.hitboxMargin() + 1.0);
        for (Entity entity : attacker.level().getEntities(attacker, area, filter)) {
            AABB box = entity.getBoundingBox().inflate(range.hitboxMargin());
            Optional<Vec3> hit = box.contains(start) ? Optional.of(start) : box.clip(start, end);
            hit.ifPresent(location -> hits.add(new EntityHitResult(entity, location)));
        }
        return hits.isEmpty() && blocked ? Either.left(block) : Either.right(hits);
    }
}
