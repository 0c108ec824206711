/*
 * Finds which entities lie along the player's attack reach for one render frame, using the item's
 * attack range and positions interpolated to partialTick. scan keeps only the newest frame's
 * result in latest, replacing any earlier one. accumulateCharge adds ids to a shared set that
 * drainChargeContacts hands over and empties, and ClientHitScanner drains or clears that set each
 * tick. Both paths share collect, which cuts the reach at the first block and tests each nearby
 * entity's drawn box.
 */
package dev.lu.spearaim.client;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntLinkedOpenHashSet;
import it.unimi.dsi.fastutil.ints.IntList;
import it.unimi.dsi.fastutil.ints.IntSet;

import java.util.List;
import java.util.Optional;
import java.util.function.IntConsumer;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.AttackRange;
import net.minecraft.world.item.component.PiercingWeapon;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public final class FramePick {

    /**
     * Entity ids hit in one frame, in the order found, with the partial tick they were computed
     * for.
     */
    public record Result(IntList entityIds, float partialTick) {}

    @Nullable
    private static Result latest;

    /**
     * A linked set, so an entity touched on many frames of one charge is kept once, in first-seen
     * order.
     */
    private static final IntSet chargeContacts = new IntLinkedOpenHashSet();

    private FramePick() {}

    public static void accumulateCharge(LocalPlayer player, ItemStack stack, float partialTick) {
        collect(player, stack, partialTick, chargeContacts::add);
    }

    public static IntList drainChargeContacts() {
        // Copied before clearing, so the returned list keeps its contents after the set is
        // emptied.
        IntList out = new IntArrayList(chargeContacts);
        chargeContacts.clear();
        return out;
    }

    public static void clearCharge() {
        chargeContacts.clear();
    }

    @Nullable
    public static Result latest() {
        return latest;
    }

    public static void clear() {
        latest = null;
    }

    public static void scan(LocalPlayer player, ItemStack stack, float partialTick) {
        IntArrayList out = new IntArrayList();
        collect(player, stack, partialTick, out::add);
        latest = new Result(out, partialTick);
    }

    private static void collect(LocalPlayer player, ItemStack stack, float partialTick, IntConsumer found) {
        AttackRange range = stack.getOrDefault(DataComponents.ATTACK_RANGE, AttackRange.defaultFor(player));
        Level level = player.level();

        Vec3 eye = player.getEyePosition(partialTick);
        Vec3 look = player.getViewVector(partialTick);
        // The ray starts at the minimum range, not at the eye, so targets closer than that are not
        // picked.
        Vec3 start = eye.add(look.scale(range.effectiveMinRange(player)));
        Vec3 end = eye.add(look.scale(range.effectiveMaxRange(player)));

        BlockHitResult block = level.clipIncludingBorder(new ClipContext(
            eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        // A block nearer than the minimum range yields no hits, while a farther one ends the reach
        // at the block. With a minimum of 2 and a maximum of 4.5, a wall at 1.5 returns early and
        // a wall at 3 ends the ray at 3.
        if (block.getType() != HitResult.Type.MISS) {
            Vec3 hit = block.getLocation();
            if (eye.distanceToSqr(hit) < eye.distanceToSqr(start)) {
                return;
            }
            end = hit;
        }

        float margin = range.hitboxMargin();
        // Broad phase only: a margin-sized cube at start, stretched to end and grown by one block
        // on every side, so no candidate is lost before the exact tests below.
        AABB sweep = AABB.ofSize(start, margin, margin, margin)
            .expandTowards(end.subtract(start))
            .inflate(1.0);
        List<Entity> candidates = level.getEntities(player, sweep, e -> PiercingWeapon.canHitEntity(player, e));
        for (Entity entity : candidates) {
            AABB part = renderedBox(entity, partialTick);
            // A ray that starts inside the box counts as a hit, as well as one that crosses it.
            if (part.contains(start) || part.clip(start, end).isPresent()) {
                found.accept(entity.getId());
                continue;
            }
            // With no positive margin, only the exact box counts.
            if (margin <= 0.0F) {
                continue;
            }
            // A hit on the margin only counts if no block lies between it and the box itself.
            Optional<Vec3> hit = part.inflate(margin).clip(start, end);
            if (hit.isPresent() && reachesSurface(level, player, part, hit.get())) {
                found.accept(entity.getId());
            }
        }
    }

    /**
     * Shifts the tick bounding box by the gap between the interpolated and the current position,
     * so the tests match where the entity is drawn at partialTick.
     */
    private static AABB renderedBox(Entity entity, float partialTick) {
        Vec3 rendered = entity.getPosition(partialTick);
        return entity.getBoundingBox().move(rendered.subtract(entity.position()));
    }

    private static boolean reachesSurface(Level level, LocalPlayer player, AABB part, Vec3 expanded) {
        // Casts from the margin hit toward the box centre and stops at any block met first. The
        // hit counts only if the shortened segment still enters the real box.
        Vec3 centre = part.getCenter();
        BlockHitResult block = level.clipIncludingBorder(new ClipContext(
            expanded, centre, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        if (block.getType() != HitResult.Type.MISS) {
            centre = block.getLocation();
        }
        return part.clip(expanded, centre).isPresent();
    }
}
