/*
 * Declares the server-side settings and loads them when the class initialises. Getters read SPEC
 * on every call, so a reload, or a ServerConfigPayload applied as joinSyncsTheServerConfig shows,
 * changes later results.
 */
package dev.lu.spearaim;

/** The server config, which the server sends to each client with the mod when it joins. */
public final class Config {

    /**
     * Each default's type fixes how file values are coerced: maxReportedEntities is an Integer, so
     * 3.9 in the file reads as 3.
     */
    public static final ConfigSpec SPEC = new ConfigSpec("server")
            .define("clientAim", true)
            .define("maxReportedEntities", 32)
            .define("maxReportAgeTicks", 5)
            .define("cosAngleLimit", 0.5)
            .define("sanityMaxDistance", 8.0)
            .define("slowSwingWithSpear", false)
            .define("spearKnockbackEnchantFix", true)
            .define("spearSprintKnockback", true)
            .define("spearStabKeepsSprinting", false);

    static {
        SPEC.reload();
    }

    private Config() {}

    public static boolean clientAim() {
        return SPEC.get("clientAim");
    }

    public static int maxReportedEntities() {
        // serverChecksTheReport sends three ids against a limit of two, and even the valid target
        // is not hit.
        return SPEC.get("maxReportedEntities");
    }

    public static int maxReportAgeTicks() {
        // With 5, reports aged 0 to 5 ticks resolve, while older or future-stamped ones do not.
        return SPEC.get("maxReportAgeTicks");
    }

    public static double cosAngleLimit() {
        return SPEC.get("cosAngleLimit");
    }

    public static double sanityMaxDistance() {
        return SPEC.get("sanityMaxDistance");
    }

    public static boolean slowSwingWithSpear() {
        return SPEC.get("slowSwingWithSpear");
    }

    public static boolean spearKnockbackEnchantFix() {
        return SPEC.get("spearKnockbackEnchantFix");
    }

    public static boolean spearSprintKnockback() {
        return SPEC.get("spearSprintKnockback");
    }

    public static boolean spearStabKeepsSprinting() {
        return SPEC.get("spearStabKeepsSprinting");
    }
}
