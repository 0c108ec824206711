// Stand-in.
package net.fabricmc.loader.api;

import com.google.gson.*;

import java.nio.file.Path;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.item.v1.DefaultItemComponentEvents;
import net.fabricmc.loader.impl.launch.MixinService;
import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() { return INSTANCE; }
    /**
     * Fabric resolves this under the game directory; here it comes from a system property, else
     * the relative path config.
     */
    public Path getConfigDir() { return Path.of(System.getProperty("fabric.configDir", "config")); }

    /** Runs the entry points and the item component event, starts the server and joins the local client. */
    public static Minecraft start() {
        JsonObject entrypoints = MixinService.modJson().getAsJsonObject("entrypoints");
        for (String side : new String[] {"main", "client"}) {
            for (JsonElement name : entrypoints.getAsJsonArray(side)) {
                Object entrypoint;
                try {
                    entrypoint = Class.forName(name.getAsString()).getConstructor().newInstance();
                } catch (ReflectiveOperationException exception) {
                    throw new IllegalStateException(exception);
                }
                if (entrypoint instanceof ModInitializer main) main.onInitialize();
                if (entrypoint instanceof ClientModInitializer client) client.onInitializeClient();
            }
        }
        modifyItemComponents();
        Minecraft minecraft = new Minecraft();
        new MinecraftServer().placeNewPlayer("Player", minecraft, true);
        return minecraft;
    }

    public static void modifyItemComponents() {
        // Only in this stub: each listener is given the item's own component map to edit in place.
        DefaultItemComponentEvents.MODIFY.listeners().forEach(listener ->
                listener.modify((item, edit) -> edit.accept(item.components())));
    }
}
