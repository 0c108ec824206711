// Stand-in.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.*;

public class Level {
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final List<AABB> blocks = new ArrayList<>();
    public final List<SoundEvent> sounds = new ArrayList<>();
    protected long gameTime;

    public long getGameTime() { return gameTime; }
    public void setGameTime(long gameTime) { this.gameTime = gameTime; }
    public void setBlock(int x, int y, int z) { blocks.add(new AABB(x, y, z, x + 1, y + 1, z + 1)); }
    public void addFreshEntity(Entity entity) { entities.put(entity.getId(), entity); }
    public void removeEntity(Entity entity) { entities.remove(entity.getId()); }
    public Entity getEntity(int id) { return entities.get(id); }
    public List<Entity> getAllEntities() { return new ArrayList<>(entities.values()); }

    public List<Entity> getEntities(Entity except, AABB area, Predicate<? super Entity> filter) {
        return entities.values().stream()
                .filter(entity -> entity != except && entity.getBoundingBox().intersects(area) && filter.test(entity)).toList();
    }

    /**
     * Tests only the unit cubes added by setBlock and ignores the context's block and fluid modes
     * and the world border.
     */
    public BlockHitResult clipIncludingBorder(ClipContext context) {
        BlockHitResult nearest = new BlockHitResult(context.to(), true);
        double best = Double.POSITIVE_INFINITY;
        for (AABB block : blocks) {
            var hit = block.clip(context.from(), context.to());
            if (hit.isPresent() && hit.get().distanceToSqr(context.from()) < best) {
                best = hit.get().distanceToSqr(context.from());
                nearest = new BlockHitResult(hit.get(), false);
            }
        }
        return nearest;
    }

    public void playSound(SoundEvent sound) { sounds.add(sound); }
}
