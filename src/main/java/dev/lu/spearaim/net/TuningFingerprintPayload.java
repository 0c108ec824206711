/*
 * Compares spear tuning between the two sides. The payload carries an integer fingerprint, and
 * handle checks it against the local TuningConfig fingerprint and warns the player in red when
 * they differ. warnMissingClient covers a player who joined without the mod: it logs a line and
 * sends a yellow warning, but only when the local tuning is not equivalent to vanilla.
 */
package dev.lu.spearaim.net;

import com.mojang.logging.LogUtils;

import dev.lu.spearaim.SpearAim;
import dev.lu.spearaim.tuning.TuningConfig;

import io.netty.buffer.ByteBuf;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;

import org.slf4j.Logger;

public record TuningFingerprintPayload(int fingerprint) implements CustomPacketPayload {

    private static final Logger LOGGER = LogUtils.getLogger();

    public static final Type<TuningFingerprintPayload> TYPE = new Type<>(SpearAim.id("tuning_fingerprint"));

    public static final StreamCodec<ByteBuf, TuningFingerprintPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT,
            TuningFingerprintPayload::fingerprint,
            TuningFingerprintPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(TuningFingerprintPayload payload, Player player) {
        // An equal int is taken as matching tuning, so nothing is shown.
        if (TuningConfig.fingerprint() == payload.fingerprint()) {
            return;
        }
        // The English text is a fallback, used when the translation key has no entry in the
        // player's language.
        player.sendSystemMessage(Component.translatableWithFallback(
                "spearaim.warn.tuning_mismatch",
                "[SpearAim] Your spearaim tuning config does not match the server's. Spear hit detection may be inaccurate. Ask the server owner for their copy of the file."
        ).withStyle(ChatFormatting.RED));
    }

    public static void warnMissingClient(Player player) {
        // With vanilla-equivalent tuning, a client without the mod uses the same values as the
        // server, so no warning is needed.
        if (TuningConfig.isVanillaEquivalent()) {
            return;
        }
        // The log line names the player, so operators can see who joined without the mod.
        LOGGER.warn("[SpearAim] {} joined without the mod installed, but spear tuning differs from vanilla.",
                player.getName().getString());
        player.sendSystemMessage(Component.translatableWithFallback(
                "spearaim.warn.client_missing_mod",
                "[SpearAim] This server uses non-vanilla spear values, but you do not have the SpearAim mod installed. Your client still uses vanilla spear stats, so spear attacks may not register as expected. Install SpearAim and copy the server's spearaim tuning config to fix this."
        ).withStyle(ChatFormatting.YELLOW));
    }
}
