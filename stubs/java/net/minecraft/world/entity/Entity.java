// Stand-in of Minecraft 26.2.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

/** Every entity is 0.6 wide and 1.8 tall, with its eyes at 1.62. */
public class Entity {
    private static int nextId;

    private final Level level;
    private int id = ++nextId;
    private Vec3 position = Vec3.ZERO;
    private Vec3 oldPosition = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    private boolean sprinting;

    public Entity(Level level) { this.level = level; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public Level level() { return level; }
    public Vec3 position() { return position; }
    public void setPos(Vec3 position) { this.position = position; }
    public void setOldPos() { oldPosition = position; }
    public Vec3 getPosition(float partialTick) { return oldPosition.lerp(position, partialTick); }
    public AABB getBoundingBox() { return new AABB(position.add(-0.3, 0.0, -0.3), position.add(0.3, 1.8, 0.3)); }
    public Vec3 getEyePosition() { return position.add(0.0, 1.62, 0.0); }
    public Vec3 getEyePosition(float partialTick) { return getPosition(partialTick).add(0.0, 1.62, 0.0); }

    /** Yaw 0 looks along +z, pitch 90 straight down. */
    public Vec3 getViewVector(float partialTick) {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(yRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Vec3 getHeadLookAngle() { return getViewVector(1.0F); }
    public float getYRot() { return yRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public float getXRot() { return xRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    public double distanceToSqr(Entity other) { return position.distanceToSqr(other.position); }
    public boolean isSprinting() { return sprinting; }
    public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 deltaMovement) { this.deltaMovement = deltaMovement; }
    public boolean isAlive() { return true; }

    public void tick() {
        setOldPos();
        position = position.add(deltaMovement);
    }

    public void handleEntityEvent(byte event) {}
}
