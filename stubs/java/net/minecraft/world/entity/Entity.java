// Stand-in.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

public class Entity {
    private static int nextId;

    private final Level level;
    private int id = ++nextId;
    private Vec3 position = Vec3.ZERO;
    private Vec3 oldPosition = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private boolean sprinting;

    public Entity(Level level) { this.level = level; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public Level level() { return level; }
    public Vec3 position() { return position; }
    public void setPos(Vec3 position) { this.position = position; }
    public void setOldPos() { oldPosition = position; }
    public Vec3 getPosition(float partialTick) { return oldPosition.lerp(position, partialTick); }
    /**
     * Every entity gets a player-sized box and eye height here, whatever its type.
     */
    public AABB getBoundingBox() { return new AABB(position.add(-0.3, 0.0, -0.3), position.add(0.3, 1.8, 0.3)); }
    public Vec3 getEyePosition() { return position.add(0.0, 1.62, 0.0); }
    public Vec3 getEyePosition(float partialTick) { return getPosition(partialTick).add(0.0, 1.62, 0.0); }

    public Vec3 getViewVector(float partialTick) {
        // Pitch and partialTick are ignored, so the vector is horizontal and comes from yaw alone.
        double yaw = Math.toRadians(yRot);
        return new Vec3(-Math.sin(yaw), 0.0, Math.cos(yaw));
    }

    public Vec3 getHeadLookAngle() { return getViewVector(1.0F); }
    public float getYRot() { return yRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public double distanceToSqr(Entity other) { return position.distanceToSqr(other.position); }
    public boolean isSprinting() { return sprinting; }
    public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 deltaMovement) { this.deltaMovement = deltaMovement; }
    /**
     * Always true here.
     */
    public boolean isAlive() { return true; }

    public void tick() {
        setOldPos();
        position = position.add(deltaMovement);
    }

    public void handleEntityEvent(byte event) {}
}
