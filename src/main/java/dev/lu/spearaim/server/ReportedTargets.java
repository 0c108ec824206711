/*
 * Builds spear targets from the entity ids a client reported. resolve returns null when client aim
 * is off, the entity is not a ServerPlayer that holds a report, or the report is outside the
 * allowed age. Otherwise each id must pass, in turn, existence, hittability, distance and
 * view-angle checks before it becomes a hit.
 */
package dev.lu.spearaim.server;

import com.mojang.datafixers.util.Either;

import dev.lu.spearaim.Config;

import it.unimi.dsi.fastutil.ints.IntOpenHashSet;

import java.util.ArrayList;
import java.util.Collection;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.component.PiercingWeapon;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Turns a player's current {@link HitReport} into re-validated, deduplicated
 * {@link EntityHitResult}s (possibly an empty list). Returns {@code null} when no
 * usable report exists.
 */
public final class ReportedTargets {

    private ReportedTargets() {
    }

    public static @Nullable Either<BlockHitResult, Collection<EntityHitResult>> resolve(Entity entity) {
        if (!Config.clientAim() || !(entity instanceof ServerPlayer player) || !(player instanceof HitReport.Holder holder)) {
            return null;
        }
        HitReport report = holder.spearaim$getReport();
        if (report == null) {
            return null;
        }
        long age = player.level().getGameTime() - report.stampedGameTime();
        // A negative age means the report is stamped later than the level's current game time.
        // Like a report that is too old, it yields null.
        if (age < 0L || age > Config.maxReportAgeTicks()) {
            return null;
        }
        ArrayList<EntityHitResult> hits = new ArrayList<>();
        IntOpenHashSet seen = new IntOpenHashSet();
        Vec3 eye = player.getEyePosition();
        double cosLimit = Config.cosAngleLimit();
        Vec3 look = player.getHeadLookAngle();
        double range = Config.sanityMaxDistance();
        for (int id : report.entityIds()) {
            // Duplicate ids are skipped before any lookup, so each entity produces at most one
            // hit.
            if (!seen.add(id)) {
                continue;
            }
            Entity target = player.level().getEntity(id);
            if (target == null || target == player) {
                continue;
            }
            if (!PiercingWeapon.canHitEntity(player, target)) {
                continue;
            }
            // Comparing squared distances avoids a square root. For example, with a range of 6, a
            // box whose nearest point is more than 6 blocks from the eye (squared distance over
            // 36) is dropped.
            if (target.getBoundingBox().distanceToSqr(eye) > range * range) {
                continue;
            }
            Vec3 toTarget = target.getBoundingBox().getCenter().subtract(eye);
            // A limit of -1 accepts every direction, so the cone test is skipped. The length check
            // avoids normalizing a near-zero vector when the eye sits at the box center. For
            // example, with a limit of 0.5, targets more than 60 degrees off the look direction
            // are rejected.
            if (cosLimit > -1.0 && toTarget.lengthSqr() > 1.0e-6 && look.dot(toTarget.normalize()) < cosLimit) {
                continue;
            }
            // The hit location is the box center rather than a ray intersection point.
            hits.add(new EntityHitResult(target, target.getBoundingBox().getCenter()));
        }
        return Either.right(hits);
    }
}
