// Stand-in of Fabric Loader.
package net.fabricmc.loader.impl.launch;

import com.google.gson.*;

import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.item.v1.DefaultItemComponentEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * The loader. As a java agent it boots the real Mixin library with the host's service, adds the mixin configs that
 * fabric.mod.json names, and has Mixin transform the game's classes as they load; start() then starts the game.
 */
public final class MixinAgent {
    public static void premain(String arguments, Instrumentation instrumentation) {
        System.setProperty("mixin.service", MixinService.class.getName());
        MixinBootstrap.init();
        // Client and integrated server share this process, so the client mixins apply too.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (JsonElement config : modJson().getAsJsonArray("mixins")) {
            Mixins.addConfiguration(config.getAsString());
        }
        MixinService.phase.accept(MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = MixinService.transformerFactory.createTransformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (name == null || !name.startsWith("net/minecraft/")) {
                    return null;
                }
                try {
                    return transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
                } catch (Throwable failure) {
                    failure.printStackTrace();
                    return null;
                }
            }
        });
    }

    /**
     * Calls the main, then the client entry points named in fabric.mod.json, lets the item component event edit the
     * items' defaults, starts the integrated server and joins the local client, which has the mod.
     */
    public static Minecraft start() throws ReflectiveOperationException {
        JsonObject entrypoints = modJson().getAsJsonObject("entrypoints");
        for (JsonElement main : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(main)).onInitialize();
        }
        for (JsonElement client : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(client)).onInitializeClient();
        }
        DefaultItemComponentEvents.MODIFY.listeners().forEach(listener ->
                listener.modify((item, edit) -> edit.accept(item.components().builder())));
        Minecraft minecraft = new Minecraft();
        new MinecraftServer().placeNewPlayer("Player", minecraft, true);
        return minecraft;
    }

    private static Object create(JsonElement className) throws ReflectiveOperationException {
        return Class.forName(className.getAsString()).getConstructor().newInstance();
    }

    private static JsonObject modJson() {
        var in = ClassLoader.getSystemResourceAsStream("fabric.mod.json");
        return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
