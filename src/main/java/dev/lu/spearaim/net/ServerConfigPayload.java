/*
 * Ships a server's config as raw TOML text. apply writes that text over a fixed file in the Fabric
 * config directory and then reloads Config.SPEC so the new values can take effect.
 */
package dev.lu.spearaim.net;

import com.mojang.logging.LogUtils;

import dev.lu.spearaim.Config;
import dev.lu.spearaim.SpearAim;

import io.netty.buffer.ByteBuf;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

import org.slf4j.Logger;

public record ServerConfigPayload(String configToml) implements CustomPacketPayload {

    private static final Logger LOGGER = LogUtils.getLogger();

    public static final Type<ServerConfigPayload> TYPE = new Type<>(SpearAim.id("server_config"));

    public static final StreamCodec<ByteBuf, ServerConfigPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8,
            ServerConfigPayload::configToml,
            ServerConfigPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void apply(ServerConfigPayload payload) {
        try {
            // The file is replaced on every call. The write comes before the reload so that a
            // reload reading this file sees the new text.
            Files.writeString(
                    FabricLoader.getInstance().getConfigDir().resolve("spearaim-server-v4.toml"),
                    payload.configToml(),
                    StandardCharsets.UTF_8
            );
            Config.SPEC.reload();
        } catch (IOException exception) {
            LOGGER.warn("[SpearAim] Could not write server-provided config", exception);
        }
    }
}
