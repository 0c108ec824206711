/*
 * Defines the spear tuning file: shared keys first, then one table per spear whose defaults come
 * from VANILLA, all loaded once when the class initialises. Every reload rebuilds PER_MATERIAL
 * through readEntries, and fingerprint and isVanillaEquivalent compare the values in effect with
 * the defaults.
 */
package dev.lu.spearaim.tuning;

import dev.lu.spearaim.ConfigSpec;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

/** The spear tuning config: shared values, then a table per spear. The defaults are the vanilla values. */
public final class TuningConfig {

    /**
     * readEntries is registered here, but it first runs from the static block's reload(), once
     * every per-spear key is defined.
     */
    public static final ConfigSpec SPEC = new ConfigSpec("tuning")
            .define("enabled", true)
            .define("minReach", 2.0)
            .define("maxReach", 4.5)
            .define("minCreativeReach", 2.0)
            .define("maxCreativeReach", 6.5)
            .define("hitboxMargin", 0.125)
            .define("mobFactor", 0.5)
            .define("contactCooldownTicks", 10)
            .define("forwardMovement", 0.38)
            .define("jabKnockback", true)
            .define("jabDismounts", false)
            .define("minimumAttackCharge", 1.0)
            .onReload(TuningConfig::readEntries);

    public static final Map<SpearMaterial, Entry> PER_MATERIAL = new EnumMap<>(SpearMaterial.class);

    /**
     * Position matters: index i names column i of each VANILLA row and the i-th Entry component.
     */
    private static final String[] ENTRY_KEYS = {"attackDuration", "damageMultiplier", "delay", "dismountTime",
        "dismountThreshold", "knockbackTime", "knockbackThreshold", "damageTime", "damageThreshold", "attackDamageOverride"};

    /** Per spear, in SpearMaterial order; times in seconds. */
    private static final double[][] VANILLA = {
        {0.65, 0.7, 0.75, 5.0, 14.0, 10.0, 5.1, 15.0, 4.6, -1.0},
        {0.75, 0.82, 0.7, 4.5, 13.0, 9.0, 5.1, 13.75, 4.6, -1.0},
        {0.85, 0.82, 0.65, 4.0, 12.0, 8.25, 5.1, 12.5, 4.6, -1.0},
        {0.95, 0.95, 0.6, 2.5, 11.0, 6.75, 5.1, 11.25, 4.6, -1.0},
        {0.95, 0.7, 0.7, 3.5, 13.0, 8.5, 5.1, 13.75, 4.6, -1.0},
        {1.05, 1.075, 0.5, 3.0, 10.0, 6.5, 5.1, 10.0, 4.6, -1.0},
        {1.15, 1.2, 0.4, 2.5, 9.0, 5.5, 5.1, 8.75, 4.6, -1.0},
    };

    static {
        for (SpearMaterial material : SpearMaterial.values()) {
            for (int i = 0; i < ENTRY_KEYS.length; i++) {
                SPEC.define(key(material, i), VANILLA[material.ordinal()][i]);
            }
        }
        // This must stay below PER_MATERIAL, ENTRY_KEYS and VANILLA, because reload runs
        // readEntries, which would find them still null if it ran earlier.
        SPEC.reload();
    }

    private TuningConfig() {}

    public static boolean enabled() {
        return SPEC.get("enabled");
    }

    public static float minReach() {
        return decimal("minReach");
    }

    public static float maxReach() {
        return decimal("maxReach");
    }

    public static float minCreativeReach() {
        return decimal("minCreativeReach");
    }

    public static float maxCreativeReach() {
        return decimal("maxCreativeReach");
    }

    public static float hitboxMargin() {
        return decimal("hitboxMargin");
    }

    public static float mobFactor() {
        return decimal("mobFactor");
    }

    public static int contactCooldownTicks() {
        return SPEC.get("contactCooldownTicks");
    }

    public static float forwardMovement() {
        return decimal("forwardMovement");
    }

    public static boolean jabKnockback() {
        return SPEC.get("jabKnockback");
    }

    public static boolean jabDismounts() {
        return SPEC.get("jabDismounts");
    }

    public static float minimumAttackCharge() {
        return decimal("minimumAttackCharge");
    }

    /**
     * Every key read this way has a Double default, so the stored Double is narrowed to float.
     */
    private static float decimal(String key) {
        return SPEC.<Double>get(key).floatValue();
    }

    /**
     * A hash of the tuning in effect: of every value while enabled, of the vanilla values while disabled. Equal
     * tunings give equal fingerprints on any machine.
     */
    public static int fingerprint() {
        // List.hashCode mixes the element hashes in order, and the Java spec fixes the Boolean,
        // Integer and Double hashes. Enabled but unchanged tuning hashes like disabled tuning,
        // since enabled defaults to true.
        return (enabled() ? SPEC.values() : SPEC.defaults()).hashCode();
    }

    public static boolean isVanillaEquivalent() {
        // Per fingerprintWarnings, disabled tuning with mobFactor 0.4 counts as vanilla, while the
        // same change with tuning enabled does not.
        return !enabled() || SPEC.values().equals(SPEC.defaults());
    }

    /**
     * For example, (IRON, 2) gives iron.delay, which the file holds as delay in an [iron] table.
     */
    private static String key(SpearMaterial material, int index) {
        return material.name().toLowerCase(Locale.ROOT) + "." + ENTRY_KEYS[index];
    }

    private static void readEntries() {
        for (SpearMaterial material : SpearMaterial.values()) {
            double[] v = new double[ENTRY_KEYS.length];
            for (int i = 0; i < v.length; i++) {
                v[i] = SPEC.get(key(material, i));
            }
            // Arguments follow ENTRY_KEYS order, and each material's Entry is replaced on every
            // reload.
            PER_MATERIAL.put(material, new Entry(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9]));
        }
    }

    /** One spear's table; a negative attackDamageOverride means the material's damage bonus. */
    public record Entry(double attackDuration, double damageMultiplier, double delay, double dismountTime,
            double dismountThreshold, double knockbackTime, double knockbackThreshold, double damageTime,
            double damageThreshold, double attackDamageOverride) {
    }
}
