// Stand-in.
package net.minecraft.world.phys;

import java.util.Optional;

public record AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public AABB(Vec3 a, Vec3 b) {
        this(Math.min(a.x(), b.x()), Math.min(a.y(), b.y()), Math.min(a.z(), b.z()),
                Math.max(a.x(), b.x()), Math.max(a.y(), b.y()), Math.max(a.z(), b.z()));
    }

    public static AABB ofSize(Vec3 center, double x, double y, double z) {
        return new AABB(center.add(-x / 2, -y / 2, -z / 2), center.add(x / 2, y / 2, z / 2));
    }

    public AABB expandTowards(Vec3 d) {
        return new AABB(minX + Math.min(d.x(), 0), minY + Math.min(d.y(), 0), minZ + Math.min(d.z(), 0),
                maxX + Math.max(d.x(), 0), maxY + Math.max(d.y(), 0), maxZ + Math.max(d.z(), 0));
    }

    public AABB inflate(double amount) {
        return new AABB(minX - amount, minY - amount, minZ - amount, maxX + amount, maxY + amount, maxZ + amount);
    }

    public AABB move(Vec3 by) {
        return new AABB(minX + by.x(), minY + by.y(), minZ + by.z(), maxX + by.x(), maxY + by.y(), maxZ + by.z());
    }

    public boolean intersects(AABB o) {
        return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ;
    }

    public boolean contains(Vec3 p) {
        return p.x() >= minX && p.x() < maxX && p.y() >= minY && p.y() < maxY && p.z() >= minZ && p.z() < maxZ;
    }

    public Vec3 getCenter() { return new Vec3((minX + maxX) / 2, (minY + maxY) / 2, (minZ + maxZ) / 2); }

    public double distanceToSqr(Vec3 p) {
        double dx = Math.max(Math.max(minX - p.x(), p.x() - maxX), 0);
        double dy = Math.max(Math.max(minY - p.y(), p.y() - maxY), 0);
        double dz = Math.max(Math.max(minZ - p.z(), p.z() - maxZ), 0);
        return dx * dx + dy * dy + dz * dz;
    }

    public Optional<Vec3> clip(Vec3 from, Vec3 to) {
        double[] start = {from.x(), from.y(), from.z()};
        double[] delta = {to.x() - from.x(), to.y() - from.y(), to.z() - from.z()};
        double[] low = {minX, minY, minZ};
        double[] high = {maxX, maxY, maxZ};
        double enter = Double.NEGATIVE_INFINITY;
        double exit = Double.POSITIVE_INFINITY;
        for (int i = 0; i < 3; i++) {
            if (delta[i] == 0) {
                if (start[i] <= low[i] || start[i] >= high[i]) return Optional.empty();
                continue;
            }
            double a = (low[i] - start[i]) / delta[i];
            double b = (high[i] - start[i]) / delta[i];
            enter = Math.max(enter, Math.min(a, b));
            exit = Math.min(exit, Math.max(a, b));
        }
        return enter <= exit && enter >= 0 && enter <= 1 ? Optional.of(from.lerp(to, enter)) : Optional.empty();
    }
}
