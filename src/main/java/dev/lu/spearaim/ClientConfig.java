/*
 * Holds two client-only toggles in their own file, loaded when the class initialises. Getters read
 * SPEC on each call, so later reloads take effect at once.
 */
package dev.lu.spearaim;

public final class ClientConfig {

    public static final ConfigSpec SPEC = new ConfigSpec("client")
            .define("jabAnimationOnlyOnAttack", true)
            .define("chargeFeedbackEveryHit", true);

    static {
        SPEC.reload();
    }

    private ClientConfig() {}

    public static boolean jabAnimationOnlyOnAttack() {
        return SPEC.get("jabAnimationOnlyOnAttack");
    }

    public static boolean chargeFeedbackEveryHit() {
        return SPEC.get("chargeFeedbackEveryHit");
    }
}
